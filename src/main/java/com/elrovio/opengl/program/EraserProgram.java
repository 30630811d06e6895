/*
 * Each touchMove goes to addPoint, which keeps the latest three points and passes one quadratic
 * segment to drawCurve. drawCurve stamps a quad at each sample and swaps the result into this
 * object's buffers on the GL thread. setTextureIds then draws that geometry through the inherited
 * draw, which calls the overridden bindExtraUniforms and drawElements. setSize and the radius feed
 * both the step count and the quad size, so set them before touches arrive. initialize must have
 * linked the program before any draw.
 */
package com.elrovio.opengl.program;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns touch points into a smoothed curve stamped with small quads. Geometry is built on the
 * caller's thread and handed to the GL thread through queueEvent. Each update replaces the last,
 * so the caller queues the segment's draw after every touchMove.
 */
public class EraserProgram extends ShaderProgram {
    private static final String VERTEX_SHADER_PATH = "opengl/shaders/eraser.vert";
    private static final String FRAGMENT_SHADER_PATH = "opengl/shaders/eraser.frag";

    private int maskTextureLocation;
    private int srcTextureLocation;
    private int maskTextureId;
    private int srcTextureId;
    /**
     * Sliding window of touch points; addPoint caps it at three by dropping the oldest first.
     */
    private List<PointF> points = new ArrayList<>(3);
    /**
     * Base for setRadiusScale, replaced once by setBaseRadius. A larger radius gives smaller quads
     * and more steps per segment.
     */
    private float baseRadius = 18;
    private float radius = baseRadius;
    FloatBuffer vertexBuffer;
    FloatBuffer texCoordBuffer;
    private ShortBuffer drawIndexBuffer;
    private short[] indexArray;
    private boolean radiusInitialized = false;

    public EraserProgram(Context context) {
        super(context, VERTEX_SHADER_PATH, FRAGMENT_SHADER_PATH);
    }

    private PointF midpoint(PointF p1, PointF p2) {
        return new PointF((p1.x + p2.x) / 2.0f, (p1.y + p2.y) / 2.0f);
    }

