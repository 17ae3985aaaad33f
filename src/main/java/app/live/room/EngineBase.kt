/*
 * Guards the engine lifecycle with one flag: repeated start calls run onStart once, and stop runs
 * onStop only after a start.
 */
package app.live.room

import tv.athena.live.room.api.IEngine

abstract class EngineBase : IEngine {

    private var started: Boolean = false

    abstract fun onStart()
    abstract fun onStop()

    fun start(){
        if(!started){
            started = true
            onStart()
        }
    }

    fun stop(){
        if(started){
            started = false
            onStop()
        }
    }
}
