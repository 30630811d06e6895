// The source's colour, as opaque as the brush shape is at this point.
precision mediump float;
uniform sampler2D maskTexture;
uniform sampler2D srcTexture;
varying vec2 v_MaskCoord;
varying vec2 v_SrcCoord;

void main() {
    vec4 color = texture2D(srcTexture, v_SrcCoord);
    gl_FragColor = vec4(color.rgb, texture2D(maskTexture, v_MaskCoord).a);
}
