/*
 * Forwards the SDK's forced-unbind notice to IBindCallback.onKickOut, replacing a null reason with
 * an empty string.
 */
package app.service.config

import com.yy.platform.baseservice.IChannelListener
import tv.athena.service.api.IBindCallback

class KickOutListener(private val callback: IBindCallback) : IChannelListener.IForceUnBindNotify {

    override fun onForceOut(uid: Long, code: Int, reason: String?) {
        this.callback.onKickOut(uid, code, reason ?: "")
    }

}
