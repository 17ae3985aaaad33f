/*
 * Stand-in for libyysignalsdk, the native signal SDK behind com.bratevik.api.jni.YYSdk (a link to
 * the platform's signal servers, which can't be had). Each native function of YYSdk hands its
 * arguments to the static method of the same name in com.bratevik.api.jni.YYSdkNative
 * (stubs/java), which does the work. The JNI declarations are in standin_jni.h.
 */
#define STANDIN_CLASS "com/bratevik/api/jni/YYSdkNative"
#include "standin_jni.h"

static jint call_int(JNIEnv *env, const char *name, const char *sig, jvalue *args) {
    jobject cls;
    jmethodID m = find(env, &cls, name, sig);
    return m == 0 ? -1 : JNI_FN(env, CALL_STATIC_INT_METHOD_A, jint (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, cls, m, args);
}

static jobject call_object(JNIEnv *env, const char *name, const char *sig, jvalue *args) {
    jobject cls;
    jmethodID m = find(env, &cls, name, sig);
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, cls, m, args);
}

jint Java_com_bratevik_api_jni_YYSdk_InitSDK(JNIEnv *env, jobject self, jobject cfg, jboolean enableUdb) {
    jvalue args[3];
    args[0].l = self;
    args[1].l = cfg;
    args[2].z = enableUdb;
    return call_int(env, "InitSDK", "(Lcom/bratevik/api/jni/YYSdk;[BZ)I", args);
}

void Java_com_bratevik_api_jni_YYSdk_DeInitSDK(JNIEnv *env, jobject cls) {
    jobject impl;
    jmethodID m = find(env, &impl, "DeInitSDK", "()V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, 0);
    }
}

jobject Java_com_bratevik_api_jni_YYSdk_getAllRows(JNIEnv *env, jobject cls, jint kind, jint id) {
    jvalue args[2];
    args[0].i = kind;
    args[1].i = id;
    return call_object(env, "getAllRows", "(II)[B", args);
}

jint Java_com_bratevik_api_jni_YYSdk_getLinkMode(JNIEnv *env, jobject cls) {
    return call_int(env, "getLinkMode", "()I", 0);
}

jint Java_com_bratevik_api_jni_YYSdk_getProtoType(JNIEnv *env, jobject cls) {
    return call_int(env, "getProtoType", "()I", 0);
}

jobject Java_com_bratevik_api_jni_YYSdk_getRow(JNIEnv *env, jobject cls, jint kind, jint subKind, jint id) {
    jvalue args[3];
    args[0].i = kind;
    args[1].i = subKind;
    args[2].i = id;
    return call_object(env, "getRow", "(III)[B", args);
}

jobject Java_com_bratevik_api_jni_YYSdk_makeTraceId(JNIEnv *env, jobject cls) {
    return call_object(env, "makeTraceId", "()[B", 0);
}

jobject Java_com_bratevik_api_jni_YYSdk_queryInfo(JNIEnv *env, jobject cls, jint kind, jint subKind, jlong id) {
    jvalue args[3];
    args[0].i = kind;
    args[1].i = subKind;
    args[2].j = id;
    return call_object(env, "queryInfo", "(IIJ)[B", args);
}

jint Java_com_bratevik_api_jni_YYSdk_sendRequest(JNIEnv *env, jobject cls, jint kind, jint subKind, jobject payload) {
    jvalue args[3];
    args[0].i = kind;
    args[1].i = subKind;
    args[2].l = payload;
    return call_int(env, "sendRequest", "(II[B)I", args);
}
