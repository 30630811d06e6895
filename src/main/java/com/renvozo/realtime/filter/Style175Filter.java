package com.renvozo.realtime.filter;

import android.content.Context;

/**
 * Style 175 of EffectTools, drawn by its own shader.
 */
public class Style175Filter extends BaseShaderFilter {
    private static final String shaderPath = "assets/real_filter/shader/Shader_Style175.mtsl2";

    public Style175Filter(Context context) {
        super(shaderPath);
    }
}
