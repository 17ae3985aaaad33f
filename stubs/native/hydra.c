/*
 * Stand-in for libhydra, the native long-connection SDK behind com.renvaza._internal.HydraJNIProxy
 * (a link to the platform's servers, which can't be had). Each native method of HydraJNIProxy
 * hands its arguments to the static method of the same name in com.renvaza._internal.HydraStandIn
 * (stubs/java), which does the plain work. The JNI declarations are in
 * standin_jni.h.
 */

#define STANDIN_CLASS "com/renvaza/_internal/HydraStandIn"
#include "standin_jni.h"

jint Java_com_renvaza__1internal_HydraJNIProxy_jniDeinit(JNIEnv *env, jobject cls) {
    jvalue args[1];
    jobject impl;
    jmethodID m = find(env, &impl, "jniDeinit", "()I");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_INT_METHOD_A, jint (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jint Java_com_renvaza__1internal_HydraJNIProxy_getState(JNIEnv *env, jobject cls) {
    jvalue args[1];
    jobject impl;
    jmethodID m = find(env, &impl, "getState", "()I");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_INT_METHOD_A, jint (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

void Java_com_renvaza__1internal_HydraJNIProxy_jniAddDelegate(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "jniAddDelegate", "(Ljava/lang/Object;)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_renvaza__1internal_HydraJNIProxy_jniRemoveDelegate(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "jniRemoveDelegate", "(Ljava/lang/Object;)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

jint Java_com_renvaza__1internal_HydraJNIProxy_jniInitSvc(JNIEnv *env, jobject cls, jobject a0, jobject a1, jlong a2, jlong a3, jlong a4, jboolean a5, jobject a6, jint a7, jint a8, jboolean a9, jobject a10, jint a11, jboolean a12, jint a13, jboolean a14) {
    jvalue args[15];
    args[0].l = a0;
    args[1].l = a1;
    args[2].j = a2;
    args[3].j = a3;
    args[4].j = a4;
    args[5].z = a5;
    args[6].l = a6;
    args[7].i = a7;
    args[8].i = a8;
    args[9].z = a9;
    args[10].l = a10;
    args[11].i = a11;
    args[12].z = a12;
    args[13].i = a13;
    args[14].z = a14;
    jobject impl;
    jmethodID m = find(env, &impl, "jniInitSvc", "(Ljava/lang/String;Ljava/lang/String;JJJZLjava/lang/String;IIZLjava/lang/String;IZIZ)I");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_INT_METHOD_A, jint (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jint Java_com_renvaza__1internal_HydraJNIProxy_jniInitSvcTest(JNIEnv *env, jobject cls, jobject a0, jobject a1, jlong a2, jlong a3, jlong a4, jboolean a5, jobject a6, jobject a7, int16_t a8, jobject a9, int16_t a10, jint a11, jint a12, jboolean a13, jobject a14, jint a15, jboolean a16, jint a17, jboolean a18) {
    jvalue args[19];
    args[0].l = a0;
    args[1].l = a1;
    args[2].j = a2;
    args[3].j = a3;
    args[4].j = a4;
    args[5].z = a5;
    args[6].l = a6;
    args[7].l = a7;
    args[8].s = a8;
    args[9].l = a9;
    args[10].s = a10;
    args[11].i = a11;
    args[12].i = a12;
    args[13].z = a13;
    args[14].l = a14;
    args[15].i = a15;
    args[16].z = a16;
    args[17].i = a17;
    args[18].z = a18;
    jobject impl;
    jmethodID m = find(env, &impl, "jniInitSvcTest", "(Ljava/lang/String;Ljava/lang/String;JJJZLjava/lang/String;Ljava/lang/String;SLjava/lang/String;SIIZLjava/lang/String;IZIZ)I");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_INT_METHOD_A, jint (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

void Java_com_renvaza__1internal_HydraJNIProxy_setLogger(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "setLogger", "(Lcom/renvaza/_internal/HydraJNIProxy$LoggerProxy;)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_renvaza__1internal_HydraJNIProxy_jniLogin(JNIEnv *env, jobject cls, jlong a0, jobject a1, jobject a2) {
    jvalue args[3];
    args[0].j = a0;
    args[1].l = a1;
    args[2].l = a2;
    jobject impl;
    jmethodID m = find(env, &impl, "jniLogin", "(JLcom/renvaza/Token;Lcom/renvaza/_internal/HydraJNIProxy$CompletionProxy;)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_renvaza__1internal_HydraJNIProxy_jniLogout(JNIEnv *env, jobject cls) {
    jvalue args[1];
    jobject impl;
    jmethodID m = find(env, &impl, "jniLogout", "()V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_renvaza__1internal_HydraJNIProxy_jniSubscribeDGroups(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "jniSubscribeDGroups", "(Ljava/util/List;)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_renvaza__1internal_HydraJNIProxy_jniSubscribeDGroupsAndAppIds(JNIEnv *env, jobject cls, jobject a0, jboolean a1) {
    jvalue args[2];
    args[0].l = a0;
    args[1].z = a1;
    jobject impl;
    jmethodID m = find(env, &impl, "jniSubscribeDGroupsAndAppIds", "(Ljava/util/List;Z)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_renvaza__1internal_HydraJNIProxy_jniUnsubscribeDGroups(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "jniUnsubscribeDGroups", "(Ljava/util/List;)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_renvaza__1internal_HydraJNIProxy_jniUnsubscribeDGroupsAndAppIds(JNIEnv *env, jobject cls, jobject a0, jboolean a1) {
    jvalue args[2];
    args[0].l = a0;
    args[1].z = a1;
    jobject impl;
    jmethodID m = find(env, &impl, "jniUnsubscribeDGroupsAndAppIds", "(Ljava/util/List;Z)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_renvaza__1internal_HydraJNIProxy_jniSetBizData(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "jniSetBizData", "(Ljava/util/Map;)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

jobject Java_com_renvaza__1internal_HydraJNIProxy_jniMakeTraceId(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "jniMakeTraceId", "(Ljava/lang/String;)Ljava/lang/String;");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jlong Java_com_renvaza__1internal_HydraJNIProxy_jniSendSvcData(JNIEnv *env, jobject cls, jint a0, jobject a1) {
    jvalue args[2];
    args[0].i = a0;
    args[1].l = a1;
    jobject impl;
    jmethodID m = find(env, &impl, "jniSendSvcData", "(ILcom/renvaza/Message;)J");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_LONG_METHOD_A, jlong (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

void Java_com_renvaza__1internal_HydraJNIProxy_changeNetworkState(JNIEnv *env, jobject cls, jobject a0, jobject a1) {
    jvalue args[2];
    args[0].l = a0;
    args[1].l = a1;
    jobject impl;
    jmethodID m = find(env, &impl, "changeNetworkState", "(Lcom/renvaza/Hydra$NetState;Lcom/renvaza/Hydra$NetState;)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_renvaza__1internal_HydraJNIProxy_jniSwitchCellularNetwork(JNIEnv *env, jobject cls, jboolean a0) {
    jvalue args[1];
    args[0].z = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "jniSwitchCellularNetwork", "(Z)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

jobject Java_com_renvaza__1internal_HydraJNIProxy_jniGetCurrentConnectedIp(JNIEnv *env, jobject cls) {
    jvalue args[1];
    jobject impl;
    jmethodID m = find(env, &impl, "jniGetCurrentConnectedIp", "()Ljava/lang/String;");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_OBJECT_METHOD_A, jobject (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jint Java_com_renvaza__1internal_HydraJNIProxy_jniGetCurrentRTT(JNIEnv *env, jobject cls) {
    jvalue args[1];
    jobject impl;
    jmethodID m = find(env, &impl, "jniGetCurrentRTT", "()I");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_INT_METHOD_A, jint (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

void Java_com_renvaza__1internal_HydraJNIProxy_addHydraListener(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "addHydraListener", "(Lcom/renvaza/_internal/HydraJNIProxy$HydraListenerProxy;)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

void Java_com_renvaza__1internal_HydraJNIProxy_removeHydraListener(JNIEnv *env, jobject cls, jobject a0) {
    jvalue args[1];
    args[0].l = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "removeHydraListener", "(Lcom/renvaza/_internal/HydraJNIProxy$HydraListenerProxy;)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}

jlong Java_com_renvaza__1internal_HydraJNIProxy_getUserId(JNIEnv *env, jobject cls) {
    jvalue args[1];
    jobject impl;
    jmethodID m = find(env, &impl, "getUserId", "()J");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_LONG_METHOD_A, jlong (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jlong Java_com_renvaza__1internal_HydraJNIProxy_getInstanceId(JNIEnv *env, jobject cls) {
    jvalue args[1];
    jobject impl;
    jmethodID m = find(env, &impl, "getInstanceId", "()J");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_LONG_METHOD_A, jlong (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

jint Java_com_renvaza__1internal_HydraJNIProxy_initCronetTrans(JNIEnv *env, jobject cls, jlong a0, jobject a1, jint a2, int8_t a3, jobject a4, jobject a5) {
    jvalue args[6];
    args[0].j = a0;
    args[1].l = a1;
    args[2].i = a2;
    args[3].b = a3;
    args[4].l = a4;
    args[5].l = a5;
    jobject impl;
    jmethodID m = find(env, &impl, "initCronetTrans", "(JLjava/lang/String;IBLjava/lang/String;Ljava/lang/String;)I");
    return m == 0 ? 0 : JNI_FN(env, CALL_STATIC_INT_METHOD_A, jint (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
}

void Java_com_renvaza__1internal_HydraJNIProxy_destoryCronetTrans(JNIEnv *env, jobject cls, jlong a0) {
    jvalue args[1];
    args[0].j = a0;
    jobject impl;
    jmethodID m = find(env, &impl, "destoryCronetTrans", "(J)V");
    if (m != 0) {
        JNI_FN(env, CALL_STATIC_VOID_METHOD_A, void (*)(JNIEnv *, jobject, jmethodID, jvalue *))(env, impl, m, args);
    }
}
