/*
 * Callback that receives the list of things recognised in one identification.
 */
package tv.athena.live.videoeffect.api.identifier.things

import app.things.ThingsInfo

/**
 * 物体识别监听器
 */
interface ThingsIdentifierListener {
    fun onIdentifyThings(things: List<ThingsInfo>)
}
