/*
 * Extends AbsLiveParam with a nullable liveAuthToken, printed before the parent's toString text.
 */
package tv.athena.live.api.entity

class SytaToParam():AbsLiveParam(){

    var liveAuthToken: String ?= null


    override fun toString(): String {
        return "SytaToParam(liveAuthToken=${liveAuthToken}) ${super.toString()}"
    }
}
