/*
 * Rebuilds an edit by running every recorded operation, oldest first, on the history's preview
 * bitmap. Each step takes the output of the step before. HistoryManager supplies both the bitmap
 * and the operation list, and the same bitmap object is returned. Face-dependent steps run
 * detection again on the current state of the bitmap rather than using the face data the history
 * stored. The result therefore follows any earlier crop or color change.
 */
package com.elrovio.unicamera.edit.operation;

import android.content.Context;
import android.graphics.RectF;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.unicamera.entity.FilterEntity;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.processor.BlurProcessor;
import com.renvozo.core.processor.DarkCornerProcessor;
import com.renvozo.core.processor.EnhanceProcessor;
import com.renvozo.core.processor.FilterProcessor;
import com.renvozo.core.processor.ImageEditProcessor;
import com.renvozo.core.processor.SmartBeautyProcessor;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.facedetect.FaceDetector;

import java.util.ArrayList;

public class EditRenderer {

    // Replays the recorded operations on the preview bitmap in place
    public static NativeBitmap applyOperations(Context context, HistoryManager historyManager) {
        // Without a preview bitmap nothing is replayed and null is returned. Callers must set it
        // through setPreviewBitmap first.
        NativeBitmap processed = historyManager.getPreviewBitmap();
        if (processed == null) {
            return null;
        }
        ArrayList<EditOperation> operations = historyManager.getOperations();
        // The list is the history's live list, so undone steps are not replayed. Null entries are
        // skipped, and a class not tested below is skipped too.
        for (int i = 0; i < operations.size(); i++) {
            EditOperation op = operations.get(i);
            if (op == null) {
                continue;
            }
            if (op instanceof BeautyOp) {

                int level = ((BeautyOp) op).getLevel();
                // Detection runs on the bitmap as it stands now. An InterPoint is built only when
                // a face is found, otherwise null goes to SmartBeautyProcessor. Strength is fixed
                // at 1.0.
                FaceDetector.instance().faceDetect_init(context);
                FaceData faceData = FaceDetector.instance().faceDetect_NativeBitmap(processed);
                InterPoint interPoint = null;
                if (faceData != null && faceData.getFaceCount() > 0) {

                    interPoint = new InterPoint();
                    interPoint.run(processed, faceData);

                }

                SmartBeautyProcessor.smartBeauty(processed, null, interPoint, level, 1.0f);
            } else if (op instanceof CropOp) {
                // The identity matrix means rotate receives no extra transform beyond the rotation
                // value. Rotation runs before the cut, so cropRect applies to the rotated image.
                float[] mat = new float[]{1.0f, 0, 0, 0, 1.0f, 0, 0, 0, 1.0f};
                int rotation = ((CropOp) op).getRotation();
                RectF rectF = ((CropOp) op).getCropRect();
                ImageEditProcessor.rotate(processed, mat, rotation);
                ImageEditProcessor.cut(processed, rectF);
            } else if (op instanceof FilterOp) {

                boolean enableBlur = ((FilterOp) op).isBlurEnabled();
                boolean enableDarkCorner = ((FilterOp) op).isDarkCornerEnabled();
                FilterEntity effectFilter = ((FilterOp) op).getFilter();
                float strength = ((FilterOp) op).getFilterStrength();

                // Face data is taken from the current bitmap. Blur and the non-LUT filter path
                // both receive it, even when it is null.
                FaceDetector.instance().faceDetect_init(context);
                FaceData effectFaceData = FaceDetector.instance().faceDetect_NativeBitmap(processed);

                InterPoint effectInterPoint = null;
                if (effectFaceData != null && effectFaceData.getFaceCount() > 0) {

                    effectInterPoint = new InterPoint();
                    effectInterPoint.run(processed, effectFaceData);
                }

                // Fixed order: blur, then dark corner, then the colour filter. Changing this order
                // changes the result.
                if (enableBlur) {
                    BlurProcessor.filmFocus(processed, effectFaceData);
                }

                if (enableDarkCorner) {
                    DarkCornerProcessor.darkCorner(processed, 17);
                }

                // A null filter applies only the blur and dark-corner effects. A path equal to
                // "null", in any letter case, selects renderProc with the filter's edit data
                // instead of a LUT file.
                if (effectFilter != null) {
                    if (!effectFilter.getPath().equalsIgnoreCase("null")) {
                        FilterProcessor.renderLutProc(processed, effectFilter.getPath(), strength);
                    } else {
                        FilterProcessor.renderProc(processed, effectFaceData,
                                effectFilter.getEdit(), strength);
                    }
                }

                // Each replay stores this filter's position in AppPrefs.
                AppPrefs.setFilterPosition(context, ((FilterOp) op).getFilterPosition());
            } else if (op instanceof ContrastOp) {
                int contrastChangeValue = ((ContrastOp) op).getValue();
                // A value of zero is skipped. Replayed through the call ContrastFragment previews
                // with.
                if (contrastChangeValue != 0) {
                    EnhanceProcessor.enhanceRender(processed, 0, contrastChangeValue, 0);
                }

            } else if (op instanceof SaturationOp) {
                // Unlike contrast and temperature, saturation is applied even when its value is
                // zero.
                int saturationChangeValue = ((SaturationOp) op).getValue();
                EnhanceProcessor.enhanceRender(processed, 0, 0, saturationChangeValue);
            } else if (op instanceof BrightnessOp) {
                int brightnessChangeValue = ((BrightnessOp) op).getValue();
                // Replayed through the call BrightFragment previews with. A new processor is made
                // for each step and recycled right after.
                EnhanceProcessor enhanceProcessor = new EnhanceProcessor();
                enhanceProcessor.colorModulate(processed, brightnessChangeValue, brightnessChangeValue);
                enhanceProcessor.recycle();
            } else if (op instanceof TemperatureOp) {
                int temperatureChangeValue = ((TemperatureOp) op).getValue();
                // Zero temperature is skipped. Otherwise the value goes in the fifth float slot,
                // with every other slot at zero.
                if (temperatureChangeValue != 0) {
                    EnhanceProcessor enhanceProcessor = new EnhanceProcessor();
                    enhanceProcessor.colorModulate(processed, 0.0f, 0.0f, 0.0f, 0.0f, temperatureChangeValue, 0.0f, 0.0f);
                    enhanceProcessor.recycle();
                }
            }
        }


        return processed;
    }

}
