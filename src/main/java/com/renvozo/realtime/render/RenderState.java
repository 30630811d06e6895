/*
 * Renderer lifecycle; only RUNPING and KEEP let onDrawFrame draw.
 */
package com.renvozo.realtime.render;

public enum RenderState {
    RENDER_STATE_STOP,
    RENDER_STATE_KEEP,
    RENDER_STATE_UPCAMERA,
    RENDER_STATE_READY,
    RENDER_STATE_READY_1,
    RENDER_STATE_RUNPING
}
