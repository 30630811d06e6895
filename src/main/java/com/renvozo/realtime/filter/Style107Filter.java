package com.renvozo.realtime.filter;

import android.content.Context;

/**
 * Style 107 of EffectTools, drawn by its own shader.
 */
public class Style107Filter extends BaseShaderFilter {
    private static final String shaderPath = "assets/real_filter/shader/Shader_Style107.mtsl2";

    public Style107Filter(Context context) {
        super(shaderPath);
    }
}
