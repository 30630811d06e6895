package com.renvozo.realtime.filter;

import android.content.Context;

/**
 * Style 165 of EffectTools, drawn by its own shader.
 */
public class Style165Filter extends BaseShaderFilter {
    private static final String shaderPath = "assets/real_filter/shader/Shader_Style165.mtsl2";

    public Style165Filter(Context context) {
        super(shaderPath);
    }
}
