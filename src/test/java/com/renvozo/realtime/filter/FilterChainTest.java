/*
 * Checks how FilterChain passes state to its member filters and how it draws them. Display size,
 * image size and face info set on the chain must reach each shader filter. Every filter is
 * initialised, but a draw runs only the filters among the first setFilterCount that have a nonzero
 * program, in list order. The first drawn filter reads the given texture and quad, and each later
 * one reads the previous filter's output. Recorder is a Filter that logs its init and draw calls
 * to a shared list and keeps its last draw inputs.
 */
package com.renvozo.realtime.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterChainTest {

    @Test
    public void sizesAndFaceInfoReachEveryFilter() {
        Context context = RuntimeEnvironment.getApplication();
        BaseFilter first = new BaseFilter(context);
        MoRanFilter second = new MoRanFilter(context);
        // A plain Filter leads the list; only the two shader filters expose the sizes to check.
        FilterChain chain = new FilterChain(Arrays.<Filter>asList(new Filter(), first, second));
        chain.onDisplaySize(1080, 1440);
        chain.onImageSize(640, 480);
        FaceInfo faceInfo = new FaceInfo();
        chain.setFaceInfo(faceInfo);
        for (BaseShaderFilter filter : Arrays.<BaseShaderFilter>asList(first, second)) {
            assertEquals(640, filter.getInputWidth());
            assertEquals(480, filter.getInputHeight());
            // The display size becomes each filter's output size and the image size its input
            // size.
            assertEquals(1080, filter.outputWidth);
            assertEquals(1440, filter.outputHeight);
            assertSame(faceInfo, filter.faceInfo);
        }
    }

    /**
     * GL is Robolectric's fake here: only the order and the inputs of the draws are seen.
     */
    @Test
    public void drawsItsReadyFiltersInOrderEachOnThePreviousOutput() {
        List<String> log = new ArrayList<String>();
        Recorder a = new Recorder("a", true, log);
        Recorder c = new Recorder("c", true, log);
        FilterChain chain = new FilterChain(Arrays.<Filter>asList(a, new Recorder("b", false, log), c,
                new Recorder("d", true, log)));
        // A count of 3 covers a, b and c, so d is initialised but never drawn.
        chain.setFilterCount(3);
        chain.onDisplaySize(100, 200);
        chain.init(Filter.MODE_TEXTURE);
        // Only the first filter is logged with mode 0; every later one gets 1.
        assertEquals(Arrays.asList("a init 0", "b init 1", "c init 1", "d init 1"), log);
        log.clear();
        FloatBuffer cube = FloatBuffer.allocate(8);
        // -1 serves as the input texture, which cannot be a framebuffer texture, so the asserts
        // can tell the camera input from a chained one.
        chain.draw(-1, cube, FloatBuffer.allocate(8), null);
        // b has no program and d is past the count
        assertEquals(Arrays.asList("a", "c"), log);
        // a reads the camera with the renderer's quad, c reads a's framebuffer over the whole quad
        assertEquals(-1, a.texture);
        assertSame(cube, a.cube);
        assertNotEquals(-1, c.texture);
        // c gets the chain's own full quad rather than the one passed in.
        assertNotSame(cube, c.cube);
    }

    private static class Recorder extends Filter {
        final String name;
        final boolean ready;
        final List<String> log;
        int texture;
        FloatBuffer cube;

        Recorder(String name, boolean ready, List<String> log) {
            this.name = name;
            this.ready = ready;
            this.log = log;
        }

        @Override
        public void init(int mode) {
            log.add(name + " init " + mode);
        }

        @Override
        public int getProgram() {
            // A program of 0 marks the filter as not ready, so the chain skips it when drawing.
            return ready ? 1 : 0;
        }

        @Override
        public void draw(int textureId, FloatBuffer cube, FloatBuffer texCoords, float[] transform) {
            log.add(name);
            this.texture = textureId;
            this.cube = cube;
        }
    }
}
