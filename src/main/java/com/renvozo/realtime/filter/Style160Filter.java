package com.renvozo.realtime.filter;

import android.content.Context;

/**
 * Style 160 of EffectTools, drawn by its own shader.
 */
public class Style160Filter extends BaseShaderFilter {
    private static final String shaderPath = "assets/real_filter/shader/Shader_Style160.mtsl2";

    public Style160Filter(Context context) {
        super(shaderPath);
    }
}
