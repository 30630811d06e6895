package com.renvozo.realtime.filter;

import com.renvozo.realtime.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

/**
 * A filter drawn by its own shaders, read from their paths in the APK ("assets/..."). The
 * shipped shader files are encrypted and this engine holds no way to decrypt them: their text is
 * read as it stands, fails to build, and the filter then has no program. Such a filter is not
 * ready, draws nothing, and FilterChain passes its input on.
 */
public class BaseShaderFilter extends Filter {

    private static final String DEFAULT_VERTEX_SHADER = "assets/real_filter/shader/Shader_Vertex.mtsl2";

    private final String vertexShaderPath;
    private final String fragmentShaderPath;
    private final LinkedList<Runnable> runOnDraw = new LinkedList<Runnable>();
    private int drawCount = 0;

    protected int inputWidth;
    protected int inputHeight;
    protected int outputWidth;
    protected int outputHeight;

    public BaseShaderFilter(String fragmentShaderPath) {
        this(DEFAULT_VERTEX_SHADER, fragmentShaderPath);
    }

    public BaseShaderFilter(String vertexShaderPath, String fragmentShaderPath) {
        this.vertexShaderPath = vertexShaderPath;
        this.fragmentShaderPath = fragmentShaderPath;
    }

    /**
     * The mode is not used: the filter's own shaders decide what it samples.
     */
    @Override
    public void init(int mode) {
        setProgram(createProgram(readShader(vertexShaderPath), readShader(fragmentShaderPath)));
        if (isReady()) {
            onInit(getProgram());
        }
    }

    /**
     * Called once the program is built, on the GL thread.
     */
    public void onInit(int programId) {
    }

    /**
     * Queues a task that runs on the GL thread at the start of the next draw.
     */
    public void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.add(runnable);
        }
    }

    /**
     * Hook for the filter's own inputs, called by onDrawFace.
     */
    protected void onDraw() {
    }

    protected void onDrawFace(FaceInfo faceInfo) {
        onDraw();
    }

    @Override
    final void onDrawProgram() {
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.poll().run();
            }
        }
        drawCount++;
        onDrawFace(faceInfo);
    }

    /**
     * Frees the program. Subclasses free their textures here too.
     */
    public void release() {
        super.destroy();
    }

    @Override
    public void destroy() {
        release();
    }

    public boolean isReady() {
        return getProgram() != 0;
    }

    @Override
    public void onDisplaySize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    @Override
    public void onImageSize(int width, int height) {
        inputWidth = width;
        inputHeight = height;
    }

    public int getInputWidth() {
        return inputWidth;
    }

    public int getInputHeight() {
        return inputHeight;
    }

    public int getDrawCount() {
        return drawCount;
    }

    /**
     * Reads the file at its APK path through the class loader. Null when it isn't there.
     */
    private static String readShader(String apkPath) {
        InputStream in = BaseShaderFilter.class.getClassLoader().getResourceAsStream(apkPath);
        if (in == null) {
            Logger.e("jdoe", "BaseShaderFilter--->no shader " + apkPath);
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }
}
