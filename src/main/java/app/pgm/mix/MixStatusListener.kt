/*
 * Defines a listener receiving server mix info and program status change messages.
 */
package app.pgm.mix

import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer

interface MixStatusListener {
    fun onMixInfo(mixInfo: Lpfm2MshowServer.MixInfo)
    fun onProgramStatusChange(notify: Lpfm2MshowServer.ProgramStatusChangeNotify)
}
