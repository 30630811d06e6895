// Brush stamps drawn into the image-sized framebuffer. texCoord runs over one stamp (for the
// brush shape); the source is sampled where the stamp lands in the image.
attribute vec4 position;
attribute vec2 texCoord;
uniform mat4 u_Matrix;
varying vec2 v_MaskCoord;
varying vec2 v_SrcCoord;

void main() {
    gl_Position = u_Matrix * position;
    v_MaskCoord = texCoord;
    v_SrcCoord = gl_Position.xy * 0.5 + 0.5;
}
