package com.elrovio.download.model;

/**
 * A file of the download service: its id, where it comes from and goes to, and its download state
 * (0 waiting, 1 to 99 percent done, 100 done, the negated percent while paused, -201 failed).
 */
public class DownloadFileBean {
    private final int fileId;
    private final String url;
    private final String localPath;
    private final int timeout;
    private int downloadState;

    /**
     * @param timeout connect and read timeout in milliseconds
     */
    public DownloadFileBean(int fileId, String url, String localPath, int timeout) {
        this.fileId = fileId;
        this.url = url;
        this.localPath = localPath;
        this.timeout = timeout;
    }

    public int getFileId() {
        return fileId;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }
}
