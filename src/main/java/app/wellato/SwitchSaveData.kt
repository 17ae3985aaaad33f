/*
 * Holds one smooth switch: whether it started, when it began, and which url it requested.
 */
package app.wellato

/**
 * 无缝切换保存数据
 */
class SwitchSaveData {

    /**
     * 当前无缝切换请求状态
     */
    var isSmoothStartSwitch: Boolean = false

    /**
     * 无缝切换开始的时间
     */
    var switchBeginMillis: Long = 0

    /**
     * 请求的url
     */
    lateinit var url: String

    /**
     * url is lateinit, so toString throws until url has been assigned.
     */
    override fun toString(): String {
        return "SwitchSaveData(" +
                "isSmoothStartSwitch=$isSmoothStartSwitch, " +
                "switchBeginMills=$switchBeginMillis, " +
                "url='$url')"
    }


}
