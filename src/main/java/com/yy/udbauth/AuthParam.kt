package com.yy.udbauth

import kotlin.jvm.JvmField

class AuthParam {

    @JvmField
    var appId  = ""

    @JvmField
    var appKey = ""     //应用 AppKey

    @JvmField
    var terminalType = "0"         //终端大类

    @JvmField
    var uid = "0"                  //用户ID


    /**
     * 是否允许匿名登陆，
     */
    @JvmField
    var enableAnonymousLogin: Boolean = false // 是否允许匿名登陆，

    /**
     * 是否允许快速登陆，
     */
    @JvmField
    var enableFast3rdLogin: Boolean = false // 是否允许快速登陆，

    /**
     * 使用自定义的设备信息
     */
    @JvmField
    var deviceInfoExtend: HashMap<String, String>? = null

    /**
     * http头部扩展信息
     */
    @JvmField
    var headerExtend: HashMap<String, String>? = null

    /**
     * sdk 初始化接口是否正确调用了.
     * @return 如果appid, 或者 appkey为空, 认为未进行初始化
     */
    fun isNotInit():Boolean {
        // Empty appId or appKey means not initialised. terminalType and uid default to "0", so
        // they never trigger this check.
        return appId.count() ==0 || appKey.count() == 0
    }
}
