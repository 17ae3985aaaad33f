/*
 * Listener that receives the recording status as an integer code.
 */
package tv.athena.live.streamanagerchor.api

interface RecordStatusListener {
    fun onRecordStatus(status:Int)
}
