/*
 * Describes a program with its owner and two status strings; the Kotlin fields state_set and
 * state_get read the JSON keys status_set and status_get.
 */
package com.yy.mshowpro.live.room.pgm

import com.google.gson.annotations.SerializedName
import app.annotation2.TypeMarker

@TypeMarker
data class OwnerProgramState(
    @SerializedName("program_id")
    val programId: String,
    @SerializedName("program_name")
    val program_name: String,
    @SerializedName("status_set")
    val state_set: String,
    @SerializedName("status_get")
    val state_get: String,
    @SerializedName("owner")
    val owner: OwnerData?,
)
