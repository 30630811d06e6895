package com.renvozo.realtime.filter;

import android.content.Context;

/**
 * Second filter of the real-time beauty group, after BaseFilter.
 */
public class CommonFilter extends BaseShaderFilter {
    private static final String shaderPath = "assets/real_filter/shader/Shader_Common.mtsl2";

    public CommonFilter(Context context) {
        super(shaderPath);
    }
}
