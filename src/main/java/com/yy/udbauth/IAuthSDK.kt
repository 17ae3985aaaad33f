/*
 * Declares the authentication SDK contract: init with a Context and AuthParam, then methods that
 * read credentials, tokens and OTPs, build or decode QR-login data, expose user ids, and register
 * login and verify callbacks. Several token getters come in String and ByteArray pairs, such as
 * getToken and getTokenB, getTokenByPassport and getTokenByPassportB, getToken2 and getTokenB2.
 */
package com.yy.udbauth

import android.content.Context
import com.yy.udbauth.ui.IUdbHandleCallback
import com.yy.udbauth.ui.IUdbResCallback
import com.yy.udbauth.bratevik.outlet.IAuthLogin
import com.yy.udbauth.bratevik.report.IAuthReport
import f.l_2

interface IAuthSDK {

    fun  init(context: Context,param: AuthParam)  : Boolean

    fun getDeviceData(): String?

    fun initOK(): Boolean

    /**
     * getLogin and getReport are declared non-null, so every implementation must return an object.
     */
    fun  getLogin(): IAuthLogin

    val webToken: String?

    fun getPassport(): String?


    fun getTicket(): String?

    fun getPasswdSha1(app:String?):String?

    fun getOTP(appId: String,uid : String):String?

    fun getOTP(appId: String): String?

    fun getPassword():String?

    fun getCredit(key: String): String?
    fun setCreditLoginUid(uid: String)

    fun getQRLoginURL(appid: String?, authCode: String?, loginData: String?, disableHistoryManagement: Boolean): String?
    fun decodeQRLoginData(data: String): String?

    @l_2
    fun getYYCookies(): ByteArray?

    fun  generateContext()  :String

    fun clearCredit(key: String)


    @l_2
    fun getToken(key: String,exid: Int): ByteArray?

    fun getTokenB(key: String): ByteArray?

    fun getToken(key: String): String?

    fun getToken2(key: String,exid: String): String?

    fun getTokenByPassport(key: String,passport: String): String?

    fun getTokenByPassportB(key: String,passport: String): ByteArray?

    fun getTokenB2(key: String,exid: String): ByteArray?

    fun getReport(): IAuthReport
    fun sendAntiReportReq(): Boolean
    fun getSrvNameByUri(uri: String): String?

    fun  setBdId(bdid: String,extra : String)

    /**
     * AuthParam also has headerExtend and deviceInfoExtend fields typed as HashMap, while this
     * setter and setDeviceInfoExtend accept any Map.
     */
    fun setHeaderExtend(extend: Map<String, String>) : Boolean

    fun setLoginResCallback(loginCallback: IUdbResCallback)
    fun setLoginHandleCallback(loginCallback : IUdbHandleCallback)

    fun setVerifyViewEnable(isVerifyViewEnable: Boolean , verifyCallback: IUdbVerifyCallback)

    fun setDeviceInfoExtend(deviceInfoExtend: Map<String, String>) : Boolean

     fun getRealUid(): Long

     fun getBaiduId(): Long

     fun getAnonyUid(): Long


    fun unUseNewFeature()

    fun isLoginOK()  : Boolean

    fun insertVerifyAppid(appid: String)

    fun setTimeoutMode(mode : AuthSDK.Mode)

    /**
     * The result is nullable, so callers must handle a buffer that yields no event.
     */
    fun toAuthEvent(buffer: ByteArray): AuthEvent.AuthBaseEvent?

    @l_2
    fun setAntiSectionEnable(enable: Boolean)

}
