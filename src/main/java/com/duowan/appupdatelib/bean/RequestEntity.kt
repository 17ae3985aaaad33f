/*
 * Holds the parameters for an update request as mutable fields: strings default to empty, manual
 * defaults to 0 and upgradeType to 1.
 */
package com.duowan.appupdatelib.bean

/**
 * 请求参数
 */
class RequestEntity {
    var appid: String = ""
    var appKey: String = ""
    var yyno: String = ""
    var uid: String= ""
    var osVersion: String= ""
    var sourceVersion: String= ""
    var ispType: String= ""
    var netType: String= ""
    var channel: String= ""
    var hdid: String= ""
    var manual: Int = 0
    var flavor: String= ""
    var country: String = ""
    var upgradeType: Int = 1
    var extend: String = ""
}
