/*
 * Chooses a matching preview and picture size for the camera and serves them to the camera layer.
 * c() and d() run selectSizes() on first use and return the cached pair. selectSizes pairs each
 * preview size with its closest-ratio picture size, then tries four rules in order: a near-3:4
 * pair that fits the screen, a pair within the screen ratio with the largest picture, any
 * exact-ratio pair with the largest picture, and finally the first pair. b(), e() and f() return
 * the camera facing, true, and the inverse of the sound-effect preference.
 */
package com.elrovio.unicamera.activity;

import android.hardware.Camera;
import android.view.Display;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class PreviewSizeSelector extends com.magicv.camera.b {

    final CameraActivity activity;

    /**
     * Both sizes stay null until a selection succeeds; while they are null, every c() or d() call
     * runs selectSizes again.
     */
    Camera.Size previewSize = null;

    Camera.Size pictureSize = null;

    public PreviewSizeSelector(CameraActivity activity) {
        this.activity = activity;
    }

    public void selectSizes() {
        List<Camera.Size> previewSizes = activity.cameraHolder.u();
        if (previewSizes == null || previewSizes.isEmpty()) {
            // With no preview or picture sizes, nothing is chosen and c() and d() return null.
            return;
        }

        List<Camera.Size> pictureSizes = activity.cameraHolder.w();
        if (pictureSizes == null || pictureSizes.isEmpty()) {
            return;
        }

        Comparator<Camera.Size> comparator = new SizeComparator(this);
        // Both lists from cameraHolder are sorted in place with SizeComparator, and that order
        // decides which pair wins each tie below.
        Collections.sort(previewSizes, comparator);
        Collections.sort(pictureSizes, comparator);

        // pair every preview size with the picture size of the closest ratio
        List<Camera.Size[]> sizePairs = new ArrayList<>();
        for (Camera.Size previewSize : previewSizes) {
            Camera.Size selectedPictureSize = null;

            // Ratios are height over width, e.g. 640x480 gives 0.75 and 1280x720 gives 0.5625.
            float previewRatio = previewSize.height / (float) previewSize.width;

            Iterator<Camera.Size> pictureIter = pictureSizes.iterator();
            while (pictureIter.hasNext()) {
                Camera.Size pictureSize = pictureIter.next();
                float pictureRatio = pictureSize.height / (float) pictureSize.width;
                // An exact match wins at once. Otherwise the closest ratio is kept, and because
                // the test is strict less-than, the earlier size wins a tie.
                if (previewRatio == pictureRatio) {
                    selectedPictureSize = pictureSize;
                    break;
                }
                if (selectedPictureSize == null) {
                    selectedPictureSize = pictureSize;
                } else {
                    float pictureDiff = previewRatio - pictureRatio;
                    if (Math.abs(pictureDiff) < Math.abs(previewRatio - selectedPictureSize.height / (float) selectedPictureSize.width)) {
                        selectedPictureSize = pictureSize;
                    }
                }

            }

            // Always true here since the picture list is non-empty, so every preview size gets a
            // pair and sizePairs is never empty below.
            if (selectedPictureSize != null) {
                Camera.Size[] sizePair = new Camera.Size[2];
                sizePair[0] = previewSize;
                sizePair[1] = selectedPictureSize;
                sizePairs.add(sizePair);
            }
        }
        Display display = ScreenUtil.getDisplay(activity);
        // Example: a 1080x1920 display gives 1080 / 1440 + 0.01 = 0.76.
        float maxRatio = display.getWidth() / (display.getHeight() * 0.75f) + 0.01f;

        // try to find a 3 : 4 size
        Camera.Size preSize = null, picSize = null;
        if (preSize == null) {
            for (Camera.Size[] sizePair : sizePairs) {
                float preRatio = sizePair[0].height / (float) sizePair[0].width;
                // First pass takes the first pair near 3:4 (0.74 to 0.76) that fits the screen and
                // has an exactly equal picture ratio. The picture must also exceed picResolution on
                // some side, or cameraHolder.c() must hold.
                if (sizePair[0].height <= display.getWidth() && sizePair[0].width <= display.getHeight() && preRatio <= 0.76f && preRatio >= 0.74f && preRatio == sizePair[1].height / (float) sizePair[1].width
                        && (sizePair[1].width > activity.picResolution || sizePair[1].height > activity.picResolution || activity.cameraHolder.c())) {
                    preSize = sizePair[0];
                    picSize = sizePair[1];
                    break;
                }
            }
        }

        // otherwise take the largest picture size within the screen ratio
        if (preSize == null) {
            for (Camera.Size[] sizePair : sizePairs) {
                float preRatio = sizePair[0].height / (float) sizePair[0].width;
                // Float equality is exact, which still matches common sizes: 1920x1080 and
                // 1280x720 both give 0.5625.
                if (preRatio <= maxRatio && preRatio == sizePair[1].height / (float) sizePair[1].width) {
                    if (sizePair[0].height <= display.getWidth() && sizePair[0].width <= display.getHeight()) {
                        // Keeps the pair with the largest picture area; on equal area, the first
                        // pair found stays.
                        if (preSize == null || picSize.height * picSize.width < sizePair[1].height * sizePair[1].width) {
                            preSize = sizePair[0];
                            picSize = sizePair[1];
                        }
                    }
                }
            }
        }

        // otherwise take the largest picture size with a matching ratio
        if (preSize == null) {
            // Drops the screen-size and ratio limits and keeps only exact-ratio pairs, again
            // preferring the largest picture.
            for (Camera.Size[] sizePair : sizePairs) {
                if (sizePair[0].height / (float) sizePair[0].width == sizePair[1].height / (float) sizePair[1].width) {
                    if (preSize == null || picSize.height * picSize.width < sizePair[1].height * sizePair[1].width) {
                        preSize = sizePair[0];
                        picSize = sizePair[1];
                    }
                }
            }
        }

        if (preSize == null) {
            // other, choose the first
            Camera.Size[] sizePair = sizePairs.get(0);
            preSize = sizePair[0];
            picSize = sizePair[1];
        }

        previewSize = preSize;
        pictureSize = picSize;
    }

    @Override
    public int b() {
        return activity.cameraFacing;
    }

    @Override
    public Camera.Size c() {
        if (previewSize == null) {
            selectSizes();
        }
        return previewSize;
    }

    @Override
    public Camera.Size d() {
        if (pictureSize == null) {
            selectSizes();
        }
        return pictureSize;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean f() {
        // True when the sound-effect preference is off.
        return !AppPrefs.isSoundEffect(activity);
    }
}
