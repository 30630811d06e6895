// The texture as it is, or its luminance when needGrey is 1.
precision mediump float;
uniform sampler2D srcTexture;
uniform int needGrey;
varying vec2 v_TexCoord;

void main() {
    vec4 color = texture2D(srcTexture, v_TexCoord);
    if (needGrey == 1) {
        float grey = dot(color.rgb, vec3(0.299, 0.587, 0.114));
        color = vec4(grey, grey, grey, color.a);
    }
    gl_FragColor = color;
}
