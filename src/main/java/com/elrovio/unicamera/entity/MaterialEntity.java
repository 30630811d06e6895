/*
 * Bean pairing a material's title and path with an enabled flag.
 */
package com.elrovio.unicamera.entity;

public class MaterialEntity {

    private String title;

    private String path;

    /**
     * Starts disabled; title and path stay null until their setters run.
     */
    private boolean enabled =false;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
