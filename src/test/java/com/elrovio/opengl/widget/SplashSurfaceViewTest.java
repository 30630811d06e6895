package com.elrovio.opengl.widget;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.elrovio.unicamera.TestSupport;
import com.renvozo.core.types.NativeBitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Zoom and pan on a 300x600 view showing a square image: it fills the width, half the height
 * (half extents 1 and 0.5 in NDC).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashSurfaceViewTest {

    /**
     * A double tap zooms to 8x keeping the tapped point in place, x and y each converted by their
     * own side; an edge that would come into view is put on the view's edge instead.
     */
    @Test
    public void doubleTapZoomsAboutThePointAndKeepsTheEdgesOut() throws Exception {
        SplashSurfaceView view = doubleTapped(30, 360);
        assertEquals(8f, view.getScale(), 1e-4f);
        // NDC (-0.8, 0.2): -0.8 + 0.8 * 8 and 0.2 - 0.2 * 8, both edges still outside.
        assertEquals(5.6f, view.getTransX(), 1e-3f);
        assertEquals(-1.4f, view.getTransY(), 1e-3f);

        // NDC y -0.9 would leave a gap above (6.3 - 0.5 * 8 > -1): the top goes to the view's top.
        view = doubleTapped(30, 30);
        assertEquals(0.5f * 8 - 1, view.getTransY(), 1e-3f);
    }

    /**
     * Two fingers scale by their distance, between 1 and 8, and move the image with their centre
     * as long as it still covers the view.
     */
    @Test
    public void pinchScalesAndPansWithinTheView() {
        SplashSurfaceView view = newView();
        touch(view, MotionEvent.ACTION_DOWN, 100, 300);
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 200, 300);
        touch(view, MotionEvent.ACTION_MOVE, 50, 300, 250, 300);
        assertEquals(2f, view.getScale(), 1e-4f);
        assertEquals(0f, view.getTransX(), 1e-4f);
        touch(view, MotionEvent.ACTION_MOVE, 250, 300, 450, 300);
        assertEquals(1f, view.getTransX(), 1e-4f);
        assertEquals(1f, view.matrix[12], 1e-4f);
        touch(view, MotionEvent.ACTION_MOVE, 140, 300, 160, 300);
        assertEquals(1f, view.getScale(), 1e-4f);
        assertEquals(0f, view.getTransX(), 1e-4f);
    }

    private static SplashSurfaceView newView() {
        SplashSurfaceView view = new SplashSurfaceView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 300, 600);
        view.setBitmapAndInit(NativeBitmap.createBitmap(300, 300));
        view.renderer.onSurfaceChanged(null, 300, 600);
        return view;
    }

    private static SplashSurfaceView doubleTapped(float x, float y) throws Exception {
        SplashSurfaceView view = newView();
        for (int time : new int[]{0, 150}) {
            view.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
            view.onTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        TestSupport.drain();
        return view;
    }

    private static void touch(SplashSurfaceView view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
