/*
 * Contract for fetching configuration: init supplies a network manager and connect time limit,
 * then fetchConfig reports a code and string result through callbacks.
 */
package com.yy.fastnet.persist

interface IConfigAction {
    fun getUrl(): String

    fun init(netMgr: FNNetMgr?, connectMaxTime: Long)

    fun fetchConfig(
        domain: String,
        hs: String = "",
        ip: String = "",
        appId: String = "",
        token: String = "",
        onCode: ((Int) -> Unit)?,
        onResult: (String) -> Unit
    )
}
