/*
 * Shows a scaled copy of a bitmap centred in the view, with a movable, resizable crop rectangle, a
 * dark mask outside it, a thirds grid and four corner handles, and lets callers rotate, scale and
 * mirror the image. The image layout is rebuilt lazily in onDraw by resetImage whenever needsReset
 * is set, so the matrices and rectangles exist only after the first draw that follows layout. On
 * ACTION_DOWN, onTouchEvent picks either a corner or a drag, and then sends each ACTION_MOVE to
 * resizeCrop or moveCrop. Both keep the crop inside the image by mapping corner points back
 * through the inverse of cropMatrix in isPointInImage. getCropRect and getRotateDegree report the
 * result as fractions of baseRect and as total degrees.
 */
package com.elrovio.unicamera.edit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elrovio.unicamera.R;
import com.elrovio.utils.BitmapUtil;
import com.elrovio.utils.ScreenUtil;

public class CutRotateView extends View {

  /**
   * Values for touchMode, which changes only when an ACTION_DOWN hits a corner or lands inside the
   * crop.
   */
  private static int MODE_NONE = 1;

  private static int MODE_DRAG = 2;

  private static int MODE_RESIZE = 3;

  private Context context;

  /**
   * Squares 40dp across, centred on the crop corners, where the corner icons are drawn;
   * updateHandleRects rebuilds them.
   */
  private RectF handleTopLeftBounds;
  private RectF handleTopRightBounds;
  private RectF handleBottomLeftBounds;
  private RectF handleBottomRightBounds;

  private Bitmap cornerIconTopLeft;
  private Bitmap cornerIconTopRight;
  private Bitmap cornerIconBottomLeft;
  private Bitmap cornerIconBottomRight;

  /**
   * Source region used for all four icons, taken from the top-left icon's width and the
   * bottom-left icon's height.
   */
  private Rect iconRect = new Rect();

  /**
   * imageMatrix places cropBitmap on screen and receives every rotation, scale and flip.
   * cropMatrix receives only rotateBy and scaleBy, so its inverse maps screen points back into the
   * frame where imageRect is axis-aligned.
   */
  private Matrix imageMatrix; // 图片Matrix
  private Matrix cropMatrix;

  /**
   * Screen bounds of the displayed bitmap before any rotateBy or scaleBy; rotateLeft turns it by
   * 90 degrees about the centre.
   */
  private RectF imageRect;

  /**
   * Bounding box of imageRect after cropMatrix; getCropRect and hasChanges measure the crop
   * against it.
   */
  private RectF baseRect;

  /**
   * Size of imageRect, swapped by each rotateLeft; rotateBy uses the longer side to pick its fit
   * scale.
   */
  private float imageWidth;

  private float imageHeight;

  /**
   * Pivot for every rotation and scale: the centre of imageRect as set by resetImage.
   */
  private float centerX;

  private float centerY;

  private Bitmap sourceBitmap;

