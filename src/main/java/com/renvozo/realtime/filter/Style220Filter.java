package com.renvozo.realtime.filter;

import android.content.Context;

/**
 * Style 220 of EffectTools, drawn by its own shader.
 */
public class Style220Filter extends BaseShaderFilter {
    private static final String shaderPath = "assets/real_filter/shader/Shader_Style220.mtsl2";

    public Style220Filter(Context context) {
        super(shaderPath);
    }
}