    // Quadratic Bezier from p0 to p1 with control point p2, stamped as one quad per step.
    private void drawCurve(PointF p0, PointF p1, final PointF p2, GLSurfaceView glSurfaceView) {
        // Each step advances about a tenth of the quad's size on that axis. For example, with
        // radius 18, a change of 0.1 in x gives (int)(0.1*18*5) = 9 steps. The y count is scaled
        // by height/width because the quad's y half-size is width/height times its x half-size.
        int xStepCount = (int) ((p1.x - p0.x) * radius * 5);
        int yStepCount = (int) ((p1.y - p0.y) * radius * height / width * 5);
        // The larger axis sets the count and the direction's sign is dropped. The floor of 1 keeps
        // the arrays non-empty when both end points coincide.
        final int maxCount = Math.max(Math.max(Math.abs(xStepCount), Math.abs(yStepCount)), 1);
        // Per step there are 4 corners of 3 floats, 4 texture pairs of 2 floats, and below, 2
        // triangles of 3 indices.
        final float[] vertexBufferData = new float[maxCount * 3 * 4];
        final float[] texBufferData = new float[maxCount * 2 * 4];
        for (int i = 0; i < maxCount; i++) {
            // t runs from 0 to (maxCount-1)/maxCount and never reaches 1. The end point is
            // therefore stamped only once, as the start of the next segment.
            float t = ((float) i) / maxCount;
            float x = (1 - t) * (1 - t) * p0.x + 2 * (1 - t) * t * p2.x + t * t * p1.x;
            float y = (1 - t) * (1 - t) * p0.y + 2 * (1 - t) * t * p2.y + t * t * p1.y;
            fillQuadVertices(vertexBufferData, x, y, i * 12);
            fillQuadTexCoords(texBufferData, i * 8);
        }
        // Indices are read as GL_UNSIGNED_SHORT, so vertex numbers up to 65535 fit, which is up to
        // 16384 quads per segment.
        final short[] indices = new short[maxCount * 3 * 2];
        for (int i = 0; i < maxCount; i++) {
            // Corners are written top-left, top-right, bottom-left, bottom-right, so (0,1,2) and
            // (1,3,2) cover each quad with two triangles.
            indices[i * 6] = (short) (i * 4);
            indices[i * 6 + 1] = (short) (i * 4 + 1);
            indices[i * 6 + 2] = (short) (i * 4 + 2);
            indices[i * 6 + 3] = (short) (i * 4 + 1);
            indices[i * 6 + 4] = (short) (i * 4 + 3);
            indices[i * 6 + 5] = (short) (i * 4 + 2);
        }
        // Buffers are built and swapped on the GL thread, so the swap is ordered with draws issued
        // there. The captured arrays are complete before queueing.
        glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (vertexBuffer != null) vertexBuffer.clear();
                vertexBuffer = ByteBuffer.allocateDirect(vertexBufferData.length * 4)
                        .order(ByteOrder.nativeOrder()).asFloatBuffer();
                vertexBuffer.put(vertexBufferData).position(0);
                if (texCoordBuffer != null) texCoordBuffer.clear();
                texCoordBuffer = ByteBuffer.allocateDirect(texBufferData.length * 4)
                        .order(ByteOrder.nativeOrder()).asFloatBuffer();
                texCoordBuffer.put(texBufferData).position(0);
                // Also replaces indexArray, whose length drawElements uses as the index count.
                setIndices(indices);
                glSurfaceView.requestRender();
            }
        });
    }

    // Writes the four corners of a quad centred on (x, y), sized by the current radius.
    private void fillQuadVertices(float[] vertexBufferData, float x, float y, int start) {
        // The half-width is 1/radius and the half-height is width/(radius*height), which keeps the
        // quad square on a non-square surface. For example, radius 18 on a 1080x1920 surface gives
        // about 0.056 and 0.031. y is negated, flipping the vertical axis.
        vertexBufferData[start] = x - 1 / radius;
        vertexBufferData[start + 1] = width / (radius * height) - y;
        vertexBufferData[start + 2] = 0.0f;
        vertexBufferData[start + 3] = x + 1 / radius;
        vertexBufferData[start + 4] = width / (radius * height) - y;
        vertexBufferData[start + 5] = 0.0f;
        vertexBufferData[start + 6] = x - 1 / radius;
        vertexBufferData[start + 7] = -y - width / (radius * height);
        vertexBufferData[start + 8] = 0.0f;
        vertexBufferData[start + 9] = x + 1 / radius;
        vertexBufferData[start + 10] = -y - width / (radius * height);
        vertexBufferData[start + 11] = 0.0f;
    }

    private void fillQuadTexCoords(float[] texBufferData, int start) {
        // Texture corners follow the vertex order, so each stamp maps the whole texture.
        texBufferData[start] = 0.0f;
        texBufferData[start + 1] = 1.0f;
        texBufferData[start + 2] = 1.0f;
        texBufferData[start + 3] = 1.0f;
        texBufferData[start + 4] = 0.0f;
        texBufferData[start + 5] = 0.0f;
        texBufferData[start + 6] = 1.0f;
        texBufferData[start + 7] = 0.0f;
    }

    private void setIndices(short[] indexArray) {
        if (indexArray != null) {
            this.indexArray = indexArray;
            drawIndexBuffer = ByteBuffer.allocateDirect(indexArray.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
            drawIndexBuffer.put(indexArray).position(0);
        }
    }

    private void addPoint(float x, float y, GLSurfaceView glSurfaceView) {
        PointF point = new PointF(x, y);
        if (points.size() == 3) {
            points.remove(0);
        }
        points.add(point);
        // A lone first point draws nothing. With two points, the segment runs from the first point
        // to the midpoint, so the stroke starts exactly at the first touch.
        if (points.size() == 2) {
            PointF p0 = points.get(0);
            PointF p01 = midpoint(points.get(0), points.get(1));
            drawCurve(p0, p01, midpoint(p0, p01), glSurfaceView);
        } else if (points.size() > 2) {
            PointF p0 = points.get(0);
            PointF p1 = points.get(1);
            PointF p2 = points.get(2);
            PointF p01 = midpoint(p0, p1);
            PointF p12 = midpoint(p1, p2);
            // With three points, the segment joins the two midpoints and bends toward the middle
            // point. Its start equals the previous segment's end, so the stroke stays continuous.
            drawCurve(p01, p12, p1, glSurfaceView);
        }
    }

    public void setRadiusScale(float scale) {
        // Scales from baseRadius rather than the current radius, so repeated calls don't compound.
        radius = baseRadius * scale;
    }

    public void touchMove(float x, float y, GLSurfaceView glSurfaceView) {
        addPoint(x, y, glSurfaceView);
    }

    public void setBaseRadius(int imageWidth) {
        if (!radiusInitialized) {
            // For example, an image width of 1152 gives radius 18. This overwrites any earlier
            // setRadiusScale, and later calls are ignored.
            radius = imageWidth / 64.0f;
            baseRadius = radius;
            radiusInitialized = true;
        }
    }

    @Override
    protected void initLocations() {
        super.initLocations();
        // The base class doesn't look up u_Matrix, so its location is set here for
        // bindExtraUniforms.
        maskTextureLocation = GLES20.glGetUniformLocation(programId, "maskTexture");
        srcTextureLocation = GLES20.glGetUniformLocation(programId, "srcTexture");
        matrixLocation = GLES20.glGetUniformLocation(programId, "u_Matrix");
    }

    public void setTextureIds(int maskTexture, int srcTexture) {
        maskTextureId = maskTexture;
        srcTextureId = srcTexture;
        // Draws at once with the segment the GL thread last installed, so call this on the GL
        // thread. Nothing is drawn before the first segment.
        if (vertexBuffer != null && texCoordBuffer != null) {
            super.draw(vertexBuffer, texCoordBuffer);
        }
    }

    @Override
    protected void bindExtraUniforms() {
        super.bindExtraUniforms();
        // An id of -1 skips binding. The mask uses unit 0 and the source unit 1, matching the
        // sampler values set here.
        if (maskTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId);
            GLES20.glUniform1i(maskTextureLocation, 0);
        }
        if (srcTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, srcTextureId);
            GLES20.glUniform1i(srcTextureLocation, 1);
        }
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0);
    }

    @Override
    protected void drawElements() {
        if (indexArray != null) {
            // Draws from the per-segment index buffer instead of the base class's fixed six-index
            // quad.
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexArray.length, GLES20.GL_UNSIGNED_SHORT, drawIndexBuffer);
        }
        super.disableAttributes();
    }

    @Override
    public void release() {
        super.release();
        clearBuffers();
    }

    public void clearBuffers() {
        // Emptying points makes the next touchMove start a new stroke instead of joining the last
        // one.
        points.clear();
        if (vertexBuffer != null)
            vertexBuffer.clear();
        if (texCoordBuffer != null)
            texCoordBuffer.clear();
        if (drawIndexBuffer != null)
            drawIndexBuffer.clear();
    }
}
