package com.renvozo.realtime.filter;

import android.content.Context;

/**
 * First filter of the real-time beauty group that EffectTools puts after the plain filter.
 */
public class BaseFilter extends BaseShaderFilter {
    private static final String shaderPath = "assets/real_filter/shader/Shader_Base.mtsl2";

    public BaseFilter(Context context) {
        super(shaderPath);
    }
}
