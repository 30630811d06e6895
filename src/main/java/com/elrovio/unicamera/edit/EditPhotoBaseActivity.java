/*
 * Loads the photo to be edited, either a camera shot described by a PictureEntity or an album
 * picture path. It restores both from the intent or from saved state, and can apply the chosen
 * filter. On the camera path, the part of the original that matched the screen is decoded at up to
 * maxSize, filtered, and also written as a JPEG edit cache at cachePath. Later loads reuse that
 * cache file. Every failure ends in onLoadError, which reports on the UI thread. Subclasses hook
 * in through onPictureReady and onAlbumReady.
 */
package com.elrovio.unicamera.edit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.unicamera.base.BaseActivity;
import com.elrovio.unicamera.entity.FilterEntity;
import com.elrovio.unicamera.entity.PictureEntity;
import com.elrovio.utils.AppUtils;
import com.elrovio.utils.BitmapUtil;
import com.elrovio.utils.FileUtil;
import com.elrovio.utils.ImagePaths;
import com.elrovio.utils.ImageProcessor;
import com.elrovio.utils.ScreenUtil;
import com.elrovio.utils.ThreadUtil;
import com.magicv.camera.CameraBitmapUtil;
import com.renvozo.core.processor.FilterProcessor;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.facedetect.FaceDetector;

public class EditPhotoBaseActivity extends BaseActivity {
    public static final String PICTURE_ENTITY_KEY = "EXTRA_PICTURE_ENTITY";
    public static final String ALBUM_PIC_PATH_KEY = "EXTRA_ALBUM_PIC_PATH";
    public static final String SAVED_PIC_PATH_KEY = "SAVED_PIC_PATH";
    public static final String FILTER_ENTITY_KEY = "EXTRA_FILTER_ENTITY";

    /**
     * The working bitmap shown to the user. This activity recycles it in onDestroy.
     */
    public Bitmap bitmap = null;

    protected PictureEntity pictureEntity;
    protected FilterEntity filterEntity;
    /**
     * Edit cache file. While it exists, decodeScreenBitmap reads it instead of the original, and
     * writeCache and saveEditCache skip writing.
     */
    protected String cachePath;
    protected String comparePath;
    /**
     * When false, onCreate skips the SD card check and initData.
     */
    protected boolean loadOnCreate = true;
    protected String albumPicPath = null;

    /**
     * Longest side allowed for decoded and rendered images, taken from the resolution preference.
     */
    private int maxSize = 0;
    /**
     * Temporary original image of a camera shot; set only when a pictureEntity is present.
     */
    private String albumPath;

    /**
     * Recycles the bitmap passed in and returns a new one, so callers must not use the argument
     * afterwards. With no filterEntity, or no bitmap, the same bitmap is returned untouched.
     */
    private Bitmap applyFilter(Bitmap source) {
        if (filterEntity != null && source != null) {
            NativeBitmap nb = ImageProcessor.toNativeBitmap(source);
            source.recycle();
            // The detector is initialised before face data is taken from the native bitmap.
            FaceDetector.instance().faceDetect_init(this);
            FaceData faceData = FaceDetector.instance().faceDetect_NativeBitmap(nb);
            // 合成一格层的效果并渲染
            if (!filterEntity.getPath().equalsIgnoreCase("null")) {
                FilterProcessor.renderLutProc(nb, filterEntity.getPath(), 0.8f);
            } else {
                FilterProcessor.renderProc(nb, faceData, filterEntity.getEdit(), 0.8f);
            }
            source = nb.getImage();
            // The native bitmap is released after its image has been taken out into source.
            nb.recycle();
        }

        return source;
    }

    /**
     * Runs in onCreate, before any load. Saved state takes precedence over the intent, so a
     * recreated activity keeps the same picture and filter.
     */
    protected void initData(Bundle savedInstanceState) {
        maxSize = AppPrefs.getPicResolution(this);
        cachePath = ImagePaths.buildCacheFilePath(this, "edit_cache");

        if (savedInstanceState == null) {
            pictureEntity = (PictureEntity) getIntent().getSerializableExtra(PICTURE_ENTITY_KEY);
            albumPicPath = getIntent().getStringExtra(ALBUM_PIC_PATH_KEY);
        } else {
            pictureEntity = (PictureEntity) savedInstanceState.getSerializable(PICTURE_ENTITY_KEY);
            // The album path is read back under SAVED_PIC_PATH_KEY, the key onSaveInstanceState
            // writes it with, not the intent's key.
            albumPicPath = savedInstanceState.getString(SAVED_PIC_PATH_KEY);
        }

        // A camera shot carries its own filter; only album pictures take the filter from the
        // intent or saved state.
        if (pictureEntity != null) {
            filterEntity = pictureEntity.getFilterEntity();
            albumPath = ImagePaths.getOrgImageTempPath(this);
        } else {
            if (savedInstanceState == null) {
                filterEntity = (FilterEntity) getIntent().getSerializableExtra(FILTER_ENTITY_KEY);
            } else {
                filterEntity = (FilterEntity) savedInstanceState.getSerializable(FILTER_ENTITY_KEY);
            }
        }
    }

