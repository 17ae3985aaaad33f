/*
 * Stand-in for libudbauth-shared, the native part of the sign-in SDK behind com.yy.udbauth.AuthJNI
 * (a sign-in service, which is not rebuilt). Each native method of AuthJNI hands its arguments to
 * the static method of the same name in com.yy.udbauth.AuthJNIStandIn (stubs/java), instance
 * methods with the AuthJNI object first; that class does the plain work (an anonymous uid, a
 * token, cookies). The JNI declarations are in standin_jni.h.
 */

#define STANDIN_CLASS "com/yy/udbauth/AuthJNIStandIn"
#include "standin_jni.h"

jboolean Java_com_yy_udbauth_AuthJNI_loadlib(JNIEnv *env, jobject self) {
    jvalue args[1];
    args[0].l = self;
    jobject impl;
    jmethodID m = find(env, &impl, "loadlib", "(Lcom/yy/udbauth/AuthJNI;)Z");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_BOOLEAN_METHOD_A, jboolean (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

void Java_com_yy_udbauth_AuthJNI_initWatcher(JNIEnv *env, jobject self) {
    jvalue args[1];
    args[0].l = self;
    jobject impl;
    jmethodID m = find(env, &impl, "initWatcher", "(Lcom/yy/udbauth/AuthJNI;)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_yy_udbauth_AuthJNI_setLoginCallbackInterval(JNIEnv *env, jobject self, jint a0) {
    jvalue args[2];
    args[0].l = self;
    args[1].i = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "setLoginCallbackInterval", "(Lcom/yy/udbauth/AuthJNI;I)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_yy_udbauth_AuthJNI_init(JNIEnv *env, jobject cls, jint a0, jint a1, jobject a2) {
    jvalue args[3];
    args[0].i = a0;
    args[1].i = a1;
    args[2].l = a2;
    jobject impl;
    jmethodID m = find(env, &impl, "init", "(II[B)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_yy_udbauth_AuthJNI_logout(JNIEnv *env, jobject cls) {
    jvalue args[1];
    jobject impl;
    jmethodID m = find(env, &impl, "logout", "()V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_yy_udbauth_AuthJNI_reAuth(JNIEnv *env, jobject cls) {
    jvalue args[1];
    jobject impl;
    jmethodID m = find(env, &impl, "reAuth", "()V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

jobject Java_com_yy_udbauth_AuthJNI_getPassport(JNIEnv *env, jobject cls) {
    jvalue args[1];
    jobject impl;
    jmethodID m = find(env, &impl, "getPassport", "()[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_yy_udbauth_AuthJNI_getToken(JNIEnv *env, jobject cls, jobject a0, jint a1) {
    jvalue args[2];
    args[0].l = a0;
    args[1].i = a1;
    jobject impl;
    jmethodID m = find(env, &impl, "getToken", "([BI)[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_yy_udbauth_AuthJNI_getToken2(JNIEnv *env, jobject cls, jobject a0, jint a1, jobject a2) {
    jvalue args[3];
    args[0].l = a0;
    args[1].i = a1;
    args[2].l = a2;
    jobject impl;
    jmethodID m = find(env, &impl, "getToken2", "([BI[B)[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_yy_udbauth_AuthJNI_getBaiduId(JNIEnv *env, jobject cls) {
    jvalue args[1];
    jobject impl;
    jmethodID m = find(env, &impl, "getBaiduId", "()[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_yy_udbauth_AuthJNI_getCredit(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "getCredit", "([B)[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

void Java_com_yy_udbauth_AuthJNI_setCreditUidStr(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "setCreditUidStr", "([B)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_yy_udbauth_AuthJNI_clearCredit(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "clearCredit", "([B)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_yy_udbauth_AuthJNI_setAntiCode(JNIEnv *env, jobject cls, jobject a0, jlong a1) {
    jvalue args[2];
    args[0].l = a0;
    args[1].j = a1;
    jobject impl;
    jmethodID m = find(env, &impl, "setAntiCode", "([BJ)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_yy_udbauth_AuthJNI_setAntiSectionEnable(JNIEnv *env, jobject cls, jboolean a0) {
    jvalue args[1];
    args[0].z = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "setAntiSectionEnable", "(Z)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_yy_udbauth_AuthJNI_syncServerTime(JNIEnv *env, jobject cls, jint a0) {
    jvalue args[1];
    args[0].i = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "syncServerTime", "(I)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

jobject Java_com_yy_udbauth_AuthJNI_getTokenByPassport(JNIEnv *env, jobject cls, jobject a0, jobject a1, jint a2) {
    jvalue args[3];
    args[0].l = a0;
    args[1].l = a1;
    args[2].i = a2;
    jobject impl;
    jmethodID m = find(env, &impl, "getTokenByPassport", "([B[BI)[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_yy_udbauth_AuthJNI_getOTP(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "getOTP", "([B)[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_yy_udbauth_AuthJNI_getOTPByUid(JNIEnv *env, jobject cls, jobject a0, jobject a1) {
    jvalue args[2];
    args[0].l = a0;
    args[1].l = a1;
    jobject impl;
    jmethodID m = find(env, &impl, "getOTPByUid", "([B[B)[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jboolean Java_com_yy_udbauth_AuthJNI_isLoginOK(JNIEnv *env, jobject cls) {
    jvalue args[1];
    jobject impl;
    jmethodID m = find(env, &impl, "isLoginOK", "()Z");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_BOOLEAN_METHOD_A, jboolean (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_yy_udbauth_AuthJNI_getUid(JNIEnv *env, jobject cls, jint a0) {
    jvalue args[1];
    args[0].i = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "getUid", "(I)[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_yy_udbauth_AuthJNI_getTicket(JNIEnv *env, jobject cls) {
    jvalue args[1];
    jobject impl;
    jmethodID m = find(env, &impl, "getTicket", "()[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_yy_udbauth_AuthJNI_getDeviceData(JNIEnv *env, jobject cls) {
    jvalue args[1];
    jobject impl;
    jmethodID m = find(env, &impl, "getDeviceData", "()[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_yy_udbauth_AuthJNI_nativeUpdateData(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "nativeUpdateData", "(Landroid/content/Context;)[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_yy_udbauth_AuthJNI_getDebugInfo(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "getDebugInfo", "([B)[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_yy_udbauth_AuthJNI_getSerNameApp(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "getSerNameApp", "([B)[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_yy_udbauth_AuthJNI_getWebToken(JNIEnv *env, jobject cls) {
    jvalue args[1];
    jobject impl;
    jmethodID m = find(env, &impl, "getWebToken", "()[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_yy_udbauth_AuthJNI_getYYCookies(JNIEnv *env, jobject cls) {
    jvalue args[1];
    jobject impl;
    jmethodID m = find(env, &impl, "getYYCookies", "()[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_yy_udbauth_AuthJNI_decodeQRLoginData(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "decodeQRLoginData", "([B)[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_yy_udbauth_AuthJNI_getPassword(JNIEnv *env, jobject cls) {
    jvalue args[1];
    jobject impl;
    jmethodID m = find(env, &impl, "getPassword", "()[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

void Java_com_yy_udbauth_AuthJNI_qrLoginNotClearCredit(JNIEnv *env, jobject cls) {
    jvalue args[1];
    jobject impl;
    jmethodID m = find(env, &impl, "qrLoginNotClearCredit", "()V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

jboolean Java_com_yy_udbauth_AuthJNI_setUdbInfo(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "setUdbInfo", "([B)Z");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_BOOLEAN_METHOD_A, jboolean (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

void Java_com_yy_udbauth_AuthJNI_handleResponse(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "handleResponse", "([B)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_yy_udbauth_AuthJNI_unUseNewFeature(JNIEnv *env, jobject cls) {
    jvalue args[1];
    jobject impl;
    jmethodID m = find(env, &impl, "unUseNewFeature", "()V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_yy_udbauth_AuthJNI_sendRequest(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "sendRequest", "([B)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_yy_udbauth_AuthJNI_setKVersion(JNIEnv *env, jobject cls, jint a0) {
    jvalue args[1];
    args[0].i = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "setKVersion", "(I)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_yy_udbauth_AuthJNI_setCarrierType(JNIEnv *env, jobject cls, jint a0) {
    jvalue args[1];
    args[0].i = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "setCarrierType", "(I)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_yy_udbauth_AuthJNI_setNetStatus(JNIEnv *env, jobject cls, jint a0) {
    jvalue args[1];
    args[0].i = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "setNetStatus", "(I)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_yy_udbauth_AuthJNI_DeInitSDK(JNIEnv *env, jobject cls) {
    jvalue args[1];
    jobject impl;
    jmethodID m = find(env, &impl, "DeInitSDK", "()V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

jint Java_com_yy_udbauth_AuthJNI_sendLoginRequest(JNIEnv *env, jobject cls, jint a0, jint a1, jobject a2) {
    jvalue args[3];
    args[0].i = a0;
    args[1].i = a1;
    args[2].l = a2;
    jobject impl;
    jmethodID m = find(env, &impl, "sendLoginRequest", "(II[B)I");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_INT_METHOD_A, jint (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

void Java_com_yy_udbauth_AuthJNI_setThirdLoginVerifyViewEnable(JNIEnv *env, jobject cls, jboolean a0) {
    jvalue args[1];
    args[0].z = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "setThirdLoginVerifyViewEnable", "(Z)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

jobject Java_com_yy_udbauth_AuthJNI_createRequestCode(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "createRequestCode", "(Ljava/lang/String;)Ljava/lang/String;");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

void Java_com_yy_udbauth_AuthJNI_sendAntiReportReq(JNIEnv *env, jobject cls) {
    jvalue args[1];
    jobject impl;
    jmethodID m = find(env, &impl, "sendAntiReportReq", "()V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_yy_udbauth_AuthJNI_sendToServer(JNIEnv *env, jobject cls, jint a0, jobject a1) {
    jvalue args[2];
    args[0].i = a0;
    args[1].l = a1;
    jobject impl;
    jmethodID m = find(env, &impl, "sendToServer", "(I[B)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

jboolean Java_com_yy_udbauth_AuthJNI_setHeaderExtend(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "setHeaderExtend", "([B)Z");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_BOOLEAN_METHOD_A, jboolean (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jboolean Java_com_yy_udbauth_AuthJNI_setDeviceInfoExtend(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "setDeviceInfoExtend", "([B)Z");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_BOOLEAN_METHOD_A, jboolean (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

void Java_com_yy_udbauth_AuthJNI_insertVerifyAppid(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "insertVerifyAppid", "([B)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}
