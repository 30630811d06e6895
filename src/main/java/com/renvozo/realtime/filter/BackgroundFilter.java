package com.renvozo.realtime.filter;

import android.content.Context;
import android.opengl.GLES20;

/**
 * Third filter of the real-time beauty group. Its state goes to the shader's "state" uniform on
 * every draw and starts at 0 each time the program is built.
 */
public class BackgroundFilter extends BaseShaderFilter {
    private static final String shaderPath = "assets/real_filter/shader/Shader_Background.mtsl2";
    private int stateLocation;
    private int state = 0;

    public BackgroundFilter(Context context) {
        super(shaderPath);
    }

    @Override
    public void onInit(int programId) {
        super.onInit(programId);
        stateLocation = GLES20.glGetUniformLocation(getProgram(), "state");
        runOnDraw(new BackgroundStateResetTask(this));
    }

    void setState(int state) {
        this.state = state;
    }

    @Override
    protected void onDraw() {
        GLES20.glUniform1i(stateLocation, state);
    }
}
