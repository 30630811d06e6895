/*
 * Describes a video project whose media paths are each resolved against rootDir at the moment they
 * are set. Speed starts at 1 and rootDir starts empty, so without setRootDir the paths are stored
 * as passed in.
 */
package com.renvozo.realtime.model;

import java.util.ArrayList;

/**
 * 视频工程文件
 */
public class Project {

    private String rootDir = null;//根目录
    private float speed;//播放速度
    private String videoPath = null;
    private String audioPath = null;
    private ArrayList<String> tags = new ArrayList<String>();//标签
    private ArrayList<String> effectPaths = new ArrayList<String>();//特效
    private int quality = 0;
    private int frameCount = 0;

    public Project() {
        speed = 1;
        rootDir = "";
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    /**
     * The prefix is read at call time, so setRootDir must come first: rootDir "/a/" with "v.mp4"
     * gives "/a/v.mp4", and a later setRootDir leaves it unchanged.
     */
    public void setVideoPath(String videoPath) {
        this.videoPath = rootDir + videoPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = rootDir + audioPath;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public ArrayList<String> getEffectPaths() {
        return effectPaths;
    }

    /**
     * Each added effect gets the same rootDir prefix when it is added.
     */
    public void addEffectPath(String effectPath) {
        this.effectPaths.add(rootDir + effectPath);
    }

    public String getRootDir() {
        return rootDir;
    }

    /**
     * Affects only paths set after this call.
     */
    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }

    public float getSpeed() {
        return speed;
    }

    public void addTag(String tag) {
        this.tags.add(tag);
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public int getQuality() {
        return quality;
    }

}
