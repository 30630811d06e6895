package com.renvozo.realtime.filter;

import android.content.Context;

/**
 * Style 149 of EffectTools, drawn by its own shader.
 */
public class Style149Filter extends BaseShaderFilter {
    private static final String shaderPath = "assets/real_filter/shader/Shader_Style149.mtsl2";

    public Style149Filter(Context context) {
        super(shaderPath);
    }
}
