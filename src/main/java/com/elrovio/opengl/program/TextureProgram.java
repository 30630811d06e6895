/*
 * Draws one textured quad with an optional grey flag and a choice between the stored matrix and
 * the default one. Geometry comes from fields filled from MatrixDefaults when the object is
 * constructed. scaleVertices can rewrite the vertex field in place, and configure sets the
 * texture, grey and matrix state and then draws immediately through the inherited draw.
 * bindExtraUniforms reads the state that configure stored, so configure must run on the GL thread
 * after initialize.
 */
package com.elrovio.opengl.program;

import android.content.Context;
import android.opengl.GLES20;

import com.elrovio.opengl.data.MatrixDefaults;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TextureProgram extends ShaderProgram {
    private static final String VERTEX_SHADER_PATH = "opengl/shaders/texture.vert";
    private static final String FRAGMENT_SHADER_PATH = "opengl/shaders/texture.frag";

    private int needGreyLocation;
    private int srcTextureLocation;
    private int textureId;
    private boolean useCustomMatrix;
    private int greyValue;
    //存放顶点坐标
    private FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(MatrixDefaults.VERTEX_COORDS.length * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(MatrixDefaults.VERTEX_COORDS);
    //存放纹理坐标
    private FloatBuffer texCoordBuffer = ByteBuffer.allocateDirect(MatrixDefaults.TEXTURE_COORDS.length * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(MatrixDefaults.TEXTURE_COORDS);

    public TextureProgram(Context context) {
        super(context, VERTEX_SHADER_PATH, FRAGMENT_SHADER_PATH);
    }

    /**
     * Draws immediately, so call this on the GL thread. With changeTextureBuffer, it draws once
     * from fresh buffers using the default vertices and ALTERNATE_TEXTURE_COORDS. The stored
     * buffers, and any scaling from scaleVertices, are not used in that path.
     */
    public void configure(int textureId, int greyValue, boolean useCustomMatrix, boolean changeTextureBuffer) {
        this.textureId = textureId;
        this.greyValue = greyValue;
        this.useCustomMatrix = useCustomMatrix;
        if (vertexBuffer != null && texCoordBuffer != null) {
            if (changeTextureBuffer) {
                // These locals shadow the fields, so this path leaves the stored buffers and any
                // scaling unchanged.
                FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(MatrixDefaults.VERTEX_COORDS.length * 4)
                        .order(ByteOrder.nativeOrder())
                        .asFloatBuffer()
                        .put(MatrixDefaults.VERTEX_COORDS);
                FloatBuffer texCoordBuffer = ByteBuffer.allocateDirect(MatrixDefaults.ALTERNATE_TEXTURE_COORDS.length * 4)
                        .order(ByteOrder.nativeOrder())
                        .asFloatBuffer()
                        .put(MatrixDefaults.ALTERNATE_TEXTURE_COORDS);
                // Only the texture buffer is rewound here; bindPositionBuffer rewinds the vertex
                // buffer itself.
                texCoordBuffer.position(0);
                super.draw(vertexBuffer, texCoordBuffer);
            } else {
                super.draw(vertexBuffer, texCoordBuffer);
            }
        }
    }

    public float[] scaleVertices(float scaleX, float scaleY) {
        // Cloning keeps the shared defaults unchanged across calls.
        float[] finalVertices = MatrixDefaults.VERTEX_COORDS.clone();
        // With three floats per vertex, x and y sit at 0,1 / 3,4 / 6,7 / 9,10, and z is left
        // alone. For example, scaleX 0.5 moves an x of 1 to 0.5.
        finalVertices[0] = finalVertices[0] * scaleX;
        finalVertices[1] = finalVertices[1] * scaleY;
        finalVertices[3] = finalVertices[3] * scaleX;
        finalVertices[4] = finalVertices[4] * scaleY;
        finalVertices[6] = finalVertices[6] * scaleX;
        finalVertices[7] = finalVertices[7] * scaleY;
        finalVertices[9] = finalVertices[9] * scaleX;
        finalVertices[10] = finalVertices[10] * scaleY;
        // clear followed by put overwrites the stored buffer from its start, so later draws
        // without changeTextureBuffer use the scaled quad.
        vertexBuffer.clear();
        vertexBuffer.put(finalVertices).position(0);
        return finalVertices;
    }

    @Override
    protected void initLocations() {
        super.initLocations();
        needGreyLocation = GLES20.glGetUniformLocation(programId, "needGrey");
        matrixLocation = GLES20.glGetUniformLocation(programId, "u_Matrix");
        srcTextureLocation = GLES20.glGetUniformLocation(programId, "srcTexture");
    }

    @Override
    protected void bindExtraUniforms() {
        super.bindExtraUniforms();
        // An id of -1 skips binding; otherwise the texture goes on unit 0 to match srcTexture.
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(srcTextureLocation, 0);
        }
        // useCustomMatrix chooses between the matrix from setMatrix and the shared default.
        if (useCustomMatrix) {
            GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0);
        } else {
            GLES20.glUniformMatrix4fv(matrixLocation, 1, false, MatrixDefaults.DEFAULT_MATRIX, 0);
        }
        // greyValue is passed through unchanged as an integer uniform.
        GLES20.glUniform1i(needGreyLocation, greyValue);
    }

    @Override
    public void release() {
        super.release();
        if (vertexBuffer != null)
            vertexBuffer.clear();
        if (texCoordBuffer != null)
            texCoordBuffer.clear();
    }
}
