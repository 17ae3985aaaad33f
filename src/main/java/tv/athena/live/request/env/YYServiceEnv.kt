/*
 * Maps a command number to a service type for each environment; null or unlisted commands always
 * give 0.
 */
package tv.athena.live.request.env

import app.request.env.ServiceEnv

enum class YYServiceEnv : ServiceEnv {
    TEST {
        override fun getServiceType(cmd: Int?): Int {
            return when {
                // In TEST, 60035 and 15013 both map to 60035; 22014 and 61299 map to themselves.
                cmd == 60035 || cmd == 15013 -> 60035
                cmd == 22014 -> 22014
                cmd == 61299 -> 61299
                else -> 0
            }
        }
    },
    PRODUCT {
        override fun getServiceType(cmd: Int?): Int {
            return when {
                // In PRODUCT, 60035, 15013 and 22014 all map to 15013; for example, 22014 gives
                // 22014 under TEST but 15013 here.
                cmd == 60035 || cmd == 15013 || cmd == 22014 -> 15013
                cmd == 61299 -> 61299
                else -> 0
            }
        }
    }
}
