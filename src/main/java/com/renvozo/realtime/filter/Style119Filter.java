package com.renvozo.realtime.filter;

import android.content.Context;

/**
 * Style 119 of EffectTools, drawn by its own shader.
 */
public class Style119Filter extends BaseShaderFilter {
    private static final String shaderPath = "assets/real_filter/shader/Shader_Style119.mtsl2";

    public Style119Filter(Context context) {
        super(shaderPath);
    }
}
