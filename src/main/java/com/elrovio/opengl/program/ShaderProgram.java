/*
 * Wraps one linked GLES 2.0 program whose shader sources are read from assets when the object is
 * constructed. initialize links the program on the GL thread and must run before draw. draw then
 * binds position and texture coordinates, lets subclasses bind uniforms through bindExtraUniforms,
 * and issues the call in drawElements. Subclasses override those two hooks and set matrixLocation,
 * which this class never looks up.
 */
package com.elrovio.opengl.program;

import android.content.Context;
import android.opengl.GLES20;

import com.elrovio.opengl.data.MatrixDefaults;
import com.elrovio.opengl.util.ShaderUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class ShaderProgram {
    protected int matrixLocation;
    protected Context context;
    private String vertexShaderSource;
    private String fragmentShaderSource;
    protected int programId;
    private int positionLocation;
    private int texCoordLocation;
    private ShortBuffer indexBuffer;
    protected float[] matrix;
    protected int width;
    protected int height;

    public ShaderProgram(Context context, String vertexShaderSourcePath, String fragmentShaderSourcePath) {
        this.context = context;
        vertexShaderSource = ShaderUtil.readAssetText(context, vertexShaderSourcePath);
        fragmentShaderSource = ShaderUtil.readAssetText(context, fragmentShaderSourcePath);
        // Holds DRAW_ORDER for the default drawElements, which reads six indices from it: one
        // quad.
        ByteBuffer dlb = ByteBuffer.allocateDirect(MatrixDefaults.DRAW_ORDER.length * 2);
        dlb.order(ByteOrder.nativeOrder());
        indexBuffer = dlb.asShortBuffer();
        indexBuffer.put(MatrixDefaults.DRAW_ORDER).position(0);
        matrix = MatrixDefaults.DEFAULT_MATRIX;
    }

    public void initialize() {
        initLocations();
    }

    /**
     * Surface size that subclasses read, for example for aspect correction in quad sizes.
     */
    public void setSize(int width,int height) {
        this.width = width;
        this.height = height;
    }

    protected void bindPositionBuffer(FloatBuffer floatBuffer) {
        // Rewinding here lets callers pass buffers still positioned at their end after put.
        floatBuffer.position(0);
        // Three floats per vertex with a 12-byte stride match the x,y,z layout that subclasses
        // write.
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 12, floatBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
    }

    public void draw(FloatBuffer positionBuffer, FloatBuffer texCoordBuffer) {
        GLES20.glUseProgram(programId);
        bindPositionBuffer(positionBuffer);
        bindTexCoordBuffer(texCoordBuffer);
        // Uniforms are bound after the attributes and before the draw call, with the program
        // already in use.
        bindExtraUniforms();
        drawElements();
    }

    public void setMatrix(float[] matrix) {
        this.matrix = matrix;
    }

    protected void initLocations() {
        programId = ShaderUtil.linkProgram(vertexShaderSource, fragmentShaderSource);
        positionLocation = GLES20.glGetAttribLocation(programId, "position");
        texCoordLocation = GLES20.glGetAttribLocation(programId, "texCoord");
    }

    protected void bindTexCoordBuffer(FloatBuffer texCoordBuffer) {
        texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
    }

    // Hook for subclasses to bind their textures and uniforms before drawing.
    protected void bindExtraUniforms() {

    }

    protected void drawElements() {
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        disableAttributes();
    }

    protected void disableAttributes() {
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        // Unbinds only the texture on the currently active unit.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void release() {
        GLES20.glDeleteProgram(programId);
        indexBuffer.clear();
    }
}
