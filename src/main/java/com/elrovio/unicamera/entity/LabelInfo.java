/*
 * Public-field holder for a label's name, path and thumb strings.
 */
package com.elrovio.unicamera.entity;

/**
 * 配置标签
 */
public class LabelInfo {

    public String name;
    public String path;
    public String thumb;
}
