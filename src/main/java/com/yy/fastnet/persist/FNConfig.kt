/*
 * Serializable data holders for the config. They cover per-domain routing items with proxy lists,
 * a table of those items with black lists and a version, a wrapper adding the core domain and
 * update time, and the init switches that EnvVar stores in the cache.
 */
package com.yy.fastnet.persist

import java.io.Serializable

class FNConfig:Serializable {

    open class ConfItem :Serializable{
        var domain: String? = null
        var groupId: Long = 0
        var proxys: List<ProxyInfo>? = null

        /**
         * The copy takes the new domain but shares the same proxys list object with the original
         * rather than copying it.
         */
        fun copyConfItem(domain:String):ConfItem{
            return ConfItem().apply {
                this.domain = domain
                this.groupId = this@ConfItem.groupId
                this.proxys = this@ConfItem.proxys
            }
        }
    }

    class ConfTable : Serializable{
        var whiteList: ConfItem? = null
        var rt: Array<ConfItem>? = null
        var blackList: String? = null//黑名单
        var regrexBlackList: String? = null
        var ver: Long = 0
    }

    class ConfTableRes : Serializable{

        var coreDomain: String? = null
        var lastUpdate: String? = null
        var confTable:ConfTable? = null
    }

    class ProxyInfo(h:String,nt:String,v6:String) : Serializable {
        var host: String? = h
        var nettype: String? = nt
        var hostv6: String? = v6
    }


    class InitConfItem(val enablePersist:Boolean,val enableGslb:Boolean,val supportIPV6:Boolean,val gslbAccount:String):Serializable{
        var enableNetworkQualityEstimator = false
    }
}
