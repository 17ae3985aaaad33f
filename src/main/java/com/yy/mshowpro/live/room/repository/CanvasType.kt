/*
 * Names two canvas kinds: the local canvas and the live canvas.
 */
package com.yy.mshowpro.live.room.repository

enum class CanvasType {
    LOCAL_CANVAS,

    LIVE_CANVAS
}
