// One textured quad; u_Matrix places it on screen.
attribute vec4 position;
attribute vec2 texCoord;
uniform mat4 u_Matrix;
varying vec2 v_TexCoord;

void main() {
    gl_Position = u_Matrix * position;
    v_TexCoord = texCoord;
}
