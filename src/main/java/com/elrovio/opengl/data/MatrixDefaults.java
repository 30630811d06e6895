package com.elrovio.opengl.data;

/**
 * Shared geometry of the full-viewport quad. Corners run top-left, top-right, bottom-left,
 * bottom-right, as in EraserProgram.
 */
public class MatrixDefaults {

    /**
     * Two triangles, (0,1,2) and (1,3,2), make the quad.
     */
    public static final short[] DRAW_ORDER = {0, 1, 2, 1, 3, 2};

    /**
     * x, y, z per corner, filling the viewport.
     */
    public static final float[] VERTEX_COORDS = {
            -1f, 1f, 0f,
            1f, 1f, 0f,
            -1f, -1f, 0f,
            1f, -1f, 0f};

    /**
     * t = 0 along the top, as a bitmap is uploaded (its first row at t = 0), so the image shows
     * upright on screen.
     */
    public static final float[] TEXTURE_COORDS = {
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f};

    /**
     * TEXTURE_COORDS flipped vertically, for drawing into a framebuffer texture: framebuffer row 0
     * is the bottom, so the copy keeps the source's rows at the same t and reads back top row
     * first.
     */
    public static final float[] ALTERNATE_TEXTURE_COORDS = {
            0f, 1f,
            1f, 1f,
            0f, 0f,
            1f, 0f};

    /**
     * Identity. Never change it in place: ShaderProgram holds it as its default matrix.
     */
    public static final float[] DEFAULT_MATRIX = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f};
}
