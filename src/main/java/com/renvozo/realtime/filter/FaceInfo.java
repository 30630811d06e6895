/*
 * Mutable holder with public fields for one face-detection result;
 * MultiMaskFilter.updateFaceParams reads its faceRects, rotation and mirrored fields directly, and
 * treats null faceRects as no faces.
 */
package com.renvozo.realtime.filter;

import android.graphics.RectF;

import java.util.ArrayList;

/**
 * 人脸识别结果的数据结构
 */
public class FaceInfo {

    public int[] faceCounts = new int[]{5};

    public float[] points = null;
    /**
     * 人脸区域的外接矩形框
     */
    public ArrayList<RectF> faceRects = null;
    /**
     * 识别图片的方向（角度）
     */
    public int rotation = 0;
    /**
     * 是否镜像
     */
    public boolean mirrored = false;

    public float scale = 1.0f;
}