    /**
     * Like writeCache, but the image and the filter are handed to ImageProcessor together with the
     * given JPEG quality.
     */
    protected void saveEditCache(int quality) {
        if (FileUtil.exists(cachePath) || !FileUtil.exists(albumPath)) {
            return;
        }

        Bitmap bitmap = renderBitmap();

        if (bitmap == null) {
            onLoadError();
        } else {
            ImageProcessor.processBitmapAndSave(this, filterEntity, bitmap,
                    cachePath, quality, false);
            bitmap.recycle();
        }
    }

    /**
     * Picks the load path. A camera shot without an album path is decoded at screen size and
     * filtered, and the edit cache is rewritten. Otherwise the album picture is decoded, and if
     * neither is present the load fails. A null result, any exception or an out-of-memory error
     * all end in onLoadError.
     */
    protected void loadPicture() {
        try {
            if (albumPicPath == null && pictureEntity != null) {
                // Deleting the cache makes decodeScreenBitmap read the original, and lets
                // writeCache create a fresh cache.
                FileUtil.deleteFile(cachePath);
                decodeScreenBitmap();
                // applyFilter recycles the bitmap it is given, so the field must be replaced by
                // its return value.
                bitmap = applyFilter(bitmap);
                writeCache();
            } else {
                if (albumPicPath == null) {
                    onLoadError();
                    return;
                } else {
                    loadFromAlbum();
                }
            }

            if (bitmap == null) {
                onLoadError();
            }
        } catch (Exception | OutOfMemoryError e) {
            onLoadError();
        }
    }

    /**
     * 根据相机拍摄的照片，取得屏幕中对应的那部分
     */
    protected void decodeScreenBitmap() {
        Display display = ScreenUtil.getDisplay(this);
        if (display == null) {
            onLoadError();
            return;
        }

        int screenWidth = 0;
        int screenHeight = 0;

        // Landscape orientations size the height from the display width. Any value other than 0,
        // 90, 180 or 270 leaves both sizes at 0, so size becomes 0.
        switch (pictureEntity.getScreenOrientation()) {
            case 0:
            case 180:
                screenWidth = display.getWidth();
                screenHeight = (int) (display.getHeight() * pictureEntity.getPhotoRate());
                break;
            case 90:
            case 270:
                screenWidth = display.getWidth();
                screenHeight = (int) (display.getWidth() * pictureEntity.getPhotoRate());
                break;
        }

        int desiredSize = Math.max(screenWidth, screenHeight); // 保证两个边能够容纳
        // Example: a 1080x1920 display at 90 degrees with a photo rate of 1.0 gives 1080x1080.
        // With a maxSize of 1600 the size is 1080.
        int size = Math.min(desiredSize, maxSize);

        // Once an edit cache exists it is decoded centre-cropped at the same size instead of the
        // original.
        if (FileUtil.exists(cachePath)) {
            // 编辑缓存文件
            bitmap = CameraBitmapUtil.loadCenterCropBitmap(cachePath, size, size);
            if (bitmap == null) {
                onLoadError();
            }
        } else if (FileUtil.exists(albumPath)) {
            int orientation = CameraBitmapUtil.readExifOrientation(albumPath);
            int insideOffset = CameraBitmapUtil.calcOffset(orientation, size,
                    pictureEntity.getOrientation(), pictureEntity.getPhotoRate());

            // A negative offset is clamped to 0, so the region is never requested smaller than
            // size.
            insideOffset = insideOffset < 0 ? 0 : insideOffset;

            bitmap = CameraBitmapUtil.loadRegionBitmap(albumPath,
                    pictureEntity.getOrientation(), pictureEntity.getSx(),
                    pictureEntity.getSy(), size + insideOffset);

            if (bitmap == null) {
                onLoadError();
            } else {
                Bitmap adjustedBitmap = CameraBitmapUtil.adjustBitmap(bitmap,
                        pictureEntity.getPhotoRate(),
                        pictureEntity.getScreenOrientation(), size);

                // The region bitmap is recycled only when adjustBitmap returned a different
                // bitmap. If adjustBitmap returns null, the unadjusted region is kept.
                if (adjustedBitmap != null && adjustedBitmap != bitmap) {
                    BitmapUtil.recycle(bitmap);
                    bitmap = adjustedBitmap;
                }
            }
        }
    }

