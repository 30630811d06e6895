package com.renvozo.realtime.filter;

import android.content.Context;

/**
 * Third filter of the group when the background blur ("virtual") mode is on, in place of BackgroundFilter.
 */
public class ExtraFilter extends BaseShaderFilter {
    private static final String shaderPath = "assets/real_filter/shader/Shader_Extra.mtsl2";

    public ExtraFilter(Context context) {
        super(shaderPath);
    }
}
