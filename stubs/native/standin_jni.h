/*
 * The JNI declarations shared by the native stand-ins in this folder, which are built without
 * jni.h: the JNI types and the few entries of the JNI function table they use, by their index in
 * that table, and find(), which looks up a static method of the Java class STANDIN_CLASS (each
 * stand-in defines it before including this file).
 */
#include <stdint.h>

typedef int32_t jint;
typedef int64_t jlong;
typedef uint8_t jboolean;
typedef void *jobject;
typedef void *jmethodID;
typedef union { jboolean z; int8_t b; uint16_t c; int16_t s; jint i; jlong j; float f; double d; jobject l; } jvalue;
typedef void *const *JNIEnv; /* a pointer to the JNI function table */

#define JNI_FN(env, index, type) ((type)((*(env))[index]))
#define FIND_CLASS 6
#define GET_STATIC_METHOD_ID 113
#define CALL_STATIC_OBJECT_METHOD_A 116
#define CALL_STATIC_BOOLEAN_METHOD_A 119
#define CALL_STATIC_INT_METHOD_A 131
#define CALL_STATIC_LONG_METHOD_A 134
#define CALL_STATIC_VOID_METHOD_A 143

static const char *IMPL = STANDIN_CLASS;

/* Finds the Java method; on failure a Java exception is pending and NULL is returned. */
static jmethodID find(JNIEnv *env, jobject *cls, const char *name, const char *sig) {
    *cls = JNI_FN(env, FIND_CLASS, jobject (*)(JNIEnv *, const char *))(env, IMPL);
    if (*cls == 0) {
        return 0;
    }
    return JNI_FN(env, GET_STATIC_METHOD_ID, jmethodID (*)(JNIEnv *, jobject, const char *, const char *))(env, *cls, name, sig);
}
