package com.renvozo.realtime.filter;

import android.content.Context;

/**
 * Style 174 of EffectTools, drawn by its own shader.
 */
public class Style174Filter extends BaseShaderFilter {
    private static final String shaderPath = "assets/real_filter/shader/Shader_Style174.mtsl2";

    public Style174Filter(Context context) {
        super(shaderPath);
    }
}