  private int bitmapWidth = 0;
  private int bitmapHeight = 0;
  /**
   * View-sized copy of sourceBitmap that is actually drawn; resetImage recycles it and replaces it
   * each time.
   */
  public Bitmap cropBitmap = null;
  private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);    // 绘制源图片Paint

  /**
   * Crop rectangle in view coordinates; it stays axis-aligned on screen even when the image is
   * tilted.
   */
  private RectF cropRect = null;

  private RectF previewRect = null;

  private float scale = 1.0f;

  private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint maskPaint = new Paint();
  private Path maskPath = new Path();

  private RectF viewRect = null;

  private boolean hasBounds = false;

  /**
   * Event position from the previous touch event, used to turn absolute positions into per-move
   * offsets.
   */
  private float lastX, lastY;

  /**
   * Minimum gap in px between a dragged corner and the opposite edges while the image has a fine
   * rotation.
   */
  private int handleSize;
  private boolean isDirty = false;
  /**
   * 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right, matching getTouchedCorner.
   */
  private int activeCorner;  //  首先，左上角激活为1   操作的时候用
  private int touchMode = MODE_NONE;
  private int touchSize = 50;

  private boolean isTransforming = false;
  /**
   * When true, the next onDraw rebuilds the layout. It starts true so that the first draw does
   * this once the view has a size.
   */
  private boolean needsReset = true;
  /**
   * fineRotation sums the rotateBy angles; quarterRotation sums the rotateLeft turns in steps of
   * -90.
   */
  private int fineRotation = 0;
  private int quarterRotation = 0;

  private float totalScale = 1.0f;


  /**
   * Requested width:height ratio of the crop; both 0 means free resizing.
   */
  private float aspectX = 0;
  private float aspectY = 0;

  private boolean isMirror = false;

  public CutRotateView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView(context);
  }

  public CutRotateView(Context context) {
    super(context);
    this.context = context;
    initView(context);
  }

  private void initView(Context context) {
    if (isInEditMode()) {
      return;
    }
    setLayerType(LAYER_TYPE_SOFTWARE, bitmapPaint);

    borderPaint.setColor(Color.WHITE);

    borderPaint.setStrokeWidth(2 * ScreenUtil.getDensity(context));

    borderPaint.setStyle(Paint.Style.STROKE);

    float lineGap = getResources().getDimension(R.dimen.lineStroke);

    gridPaint.setColor(Color.WHITE);

    gridPaint.setStrokeWidth(lineGap);
    gridPaint.setStyle(Paint.Style.STROKE);
    gridPaint.setAlpha(75);

    maskPaint.setStyle(Paint.Style.FILL);
    maskPaint.setColor(Color.argb(125, 0, 0, 0));

    cornerIconTopLeft = BitmapFactory.decodeResource(context.getResources(),
            R.drawable.ic_cutrotate_left_top);
    cornerIconTopRight = BitmapFactory.decodeResource(context.getResources(),
            R.drawable.ic_cutrotate_right_top);
    cornerIconBottomLeft = BitmapFactory.decodeResource(context.getResources(),
            R.drawable.ic_cutrotate_left_bottom);
    cornerIconBottomRight = BitmapFactory.decodeResource(context.getResources(),
            R.drawable.ic_cutrotate_right_bottom);

    handleSize = ScreenUtil.dpToPx(context, 32f);

    iconRect.set(0, 0, cornerIconTopLeft.getWidth(), cornerIconBottomLeft.getHeight());

    handleTopLeftBounds = new RectF();
    handleTopRightBounds = new RectF();
    handleBottomLeftBounds = new RectF();
    handleBottomRightBounds = new RectF();

    touchTopLeft = new RectF();
    touchTopRight = new RectF();
    touchBottomLeft = new RectF();
    touchBottomRight = new RectF();
  }

  private void moveRect(RectF rect, float x, float y) {
    if (isPointInImage(rect.left + x, rect.top + y) &&
            isPointInImage(rect.right + x, rect.top + y) &&
            isPointInImage(rect.left + x, rect.bottom + y) &&
            isPointInImage(rect.right + x, rect.bottom + y)) {

      rect.left += x;

      rect.right += x;

      rect.top += y;

      rect.bottom += y;

      updateHandleRects();

    }
  }

  private void debugLog(String log) {
  }

  /**
   * True only if all four corners lie in the image according to isPointInImage, so with a fine
   * rotation it tests against the tilted image outline, not its bounding box.
   */
  private boolean isRectInside(RectF rect) {
    return isPointInImage(rect.left, rect.top) &&
            isPointInImage(rect.right, rect.top) &&
            isPointInImage(rect.left, rect.bottom) &&
            isPointInImage(rect.right, rect.bottom);
  }

  // Checks the dragged corner and the two corners sharing an edge with it
  private boolean isCornerInside(float x, float y) {
    // Only the moving corner and its two neighbours change, because the opposite corner is already
    // inside. For corner 1 at (x, y), for example, the neighbours are (x, bottom) and (right, y).
    float[] neighborA, neighborB;
    float[] corner = new float[]{x, y};
    switch (activeCorner) {
      case 1:
        neighborA = new float[]{x, cropRect.bottom};
        neighborB = new float[]{cropRect.right, y};
        break;
      case 2:
        neighborA = new float[]{cropRect.left, y};
        neighborB = new float[]{x, cropRect.bottom};
        break;
      case 3:
        neighborA = new float[]{x, cropRect.top};
        neighborB = new float[]{cropRect.right, y};
        break;
      case 4:
        neighborA = new float[]{cropRect.left, y};
        neighborB = new float[]{x, cropRect.top};
        break;
      default:
        return false;
    }
    return isPointInImage(corner[0], corner[1]) &&
            isPointInImage(neighborA[0], neighborA[1]) &&
            isPointInImage(neighborB[0], neighborB[1]);
  }

  // Maps the point back through the inverse crop matrix and tests it against the image bounds
  private boolean isPointInImage(float x, float y) {
    // The inverse is recomputed on each call, so the test always follows the current cropMatrix.
    // Comparing in that frame turns the tilted on-screen image back into the plain imageRect box.
    Matrix matrix = new Matrix();
    cropMatrix.invert(matrix);
    float[] ar = new float[2];
    matrix.mapPoints(ar, new float[]{x, y});
    return ar[0] >= imageRect.left
            && ar[0] <= imageRect.right
            && ar[1] >= imageRect.top
            && ar[1] <= imageRect.bottom;
  }

  private RectF touchTopLeft;
  private RectF touchTopRight;
  private RectF touchBottomLeft;
  private RectF touchBottomRight;

  /**
   * The corners are tested top-left first, so where touch areas overlap the earlier corner wins;
   * -1 means no corner was hit.
   */
  private int getTouchedCorner(float x, float y) {
    if (touchTopLeft.contains(x, y)) {
      return 1;
    } else if (touchTopRight.contains(x, y)) {
      return 2;
    } else if (touchBottomLeft.contains(x, y)) {
      return 3;
    } else if (touchBottomRight.contains(x, y)) {
      return 4;
    }
    return -1;
  }

  /**
   * Must run after every change to cropRect; otherwise the drawn handles and the hit areas lag
   * behind the crop.
   */
  private void updateHandleRects() {
    int iconHalf = ScreenUtil.dpToPx(context, 20f);
    handleTopLeftBounds.set(
            cropRect.left - iconHalf,
            cropRect.top - iconHalf,
            cropRect.left + iconHalf,
            cropRect.top + iconHalf);
    handleTopRightBounds.set(
            cropRect.right - iconHalf,
            cropRect.top - iconHalf,
            cropRect.right + iconHalf,
            cropRect.top + iconHalf);
    handleBottomLeftBounds.set(
            cropRect.left - iconHalf,
            cropRect.bottom - iconHalf,
            cropRect.left + iconHalf,
            cropRect.bottom + iconHalf);
    handleBottomRightBounds.set(
            cropRect.right - iconHalf,
            cropRect.bottom - iconHalf,
            cropRect.right + iconHalf,
            cropRect.bottom + iconHalf);

    // Half of 50 px, so each touch area is a 50 px square centred on its corner.
    int touchHalf = touchSize / 2;
    touchTopLeft.set(
            cropRect.left - touchHalf,
            cropRect.top - touchHalf,
            cropRect.left + touchHalf,
            cropRect.top + touchHalf);
    touchTopRight.set(
            cropRect.right - touchHalf,
            cropRect.top - touchHalf,
            cropRect.right + touchHalf,
            cropRect.top + touchHalf);
    touchBottomLeft.set(
            cropRect.left - touchHalf,
            cropRect.bottom - touchHalf,
            cropRect.left + touchHalf,
            cropRect.bottom + touchHalf);
    touchBottomRight.set(
            cropRect.right - touchHalf,
            cropRect.bottom - touchHalf,
            cropRect.right + touchHalf,
            cropRect.bottom + touchHalf);

  }

  /**
   * Uses getWidth and getHeight, which are meaningful only after layout, so it runs from onDraw
   * and not from setSourceBitmap. It also clears the rotation, scale and mirror state, and the
   * crop starts as the whole image.
   */
  private void resetImage() {

    if (cropBitmap != null && !cropBitmap.isRecycled()) {
      cropBitmap.recycle();
      cropBitmap = null;
    }

    bitmapWidth = getWidth() - ScreenUtil.dpToPx(context, 20f);

    bitmapHeight = getHeight() - ScreenUtil.dpToPx(context, 20f);

    viewRect = new RectF(0, 0, getWidth(), getHeight());

    cropBitmap = BitmapUtil.scaleBitmap(sourceBitmap, bitmapWidth, bitmapHeight, true);

    imageRect = new RectF(0, 0, cropBitmap.getWidth(), cropBitmap.getHeight());

    imageMatrix = new Matrix();

    cropMatrix = new Matrix();

    // cropBitmap.getWidth() / 2 is integer division, so an odd-sized bitmap can sit half a pixel
    // off centre.
    imageMatrix.postTranslate(getMidX() - cropBitmap.getWidth() / 2, getMidY() - cropBitmap.getHeight() / 2);

    imageMatrix.mapRect(imageRect);

    baseRect = new RectF(imageRect);

    cropRect = new RectF(imageRect);

    updateHandleRects();

    centerX = (imageRect.left + imageRect.right) / 2;

    centerY = (imageRect.top + imageRect.bottom) / 2;

    imageHeight = imageRect.height();

    imageWidth = imageRect.width();

    setGridVisible(false);

    fineRotation = 0;

    quarterRotation = 0;

    totalScale = 1;

    isMirror = false;

    needsReset = false;

  }

  /**
   * Moves the active corner for one ACTION_MOVE. With no fine rotation, it applies the finger
   * offset since the last event to a copy of cropRect, clamps it to imageRect and enforces a 50 px
   * minimum width and minHeight. Otherwise it moves the corner to the absolute finger position and
   * keeps the move only when isCornerInside and the handleSize margins allow it.
   */
  private void resizeCrop(float x, float y) {

    float offsetX = x - lastX;
    float offsetY = y - lastY;

    // Keeps the aspect ratio at the 50 px minimum width; for example, aspect 4:3 gives 3 * 50 / 4
    // = 37.5.
    float minHeight = 50;

    if (aspectX > 0 && aspectY > 0) {
      minHeight = aspectY * 50f / aspectX;
    }

    switch (activeCorner) {

      case 1:
        // imageRect is axis-aligned here, since rotateLeft only turns it by right angles, so plain
        // edge clamps are enough.
        if (fineRotation == 0) {

          RectF rect = new RectF();

          rect.set(cropRect);

          if (aspectX == 0 && aspectY == 0) {

            rect.left += offsetX;

            rect.top += offsetY;

            if (rect.left < imageRect.left) {
              rect.left = imageRect.left;
            }

            if(rect.top<imageRect.top){
              rect.top =imageRect.top;
            }

          } else if (aspectX > 0 && aspectY > 0) {
            // The width follows the finger and the top is derived from it; for example, 4:3 with
            // width 200 puts the top 150 above the bottom. If left hits the image edge, the height
            // is derived again; if top then hits, the width is derived from the clamped height.
            rect.left += offsetX;
            rect.top = rect.bottom - aspectY * rect.width() / aspectX;

            if (rect.left < imageRect.left) {
              rect.left = imageRect.left;

              rect.top = rect.bottom - aspectY * rect.width() / aspectX;
            }
            if (rect.top < imageRect.top) {
              rect.top = imageRect.top;

              rect.left = rect.right - aspectX * rect.height() / aspectY;
            }
          }

          // These minimum-size checks run after the image and aspect clamps, so they win over
          // both.
          if (rect.left > rect.right - 50) {
            rect.left = rect.right - 50;
          }

          if (rect.top > rect.bottom - minHeight) {
            rect.top = rect.bottom - minHeight;
          }

          cropRect.set(rect);
          updateHandleRects();
          break;
        }

        // With an aspect ratio, the finger's y is replaced by the value that keeps the ratio for
        // the new width; for example, 4:3 with right - x = 200 gives y = bottom - 150.
        if(aspectX > 0 && aspectY > 0){

          y = cropRect.bottom - aspectY * (cropRect.right - x) / aspectX;

        }

        // A move that fails is dropped, not clamped: the corner stays put if it or its neighbours
        // would leave the tilted image, or if the crop would get narrower or shorter than
        // handleSize.
        if(isCornerInside(x,y) &&
              x <= cropRect.right - handleSize &&
              y <= cropRect.bottom - handleSize){

          cropRect.left = x;
          cropRect.top = y;

          updateHandleRects();
        }
        break;

      // Same steps as case 1, with right and top moving.
      case 2:
        if (fineRotation == 0) {

          RectF rect = new RectF();

          rect.set(cropRect);

          if (aspectX == 0 && aspectY == 0) {

            rect.right += offsetX;
            rect.top += offsetY;

            if (rect.right > imageRect.right) {
              rect.right = imageRect.right;
            }
            if (rect.top < imageRect.top) {
              rect.top = imageRect.top;
            }

          } else if (aspectX > 0 && aspectY > 0) {

            rect.right += offsetX;
            rect.top = rect.bottom - aspectY * rect.width() / aspectX;

            if (rect.right > imageRect.right) {

              rect.right = imageRect.right;

              rect.top = rect.bottom - aspectY * rect.width() / aspectX;

            }

            if (rect.top < imageRect.top) {
              rect.top = imageRect.top;

              rect.right = rect.left + aspectX * rect.height() / aspectY;
            }
          }

          if (rect.right < rect.left + 50) {
            rect.right = rect.left + 50;
          }
          if (rect.top > rect.bottom - minHeight) {
            rect.top = rect.bottom - minHeight;
          }
          cropRect.set(rect);
          updateHandleRects();
          break;

        }

        if(aspectX > 0 && aspectY >0){
          y = cropRect.bottom - aspectY * (x -cropRect.left)/aspectX;

        }
        if(isCornerInside(x,y) &&
            x >= cropRect.left + handleSize &&
            y <= cropRect.bottom - handleSize){

          cropRect.right = x;
          cropRect.top = y;

          updateHandleRects();
        }
        break;

      // Same steps as case 1, with left and bottom moving.
      case 3:

        if (fineRotation == 0) {

          RectF rect = new RectF();

          rect.set(cropRect);

          if (aspectX == 0 && aspectY == 0) {
            rect.left += offsetX;
            rect.bottom += offsetY;

            if (rect.left < imageRect.left) {
              rect.left = imageRect.left;
            }

            if (rect.bottom > imageRect.bottom) {
              rect.bottom = imageRect.bottom;
            }

          } else if (aspectX > 0 && aspectY > 0) {

            rect.left += offsetX;

            rect.bottom = rect.top + aspectY * rect.width() / aspectX;

            if (rect.left < imageRect.left) {
              rect.left = imageRect.left;

              rect.bottom = rect.top + aspectY * rect.width() / aspectX;

            }

            if (rect.bottom > imageRect.bottom) {

              rect.bottom = imageRect.bottom;
              rect.left = rect.right - aspectX * rect.height() / aspectY;
            }
          }

          if (rect.left > rect.right - 50) {
            rect.left = rect.right - 50;
          }
          if (rect.bottom < rect.top + minHeight) {
            rect.bottom = rect.top + minHeight;
          }
          cropRect.set(rect);
          updateHandleRects();
          break;
        }

        if(aspectX > 0 && aspectY >0){

          y = cropRect.top + aspectY * (cropRect.right - x)/aspectX;

        }

        if(isCornerInside(x,y) &&
              x <= cropRect.right - handleSize &&
              y >= cropRect.top + handleSize){

          cropRect.left = x;
          cropRect.bottom = y;

          updateHandleRects();

        }

        break;

      // Same steps as case 1, with right and bottom moving.
      case 4:

        if (fineRotation == 0) {

          RectF rect = new RectF();
          rect.set(cropRect);

          if (aspectX == 0 && aspectY == 0) {
            rect.right += offsetX;

            rect.bottom += offsetY;

            if (rect.right > imageRect.right) {
              rect.right = imageRect.right;
            }

            if (rect.bottom > imageRect.bottom) {
              rect.bottom = imageRect.bottom;
            }

          } else if (aspectX > 0 && aspectY > 0) {

            rect.right += offsetX;

            rect.bottom = rect.top + aspectY * rect.width() / aspectX;

            if (rect.right > imageRect.right) {

              rect.right = imageRect.right;
              rect.bottom = rect.top + aspectY * rect.width() / aspectX;
            }

            if (rect.bottom > imageRect.bottom) {

              rect.bottom = imageRect.bottom;

              rect.right = rect.left + aspectX * rect.height() / aspectY;
            }
          }

          if (rect.right < rect.left + 50) {
            rect.right = rect.left + 50;
          }
          if (rect.bottom < rect.top + minHeight) {
            rect.bottom = rect.top + minHeight;
          }
          cropRect.set(rect);
          updateHandleRects();
          break;
        }

        if(aspectX > 0 &&aspectY >0 ){
          y = cropRect.top + aspectY * (x - cropRect.left)/aspectX;

        }

        if(isCornerInside(x,y)&&
            x >= cropRect.left+handleSize &&
            y >= cropRect.top + handleSize){

          cropRect.right = x;
          cropRect.bottom = y;

          updateHandleRects();

        }

        break;
      default:
        break;
    }
    invalidate();
  }

  // Moves the crop rect, halving the offset along the dominant axis until it fits inside the image
  private void moveCrop(float x, float y) {

    float offsetX = x;

    float offsetY = y;

    // Example: an offset of (40, 10) that does not fit is retried as (20, 0), then (10, 0) and so
    // on. Once the larger component is 1 px or less, or after 50 halvings, the crop stays where it
    // is.
    int i = 0;

    while (i < 50) {

      if (!isPointInImage(cropRect.left + offsetX, cropRect.top + offsetY)
              || !isPointInImage(cropRect.right + offsetX, cropRect.top + offsetY)
              || !isPointInImage(cropRect.left + offsetX, cropRect.bottom + offsetY)
              || !isPointInImage(cropRect.right + offsetX, cropRect.bottom + offsetY)) {

        if (Math.abs(offsetX) >= Math.abs(offsetY)) {

          if (Math.abs(offsetX) > 1f) {

            offsetX /= 2;

            offsetY = 0;

          } else {
            return;
          }

        } else {

          if (Math.abs(offsetY) > 1f) {
            offsetY /= 2;
            offsetX = 0;
          } else {
            return;
          }
        }

        i++;
      } else {

        cropRect.left += offsetX;
        cropRect.right += offsetX;
        cropRect.top += offsetY;
        cropRect.bottom += offsetY;

        updateHandleRects();
        invalidate();
        break;
      }

    }
  }


  /**
   * Turns the image 90 degrees counter-clockwise about (centerX, centerY). Unlike rotateBy, it
   * leaves cropMatrix alone and rotates imageRect and cropRect themselves, so imageRect stays
   * axis-aligned for the clamps in resizeCrop. For a right angle the mapped bounding boxes are
   * exact, with width and height swapped.
   */
  public void rotateLeft() {

    isTransforming = true;

    imageMatrix.postRotate(-90f, centerX, centerY);

    float[] v = new float[9];

    imageMatrix.getValues(v);

    // If any of the four scale and skew entries is exactly zero, a 0.05 degree turn about the
    // origin is appended to imageMatrix only; rotateBy and scaleBy repeat this check.
    if (v[Matrix.MSCALE_X] * v[Matrix.MSKEW_X] * v[Matrix.MSKEW_Y] *
            v[Matrix.MSCALE_Y] == 0) {
      imageMatrix.postRotate(0.05f);
    }

    Matrix r = new Matrix();
    r.postRotate(-90f, centerX, centerY);


    r.mapRect(imageRect);
    // baseRect is refreshed from the turned imageRect so that the getCropRect fractions follow the
    // new orientation.
    cropMatrix.mapRect(baseRect, imageRect);
    imageWidth = imageRect.width();
    imageHeight = imageRect.height();

    r.mapRect(cropRect);

    updateHandleRects();

    quarterRotation += -90f;

    invalidate();

    isTransforming = false;

  }

  /**
   * Tilts the image by r degrees in both matrices, then shrinks it so the bounding box's side
   * matches the image's original longer side. Example: a 1000x1000 image turned 45 degrees has a
   * box about 1414 wide, so scale is about 0.707 and the box returns to 1000.
   */
  public void rotateBy(float r) {

    isTransforming = true;

    imageMatrix.postRotate(r, centerX, centerY);
    cropMatrix.postRotate(r, centerX, centerY);

    float[] v = new float[9];
    imageMatrix.getValues(v);

    if (v[Matrix.MSCALE_X] * v[Matrix.MSKEW_X] * v[Matrix.MSKEW_Y] *
            v[Matrix.MSCALE_Y] == 0) {
      imageMatrix.postRotate(0.05f);
    }

    cropMatrix.mapRect(baseRect, imageRect);

    if (imageWidth < imageHeight) {
      scale = imageHeight / baseRect.height();

    } else {
      scale = imageWidth / baseRect.width();
    }

    scaleBy(scale, scale);

    // fineRotation is an int, so the compound assignment narrows the sum; for example, 3 + 0.7 is
    // stored as 3.
    fineRotation += r;

    invalidate();

  }

  /**
   * Scales both matrices about the centre and refreshes baseRect, then pulls cropRect toward the
   * centre until isRectInside accepts it. m accumulates one factor per pass and is applied whole
   * to the already-shrunk rect, so with x = 0.9 the crop shrinks by 0.9, then by a further 0.81,
   * then by 0.729.
   */
  public void scaleBy(float x, float y) {

    imageMatrix.postScale(x, y, centerX, centerY);
    cropMatrix.postScale(x, y, centerX, centerY);

    float[] v = new float[9];
    imageMatrix.getValues(v);
    if (v[Matrix.MSCALE_X] * v[Matrix.MSKEW_X] * v[Matrix.MSKEW_Y] *
            v[Matrix.MSCALE_Y] == 0) {
      imageMatrix.postRotate(0.05f);
    }
    cropMatrix.mapRect(baseRect, imageRect);

    Matrix m = new Matrix();

    while (!isRectInside(cropRect)) {
      m.postScale(x, y, centerX, centerY);
      m.mapRect(cropRect);
    }

    updateHandleRects();

    totalScale *= scale;

    invalidate();
  }

  /**
   * setImageBitmap ignores null, so after a null the rebuild on the next draw reuses the previous
   * source.
   */
  public void setSourceBitmap(Bitmap bitmap) {

    setImageBitmap(bitmap);

    needsReset = true;

    invalidate();
  }

  /**
   * Recentres the existing cropBitmap with an identity cropMatrix and a full-image crop, but keeps
   * fineRotation, quarterRotation, isMirror and the pivot. cropBitmap must already exist, so call
   * this only after the first draw.
   */
  public void resetLayout() {

    imageRect = new RectF(0, 0, cropBitmap.getWidth(), cropBitmap.getHeight());
    baseRect = new RectF();
    imageMatrix = new Matrix();
    cropMatrix = new Matrix();

    imageMatrix.postTranslate(getMidX() - cropBitmap.getWidth() / 2, getMidY() - cropBitmap.getHeight() / 2);
    imageMatrix.mapRect(imageRect);
    cropMatrix.mapRect(baseRect, imageRect);

    cropRect = new RectF(imageRect);

    updateHandleRects();

    imageHeight = imageRect.height();
    imageWidth = imageRect.width();

    invalidate();
  }

  /**
   * Negative values are ignored, and (0, 0) turns the ratio off without touching the crop.
   * Otherwise the crop first keeps its longer side and derives the other; if that leaves the
   * image, the too-long side of the current crop is shrunk. For example, a 400x300 crop set to 1:1
   * becomes 400x400 if that fits, and 300x300 if not.
   */
  public void setAspectRatio(float x, float y) {

    if(x<0||y<0){
      return;
    }

    if(x ==0&& y==0){
      aspectX = x;
      aspectY = y;
      return;
    }

    final float width = cropRect.width();
    final float height = cropRect.height();

    aspectX =x;
    aspectY =y;

    RectF newRect = new RectF();
    newRect.set(cropRect);
    if(width>height){
      newRect.bottom = newRect.top +newRect.width()*y/x;

      if(isRectInside(newRect)){
        cropRect.set(newRect);
      }else{
        newRect.right = newRect.left +newRect.height()*x/y;

        if(isRectInside(newRect)){
          cropRect.set(newRect);
        }else{
          if(cropRect.width()*y/x<cropRect.height()){
            cropRect.bottom = cropRect.top +cropRect.width()*y/x;
          }else{
            cropRect.right = cropRect.left +cropRect.height()*x/y;
          }
        }
      }

    }else{
      newRect.right  = newRect.left +newRect.height()*x/y;
      if(isRectInside(newRect)){
        cropRect.set(newRect);
      }else{
        newRect.bottom = newRect.top +newRect.width()*y/x;

        if(isRectInside(newRect)){
          cropRect.set(newRect);
        }else{
          if(cropRect.width()*y/x<cropRect.height()){
            cropRect.bottom = cropRect.top +cropRect.width()*y/x;
          }else{
            cropRect.right = cropRect.left +cropRect.height()*x/y;
          }
        }

      }
    }

    updateHandleRects();

    invalidate();

  }

  /**
   * Mirrors both matrices horizontally about centerX through scaleBy and toggles the flag that
   * getIsMirror reports.
   */
  public void flipHorizontal() {
    scaleBy(-1, 1);
    isMirror = !isMirror;
  }

  /**
   * True when the total rotation is non-zero or the crop's size differs from baseRect; a crop that
   * was moved but not resized counts as unchanged.
   */
  public boolean hasChanges() {
    boolean sameSize = cropRect.width() == baseRect.width() &&
            cropRect.height() == baseRect.height();
    boolean notRotated = getRotateDegree() == 0;

    return !notRotated || !sameSize;
  }

  /**
   * Edges as fractions of baseRect; for example, baseRect left 40 and width 1000 with crop left
   * 290 gives 0.25.
   */
  public RectF getCropRect() {
    float newLeft = (cropRect.left - baseRect.left) / baseRect.width();
    float newTop = (cropRect.top - baseRect.top) / baseRect.height();
    float newRight = (cropRect.right - baseRect.left) / baseRect.width();
    float newBottom = (cropRect.bottom - baseRect.top) / baseRect.height();

    return new RectF(newLeft, newTop, newRight, newBottom);
  }

  public boolean getIsMirror() {
    return isMirror;
  }

  /**
   * Integer division happens before widening to float, so an odd width such as 1081 gives 540, not
   * 540.5.
   */
  public float getMidX() {
    return getWidth() / 2;
  }

  public float getMidY() {
    return getHeight() / 2;
  }

  public int getRotateDegree(){
    return fineRotation +quarterRotation;
  }

  /**
   * The icons are drawn after the mask so that their halves outside the crop are not dimmed.
   */
  @Override
  protected void onDraw(Canvas canvas) {

    canvas.drawColor(0xFF282934);

    super.onDraw(canvas);

    // The layout is rebuilt here, before anything reads cropRect or imageMatrix.
    if (needsReset) {
      resetImage();
    }

    canvas.save();
    if (cropBitmap != null && !cropBitmap.isRecycled()) {
      canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG |
              Paint.FILTER_BITMAP_FLAG));
      canvas.drawBitmap(cropBitmap, imageMatrix, bitmapPaint);

    }
    canvas.restore();

    canvas.drawRect(cropRect, borderPaint);

    float left = cropRect.left;

    float top = cropRect.top;

    float right = cropRect.right;

    float bottom = cropRect.bottom;

    // Lines at one and two thirds of each side; they are invisible while gridPaint's alpha is 0.
    canvas.drawLine(left + (right - left) / 3, top, left + (right - left) / 3, bottom, gridPaint);
    canvas.drawLine(left + (right - left) / 3 * 2, top, left + (right - left) / 3 * 2, bottom, gridPaint);
    canvas.drawLine(left, top + (bottom - top) / 3, right, top + (bottom - top) / 3, gridPaint);
    canvas.drawLine(left, top + (bottom - top) / 3 * 2, right, top + (bottom - top) / 3 * 2, gridPaint);

    // The view outline drawn clockwise and the crop drawn counter-clockwise cancel under the
    // Path's default winding fill, so only the area outside the crop is darkened.
    maskPath.reset();
    maskPath.addRect(viewRect, Path.Direction.CW);
    maskPath.addRect(cropRect, Path.Direction.CCW);
    canvas.drawPath(maskPath, maskPaint);

    canvas.drawBitmap(cornerIconTopLeft,iconRect,handleTopLeftBounds,null);
    canvas.drawBitmap(cornerIconTopRight,iconRect,handleTopRightBounds,null);
    canvas.drawBitmap(cornerIconBottomLeft,iconRect,handleBottomLeftBounds,null);
    canvas.drawBitmap(cornerIconBottomRight,iconRect,handleBottomRightBounds,null);

  }


  /**
   * Returning true on an ACTION_DOWN over a corner or inside the crop makes Android deliver the
   * following MOVE events; other downs and all later events return the super result. lastX and
   * lastY are updated after every event.
   */
  @Override public boolean onTouchEvent(MotionEvent event) {

    boolean superResult = super.onTouchEvent(event);

    boolean backValue = true;

    int action = event.getAction();

    float currentEventX = event.getX();
    float currentEventY = event.getY();

    float moveX, moveY;

    switch (action & MotionEvent.ACTION_MASK) {

      case MotionEvent.ACTION_DOWN:

        int touchedCorner = getTouchedCorner(currentEventX, currentEventY);

        // Tracking starts from the exact corner rather than the finger, so the first resize offset
        // makes the corner jump to the finger.
        switch (touchedCorner) {
          case 1:
            currentEventX = cropRect.left;
            currentEventY = cropRect.top;
            break;

          case 2:
            currentEventX = cropRect.right;
            currentEventY = cropRect.top;
            break;

          case 3:
            currentEventX = cropRect.left;
            currentEventY = cropRect.bottom;
            break;

          case 4:
            currentEventX = cropRect.right;
            currentEventY = cropRect.bottom;
            break;
          default:
            break;

        }
        if (touchedCorner > 0) {

          activeCorner = touchedCorner;

          touchMode = MODE_RESIZE;

        } else if (cropRect.contains(currentEventX, currentEventY)) {
          touchMode = MODE_DRAG;
        } else {
          backValue = superResult;
        }
        break;

      case MotionEvent.ACTION_MOVE:

        if (touchMode == MODE_RESIZE) {
          setGridVisible(true);
          resizeCrop(currentEventX, currentEventY);
        } else if (touchMode == MODE_DRAG) {
          setGridVisible(true);
          moveX = currentEventX - lastX;
          moveY = currentEventY - lastY;
          moveCrop(moveX, moveY);
        }

        backValue = superResult;
        break;


      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        setGridVisible(false);
        backValue = superResult;
        break;

      default:
        backValue = superResult;
        break;

    }

    lastX = currentEventX;

    lastY = currentEventY;

    return backValue;

  }

  /**
   * A null argument keeps the current source.
   */
  public void setImageBitmap(Bitmap bitmap) {
    if (bitmap != null) {
      sourceBitmap = bitmap;
    }
  }

  /**
   * Hides the grid with alpha 0 rather than skipping it, so onDraw always issues the lines.
   */
  public void setGridVisible(boolean visible) {
    if (visible) {
      gridPaint.setAlpha(75);
    } else {
      gridPaint.setAlpha(0);
    }

    invalidate();
  }

}
