/*
 * Starts and stops recording with Int results, and sets a listener for record status.
 */
package tv.athena.live.streamanagerchor.api

import app.player.listener.encode.RecordCaptureInfo

interface IRecordCaptureApi {
    fun startRecord(info: RecordCaptureInfo?): Int

    fun stopRecord(): Int

    fun setOnRecordStatusListener(listener: RecordStatusListener?)

}