    /**
     * Album pictures are decoded scaled and unfiltered; filters for them are not applied on this
     * path.
     */
    protected void loadFromAlbum() {
        if (albumPicPath == null) {
            onLoadError();
        } else {
            bitmap = ImageProcessor.decodeScaledBitmap(this, albumPicPath);
        }
    }

    /**
     * Skips when a cache already exists or the camera original is missing, so an existing cache is
     * never overwritten here.
     */
    protected void writeCache() {
        if (FileUtil.exists(cachePath) || !FileUtil.exists(albumPath)) {
            return;
        }

        // The cache is rendered at the full maxSize and filtered, independent of the screen-sized
        // bitmap being shown.
        Bitmap bitmap = applyFilter(renderBitmap());

        if (bitmap == null) {
            onLoadError();
        } else {
            // 保存编辑背景到sdcard
            BitmapUtil.saveBitmap(cachePath, bitmap, Bitmap.CompressFormat.JPEG, 100);
            bitmap.recycle();
        }

    }

    /**
     * Decodes the on-screen region of the camera original at maxSize plus any orientation offset,
     * then lets adjustBitmap reshape it. It needs pictureEntity and albumPath, so it only applies
     * to camera shots. Returns null after reporting an error when the region cannot be decoded.
     */
    public Bitmap renderBitmap() {
        Bitmap bitmap;

        int orientation = CameraBitmapUtil.readExifOrientation(albumPath);
        int insideOffset = CameraBitmapUtil.calcOffset(orientation, maxSize,
                pictureEntity.getOrientation(), pictureEntity.getPhotoRate());
        insideOffset = insideOffset < 0 ? 0 : insideOffset;
        Bitmap regionBitmap = CameraBitmapUtil.loadRegionBitmap(albumPath,
                pictureEntity.getOrientation(), pictureEntity.getSx(),
                pictureEntity.getSy(), maxSize + insideOffset);

        if (regionBitmap == null) {
            onLoadError();
            bitmap = null;
        } else {
            Bitmap adjustedBitmap = CameraBitmapUtil.adjustBitmap(regionBitmap,
                    pictureEntity.getPhotoRate(),
                    pictureEntity.getScreenOrientation(), maxSize);

            if (adjustedBitmap != null && adjustedBitmap != regionBitmap) {
                BitmapUtil.recycle(regionBitmap);
                bitmap = adjustedBitmap;
            } else {
                bitmap = regionBitmap;
            }
        }
        return bitmap;
    }

    /**
     * Camera shots are decoded on a background thread through EditPhotoInitRunnable; album
     * pictures call onAlbumReady straight away.
     */
    protected void prepareImage() {
        if (albumPicPath == null) {
            ThreadUtil.execute(new EditPhotoInitRunnable(this));
        } else {
            onAlbumReady();
        }
    }

    protected void onPictureReady() {
    }

    protected void onAlbumReady() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (loadOnCreate) {
            // finish() does not return from onCreate, so initData still runs in this call.
            if (!AppUtils.checkSdCardAvailable(this, true)) {
                finish();
            }

            initData(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        // Only the field's bitmap is recycled here; bitmaps taken from it elsewhere are not
        // tracked.
        if (bitmap != null) {
            bitmap.recycle();
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The album path is stored under SAVED_PIC_PATH_KEY, which initData reads back on restore.
        outState.putSerializable(FILTER_ENTITY_KEY, filterEntity);
        outState.putSerializable(PICTURE_ENTITY_KEY, pictureEntity);
        outState.putString(SAVED_PIC_PATH_KEY, albumPicPath);

        super.onSaveInstanceState(outState);
    }

    protected void onLoadError() {
        // May be called from loader threads, so the failure handling is posted to the UI thread.
        runOnUiThread(new LoadFailedRunnable(this));
    }
}
