/*
 * Stand-in for libandroiditna, the native anti-fraud part behind com.dw.android.itna.DwItna (it
 * can't be had). Each native method of DwItna hands its arguments to the static method of the same
 * name in com.dw.android.itna.DwItnaStandIn (stubs/java), which gives the stand-in answers. The JNI
 * declarations are in standin_jni.h.
 */

#define STANDIN_CLASS "com/dw/android/itna/DwItnaStandIn"
#include "standin_jni.h"

jobject Java_com_dw_android_itna_DwItna_loadPublicKeyByStr(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "loadPublicKeyByStr", "(Ljava/lang/String;)Ljava/security/interfaces/RSAPublicKey;");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_dw_android_itna_DwItna_exec__Landroid_content_Context_2_3B(JNIEnv *env, jobject cls, jobject a0, jobject a1) {
    jvalue args[2];
    args[0].l = a0;
    args[1].l = a1;
    jobject impl;
    jmethodID m = find(env, &impl, "exec", "(Landroid/content/Context;[B)[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_dw_android_itna_DwItna_exec__Landroid_content_Context_2_3BLjava_lang_String_2I(JNIEnv *env, jobject cls, jobject a0, jobject a1, jobject a2, jint a3) {
    jvalue args[4];
    args[0].l = a0;
    args[1].l = a1;
    args[2].l = a2;
    args[3].i = a3;
    jobject impl;
    jmethodID m = find(env, &impl, "exec", "(Landroid/content/Context;[BLjava/lang/String;I)[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jint Java_com_dw_android_itna_DwItna_x3(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "x3", "(Ljava/lang/String;)I");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_INT_METHOD_A, jint (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_dw_android_itna_DwItna_x2(JNIEnv *env, jobject cls, jint a0) {
    jvalue args[1];
    args[0].i = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "x2", "(I)Ljava/lang/String;");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

void Java_com_dw_android_itna_DwItna_setInstall(JNIEnv *env, jobject cls, jboolean a0) {
    jvalue args[1];
    args[0].z = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "setInstall", "(Z)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

jboolean Java_com_dw_android_itna_DwItna_init(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "init", "(Ljava/lang/String;)Z");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_BOOLEAN_METHOD_A, jboolean (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

void Java_com_dw_android_itna_DwItna_setUdbId(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "setUdbId", "(Ljava/lang/String;)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_dw_android_itna_DwItna_setHdid(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "setHdid", "(Ljava/lang/String;)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_dw_android_itna_DwItna_setBdId(JNIEnv *env, jobject cls, jobject a0, jobject a1) {
    jvalue args[2];
    args[0].l = a0;
    args[1].l = a1;
    jobject impl;
    jmethodID m = find(env, &impl, "setBdId", "(Ljava/lang/String;Ljava/lang/String;)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

jobject Java_com_dw_android_itna_DwItna_x6(JNIEnv *env, jobject cls, jobject a0, jint a1) {
    jvalue args[2];
    args[0].l = a0;
    args[1].i = a1;
    jobject impl;
    jmethodID m = find(env, &impl, "x6", "(Landroid/content/Context;I)Ljava/lang/String;");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_dw_android_itna_DwItna_getHdId(JNIEnv *env, jobject cls) {
    jvalue args[1];
    jobject impl;
    jmethodID m = find(env, &impl, "getHdId", "()Ljava/lang/String;");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jint Java_com_dw_android_itna_DwItna_x5(JNIEnv *env, jobject cls) {
    jvalue args[1];
    jobject impl;
    jmethodID m = find(env, &impl, "x5", "()I");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_INT_METHOD_A, jint (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_dw_android_itna_DwItna_JavaItnaExec(JNIEnv *env, jobject cls, jobject a0, jobject a1, jobject a2, jobject a3, jint a4) {
    jvalue args[5];
    args[0].l = a0;
    args[1].l = a1;
    args[2].l = a2;
    args[3].l = a3;
    args[4].i = a4;
    jobject impl;
    jmethodID m = find(env, &impl, "JavaItnaExec", "(Landroid/content/Context;[BLjava/lang/String;Ljava/lang/String;I)[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_dw_android_itna_DwItna_decrypt(JNIEnv *env, jobject cls, jobject a0, jobject a1) {
    jvalue args[2];
    args[0].l = a0;
    args[1].l = a1;
    jobject impl;
    jmethodID m = find(env, &impl, "decrypt", "(Ljava/security/interfaces/RSAPublicKey;[B)[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_dw_android_itna_DwItna_md5(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "md5", "([B)[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_dw_android_itna_DwItna_exec__Landroid_content_Context_2_3B_3BLjava_lang_String_2I(JNIEnv *env, jobject cls, jobject a0, jobject a1, jobject a2, jobject a3, jint a4) {
    jvalue args[5];
    args[0].l = a0;
    args[1].l = a1;
    args[2].l = a2;
    args[3].l = a3;
    args[4].i = a4;
    jobject impl;
    jmethodID m = find(env, &impl, "exec", "(Landroid/content/Context;[B[BLjava/lang/String;I)[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jobject Java_com_dw_android_itna_DwItna_x4(JNIEnv *env, jobject cls, jobject a0, jobject a1, jobject a2, jobject a3, jobject a4, jint a5) {
    jvalue args[6];
    args[0].l = a0;
    args[1].l = a1;
    args[2].l = a2;
    args[3].l = a3;
    args[4].l = a4;
    args[5].i = a5;
    jobject impl;
    jmethodID m = find(env, &impl, "x4", "(Landroid/content/Context;[BLjava/lang/String;Ljava/lang/String;Ljava/lang/String;I)[B");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jint Java_com_dw_android_itna_DwItna_x1(JNIEnv *env, jobject cls, jint a0, jobject a1) {
    jvalue args[2];
    args[0].i = a0;
    args[1].l = a1;
    jobject impl;
    jmethodID m = find(env, &impl, "x1", "(I[D)I");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_INT_METHOD_A, jint (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}
