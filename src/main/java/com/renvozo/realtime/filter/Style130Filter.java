package com.renvozo.realtime.filter;

import android.content.Context;

/**
 * Style 130 of EffectTools, drawn by its own shader.
 */
public class Style130Filter extends BaseShaderFilter {
    private static final String shaderPath = "assets/real_filter/shader/Shader_Style130.mtsl2";

    public Style130Filter(Context context) {
        super(shaderPath);
    }
}
