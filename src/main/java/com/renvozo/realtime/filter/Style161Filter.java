package com.renvozo.realtime.filter;

import android.content.Context;

/**
 * Style 161 of EffectTools, drawn by its own shader.
 */
public class Style161Filter extends BaseShaderFilter {
    private static final String shaderPath = "assets/real_filter/shader/Shader_Style161.mtsl2";

    public Style161Filter(Context context) {
        super(shaderPath);
    }
}
