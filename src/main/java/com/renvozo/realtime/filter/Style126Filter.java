package com.renvozo.realtime.filter;

import android.content.Context;

/**
 * Style 126 of EffectTools, drawn by its own shader.
 */
public class Style126Filter extends BaseShaderFilter {
    private static final String shaderPath = "assets/real_filter/shader/Shader_Style126.mtsl2";

    public Style126Filter(Context context) {
        super(shaderPath);
    }
}
