package com.renvozo.realtime.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.renvozo.realtime.util.Logger;

import java.nio.FloatBuffer;

/**
 * The plain filter that starts every chain: it draws its input texture unchanged. init, draw and
 * destroy run on the GL thread.
 */
public class Filter {

    /**
     * The camera's SurfaceTexture, an external OES texture.
     */
    public static final int MODE_TEXTURE = 0;
    /**
     * A 2D texture: the converted YUV preview frame, or the output of the filter before this one.
     */
    public static final int MODE_BUFFER = 1;

    private static final String VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "uniform mat4 textureTransform;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER_2D = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}\n";

    private static final String FRAGMENT_SHADER_OES = "#extension GL_OES_EGL_image_external : require\n"
            + FRAGMENT_SHADER_2D.replace("sampler2D", "samplerExternalOES");

    private static final float[] IDENTITY = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY, 0);
    }

    private int program = 0;
    private int positionLocation;
    private int texCoordLocation;
    private int textureLocation;
    private int transformLocation;
    private int textureTarget = GLES20.GL_TEXTURE_2D;
    private boolean initialized = false;

    protected FaceInfo faceInfo = null;

    public void init(int mode) {
        textureTarget = mode == MODE_TEXTURE ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        setProgram(createProgram(VERTEX_SHADER, mode == MODE_TEXTURE ? FRAGMENT_SHADER_OES : FRAGMENT_SHADER_2D));
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void destroy() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        initialized = false;
    }

    public void onDisplaySize(int width, int height) {
    }

    public void onImageSize(int width, int height) {
    }

    /**
     * Draws the quad cube with the texture at texCoords into the bound framebuffer. textureId -1
     * samples the texture already bound on unit 0 (the camera's, after updateTexImage); a null
     * transform is the identity. Without a program nothing is drawn.
     */
    public void draw(int textureId, FloatBuffer cube, FloatBuffer texCoords, float[] transform) {
        if (program == 0) {
            return;
        }
        GLES20.glUseProgram(program);
        cube.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, cube);
        GLES20.glEnableVertexAttribArray(positionLocation);
        texCoords.position(0);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glUniformMatrix4fv(transformLocation, 1, false, transform != null ? transform : IDENTITY, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        if (textureId != -1) {
            GLES20.glBindTexture(textureTarget, textureId);
        }
        GLES20.glUniform1i(textureLocation, 0);
        onDrawProgram();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
    }

    /**
     * Called in draw with the program in use, before the quad is drawn.
     */
    void onDrawProgram() {
    }

    public int getProgram() {
        return program;
    }

    public void setFaceInfo(FaceInfo faceInfo) {
        this.faceInfo = faceInfo;
    }

    /**
     * Marks the filter initialized with this program and looks up the inputs that draw sets. A shader that lacks one gets
     * location -1, which GL ignores.
     */
    final void setProgram(int program) {
        this.program = program;
        initialized = true;
        if (program != 0) {
            positionLocation = GLES20.glGetAttribLocation(program, "position");
            texCoordLocation = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
            textureLocation = GLES20.glGetUniformLocation(program, "inputImageTexture");
            transformLocation = GLES20.glGetUniformLocation(program, "textureTransform");
        }
    }

    /**
     * Returns 0 when a source is missing or fails to compile or link.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        if (vertexSource == null || fragmentSource == null) {
            return 0;
        }
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = 0;
        if (vertexShader != 0 && fragmentShader != 0) {
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, vertexShader);
            GLES20.glAttachShader(program, fragmentShader);
            GLES20.glLinkProgram(program);
            int[] status = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
            if (status[0] == 0) {
                Logger.e("jdoe", "Filter--->link error " + GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Logger.e("jdoe", "Filter--->compile error " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
