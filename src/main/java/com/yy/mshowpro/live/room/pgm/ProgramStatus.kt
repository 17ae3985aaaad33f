/*
 * Four program states, declared in the order idle, pending, active, stop.
 */
package com.yy.mshowpro.live.room.pgm

enum class ProgramStatus {
    PC_IDLE,
    PC_PENDING,
    PC_ACTIVE,
    PC_STOP
}
