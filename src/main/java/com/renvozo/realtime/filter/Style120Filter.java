package com.renvozo.realtime.filter;

import android.content.Context;

/**
 * Style 120 of EffectTools, drawn by its own shader.
 */
public class Style120Filter extends BaseShaderFilter {
    private static final String shaderPath = "assets/real_filter/shader/Shader_Style120.mtsl2";

    public Style120Filter(Context context) {
        super(shaderPath);
    }
}
