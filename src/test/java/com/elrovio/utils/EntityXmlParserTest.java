/*
 * Parses the filter and frame XML shipped in the assets under Robolectric and checks each entry
 * against its images. The filter test needs the plain "Original" entry first, with path "null" and
 * edit 0. It then samples one pixel of every look-up table, plus one more image, and requires all
 * the samples to differ, so no two filters share a table. The frame test decodes each frame's
 * thumbnail, mask and material and checks the centre of the photo's rectangle: it must be opaque
 * in the mask and transparent in the material.
 */
package com.elrovio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.elrovio.unicamera.entity.FilterEntity;
import com.elrovio.unicamera.entity.PipEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EntityXmlParserTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void shippedFiltersStartWithOriginalAndTheirLookUpTablesDiffer() throws Exception {
        List<FilterEntity> filters = EntityXmlParser.parseFilterEntities(context.getAssets().open("real_filter/filters/filters.xml"));
        assertTrue(filters.size() >= 4);
        assertEquals("Original", filters.get(0).getName());
        assertEquals("null", filters.get(0).getPath());
        assertEquals(0, filters.get(0).getEdit());
        // The colour a look-up table gives mid grey (tile of blue 32, red and green 32).
        Set<Integer> greys = new HashSet<>();
        // A set collapses equal colours, so its size reaches tables + 1 only when every sample is
        // distinct.
        int tables = 0;
        for (FilterEntity filter : filters) {
            if (!"null".equals(filter.getPath())) {
                tables++;
                greys.add(lookUp(filter.getPath()));
            }
        }
        // The extra image must also differ from every table, which is why the expected size is
        // tables + 1.
        greys.add(lookUp("assets/style/pip.jpg"));
        assertTrue(tables >= 2);
        assertEquals(tables + 1, greys.size());
    }

    private int lookUp(String path) {
        assertTrue(path, path.startsWith("assets/"));
        // Paths in the XML carry an "assets/" prefix, and decodeAssetBitmap takes a path inside
        // the assets, so the prefix is cut off.
        Bitmap lut = BitmapUtil.decodeAssetBitmap(context, path.substring("assets/".length()));
        assertNotNull(path, lut);
        assertEquals(512, lut.getWidth());
        // A 512-wide image holds 8 tiles of 64 per row, so y 288 is tile row 4 and x 32 is column
        // 0. That is tile 4 * 8 + 0 = 32, sampled at offset 32, 32 inside it.
        return lut.getPixel(32, 4 * 64 + 32);
    }

    @Test
    public void shippedFramesHaveTheirImagesAndAHoleWhereThePhotoGoes() throws Exception {
        List<PipEntity> frames = EntityXmlParser.parsePipEntities(context.getAssets().open("pip/pips.xml"));
        assertTrue(frames.size() >= 2);
        boolean locked = false;
        for (PipEntity frame : frames) {
            locked |= frame.isLock();
            assertNotNull(BitmapUtil.decodeAssetBitmap(context, "pip/thumb/" + frame.getThumb()));
            Bitmap mask = BitmapUtil.decodeAssetBitmap(context, "pip/mask/" + frame.getMask());
            Bitmap material = BitmapUtil.decodeAssetBitmap(context, "pip/material/" + frame.getMaterial());
            // Centre of the photo's place (frame units) in the images' pixels.
            int x = (frame.getMaskLeft() + frame.getMaskRight()) * mask.getWidth() / 2 / frame.getWidth();
            // Multiplying before the integer divisions keeps precision. Example: mask left 100 and
            // right 300, mask image 400 wide, frame 800 wide gives x = 400 * 400 / 2 / 800 = 100.
            int y = (frame.getMaskTop() + frame.getMaskBottom()) * mask.getHeight() / 2 / frame.getHeight();
            assertEquals(frame.getName(), 255, Color.alpha(mask.getPixel(x, y)));
            assertEquals(frame.getName(), 0, Color.alpha(material.getPixel(x, y)));
        }
        // At least one shipped frame must be marked locked.
        assertTrue(locked);
    }
}
