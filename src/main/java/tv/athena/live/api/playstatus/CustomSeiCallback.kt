/*
 * Base for custom SEI listeners, each bound to one type given at construction.
 */
package tv.athena.live.api.playstatus

import tv.athena.live.api.seibean.ReceiveSeiData

/**
 * 接受自定义Sei回调
 */
abstract class CustomSeiCallback(val type:Int) {

    open fun receiveSeiMessage(seiDatas:List<ReceiveSeiData>) {}

    override fun toString(): String {
        return "CustomSeiCallback(type=$type)"
    }

}
