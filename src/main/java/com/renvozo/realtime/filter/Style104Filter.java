package com.renvozo.realtime.filter;

import android.content.Context;

/**
 * Style 104 of EffectTools, drawn by its own shader.
 */
public class Style104Filter extends BaseShaderFilter {
    private static final String shaderPath = "assets/real_filter/shader/Shader_Style104.mtsl2";

    public Style104Filter(Context context) {
        super(shaderPath);
    }
}
