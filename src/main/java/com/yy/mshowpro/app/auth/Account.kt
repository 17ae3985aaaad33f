package com.yy.mshowpro.app.auth

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.annotation.DependencyHolder
import app.config.model.LoggedIn
import app.config.model.LoggedOut
import app.config.model.LoginState
import app.config.model.UserSession
import app.http.RetrofitFactory
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import tv.athena.klog.api.KLog
import java.security.MessageDigest
import java.util.UUID

/**
 * The app's own login against the environment's api server. The device keeps a passcode of its
 * own; the first login registers it (giving the uid and region), every login sends it with the
 * time and their hash and gets the token back. The state is published through observeLoginState.
 */
object Account : UserSession {
    private const val TAG = "Account"
    private const val PREFS_NAME = "account"
    private const val KEY_PASSCODE = "passcode"
    private const val KEY_UID = "uid"
    private const val KEY_REGION = "region"
    private const val USER_TYPE = "android"
    private const val STATUS_OK = 0

    private interface AccountApi {
        @Headers("Content-Type: application/json;charset=UTF-8")
        @POST("/v1/account/register")
        suspend fun register(@Body req: RegisterReq): RegisterRsp

        @Headers("Content-Type: application/json;charset=UTF-8")
        @POST("/v1/account/login")
        suspend fun login(@Body req: LoginReq): LoginRsp
    }

    val instance: Account
        get() = this

    private val prefs: SharedPreferences
        get() = DependencyHolder.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val loginState = MutableLiveData<LoginState>(LoggedOut)

    @Volatile
    private var loginToken: String? = null

    val uid: Long
        @JvmName("uid") get() = getUid()

    val token: String?
        @JvmName("token") get() = getToken()

    override fun getUid(): Long = prefs.getLong(KEY_UID, 0L)

    override fun getToken(): String? = loginToken

    override fun getRegion(): String? = prefs.getString(KEY_REGION, null)

    fun observeLoginState(): LiveData<LoginState> = loginState

    /**
     * Registers the device on its first run, then logs in; a refused or failed login leaves the
     * account logged out.
     */
    suspend fun autoLogin() {
        try {
            val api = RetrofitFactory.createDefaultRetrofit().create(AccountApi::class.java)
            val passCode = passCode()
            if (getUid() == 0L) {
                val time = System.currentTimeMillis() / 1000
                val rsp = api.register(RegisterReq(passCode, Build.MODEL, time, USER_TYPE, hash(passCode, time)))
                prefs.edit().putLong(KEY_UID, rsp.uid).putString(KEY_REGION, rsp.region).apply()
                KLog.i(TAG, "registered, uid: ${rsp.uid}, region: ${rsp.region}")
            }
            val time = System.currentTimeMillis() / 1000
            val rsp = api.login(LoginReq(passCode, time, hash(passCode, time)))
            if (rsp.status != STATUS_OK) {
                KLog.w(TAG, "login refused, status: ${rsp.status}, msg: ${rsp.msg}")
                loginToken = null
                loginState.postValue(LoggedOut)
                return
            }
            loginToken = rsp.token
            KLog.i(TAG, "logged in, uid: ${getUid()}")
            loginState.postValue(LoggedIn(getUid(), rsp.token))
        } catch (e: Exception) {
            KLog.e(TAG, "autoLogin failed", e)
            loginToken = null
            loginState.postValue(LoggedOut)
        }
    }

    /**
     * Written synchronously, as the caller ends the process right after.
     */
    fun clearSharedPreferences() {
        prefs.edit().clear().commit()
    }

    private fun passCode(): String {
        return prefs.getString(KEY_PASSCODE, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_PASSCODE, it).apply()
        }
    }

    private fun hash(passCode: String, time: Long): String {
        val digest = MessageDigest.getInstance("SHA-256").digest("$passCode$time".toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }
}
