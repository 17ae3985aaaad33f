/*
 * Declares static native methods whose bodies are supplied by native code through JNI, so the
 * class holds no Java state and each call leaves the JVM. The methods differ only in their Java
 * signatures. Their parameters and returns are primitives, String, Object, Throwable and arrays of
 * these, which reach native code as jint, jlong, jboolean, jbyte, jstring, jobject and array
 * references. Calling any of them before a library exporting its symbol is loaded throws
 * UnsatisfiedLinkError.
 */
package YY_J;

// Entry points implemented in a bundled native library.
public class N {
    /**
     * Under default JNI name lookup the native symbol is Java_YY_1J_N_M_00024mITdbo, because the
     * underscore in the package becomes _1 and the dollar sign becomes _00024. Renaming this
     * method, the class or its package therefore changes the symbol the JVM searches for.
     */
    public static native String M$mITdbo(String text);

    /**
     * No two methods here share a name, so the short JNI symbol without an argument-signature
     * suffix is enough; adding an overload would require the long form, which appends __ and the
     * mangled parameter descriptor.
     */
    public static native long M$oMD214(String text, long longValue, int intValue, int intValue2, int intValue3, int intValue4);

    /**
     * Because every method is static, the native function receives the jclass of N as its second
     * argument instead of an instance reference.
     */
    public static native void M0s8NeYn(long longValue, Object object, int intValue, String text);

    public static native long M135Cu0D(long longValue);

    public static native boolean M1U7GISh(long longValue, String text, String text2);

    public static native void M1cMYXGO(String text);

    public static native int M1gJHszj(String text, int intValue);

    public static native void M3OkKK$E(long longValue, Object object, String[] strings, String text, String text2);

    public static native long M3fyJbWx(String text);

    public static native int M4mrObfZ(String text);

    public static native void M4pdL22s(long longValue);

    public static native void M4znfYdB(long longValue, Object object, boolean flag);

    public static native boolean M51RPBJe(long longValue, Object object, String text);

    public static native void M5K_ewhl(String text);

    /**
     * A byte parameter arrives as a signed jbyte from -128 to 127, and the byte[] arrives as a
     * jbyteArray reference; Java itself does not stop a caller from passing null for it.
     */
    public static native long M5_IQXaH(int intValue, int intValue2, boolean flag, boolean flag2, byte byteValue, byte[] bytes);

    public static native void M6Dz0nZ5(long longValue, Object object);

    public static native void M6H_IiaF(int intValue, String text);

    public static native void M6qPOXs2(long longValue);

    public static native void M6sIJDgy(long longValue, Object object, boolean flag, boolean flag2, boolean flag3);

    public static native String M6xubM8G();

    public static native byte[] M7CZ_Klr();

    public static native void M7UXCmoq(String text, long longValue, int intValue, long longValue2);

    public static native void M9XfPu17(String text, String text2);

    public static native long MA4X1aZa(Object object, long longValue, long longValue2);

    /**
     * All sixteen arguments reach the native side positionally, with no names kept, so any change
     * to their order or types here must be matched in the native implementation.
     */
    public static native long MB3ntV7V(String text, String text2, boolean flag, String text3, boolean flag2, boolean flag3, boolean flag4, int intValue, long longValue, String text4, long longValue2, boolean flag5, boolean flag6, int intValue2, boolean flag7, boolean flag8);

    public static native void MBT1i5cd(long longValue, Object object, long longValue2, int intValue);

    public static native int MBmi47f6(long longValue);

    public static native void MCIk73GZ(long longValue, Object object);

    public static native void MCImhGql();

    public static native void MCOoy9aL(long longValue, Object object, int intValue);

    public static native void MDHCz3JR(long longValue, Object object, int intValue, String[] strings);

    public static native void MDkrKi31(String[] strings);

    public static native void MDpuHJTB(long longValue, Object object, long longValue2);

    public static native void MERCiIV8(long longValue);

    public static native void MFFiCWBO(long longValue, Object object, int intValue, String[] strings);

    public static native void MFFzPOVw();

    public static native void MFMSMsgZ(long longValue, long longValue2, int intValue);

    public static native boolean MFTJCvBh();

    public static native void MFpRjSMv(long longValue, Object object);

    public static native void MGDonLy0(long longValue, String text);

    public static native void MGLIR7Sc(long longValue, Object object);

    public static native void MGVAvp19();

    public static native void MGnQU$47(long longValue, Object object, long longValue2);

    public static native void MGpRIf3P(int intValue);

    public static native long MH0bOwlk(Object object);

    public static native void MHopMqLX(String text, long longValue);

    public static native void MHz6Fn06();

    public static native String[] MHzche6O();

    public static native long MILRV9Ch(String text, long longValue, int intValue, int intValue2, int intValue3, int intValue4);

    public static native void MJcct7gJ(long longValue, long longValue2);

    public static native void MJl0LdjQ(long longValue);

    public static native void MKFm_qQ7(long longValue, Object object);

    public static native long ML0T8q1U();

    public static native void ML40H8ed(String text, String text2);

    public static native void MLJecZJ9(String text);

    /**
     * The Throwable is passed as an ordinary object reference; handing it over does not throw it
     * on the Java side.
     */
    public static native void MLlibBXh(boolean flag, Throwable throwable);

    public static native void MMD4ZSzS(long longValue);

    public static native void MMQNrx78(long longValue, long longValue2);

    public static native void MMW1G0N1(long longValue);

    public static native void MOgCa3d$();

    public static native int MOiBJ1qS();

    public static native void MPquHBNa(String[] strings);

    /**
     * int and long map to jint and jlong, fixed at 32 and 64 bits on every platform, so these
     * values keep their range whatever the native build.
     */
    public static native int MQMYpXhW(long longValue, byte[] bytes, int intValue, int intValue2, byte[] bytes2, boolean flag);

    public static native void MRN$Vid3();

    public static native void MROCxiBo();

    public static native void MRlw2LEn(String text, long longValue, int intValue, long longValue2);

    public static native void MS2l1kNx(long longValue, Object object, boolean flag);

    public static native void MTDsfZGe(String text, long longValue);

    public static native void MTILOhAQ(int intValue, boolean flag, boolean flag2, byte byteValue, byte[] bytes, Object object, long longValue);

    public static native void MTULt02u(long longValue, Object object, String text, boolean flag, int intValue);

    public static native void MUoYiNbY(String text, String text2);

    public static native int MYCy46Jt(Object object, long longValue, byte[] bytes, int intValue, int intValue2);

    public static native void MYwg$x8E(long longValue);

    public static native String MZJ2lrZY(String text);

    public static native void MZJzyjAa(int intValue);

    public static native long MZUjq_V0(int intValue, int intValue2, int intValue3, int intValue4);

    public static native String MZWMOP4I(String text, String text2);

    public static native void M_Gv8TwM(String text, long longValue, long longValue2);

    public static native void M_y76mct(String text);

    public static native void MabZ5m6r(long longValue, Object object);

    public static native void MbPIImnU(long longValue, Object object, int intValue, long longValue2);

    public static native int McDUim_I(long longValue, Object object, String text, int intValue, String text2, String[] strings, boolean flag);

    public static native long McKJz7S5();

    public static native String MdC43qwX(String text);

    public static native boolean MdFi6sVQ(long longValue);

    public static native void MeBvNXm5(long longValue, Object object);

    public static native boolean Mf$a0FBT(long longValue, String text, String text2);

    public static native boolean MfCxA8r3(long longValue, Object object, Object object2, int intValue, int intValue2);

    public static native void MfPKLMOb(long longValue);

    public static native void MffNhCLU(String text, long longValue);

    public static native long MfjXWA3b(long longValue);

    public static native void MgIIMpT9(long longValue, Object object, Object object2);

    public static native long MgZ6DfEQ(Object object, boolean flag);

    public static native boolean MgwJQAH1(long longValue, Object object, String text, boolean flag);

    public static native void Mhp54Oqs(long longValue, Object object);

    public static native void MiAkQ_SU(int intValue);

    public static native void MiJIMrTb(long longValue, Object object, long longValue2);

    public static native void MjkxYa$B(long longValue, Object object, String text, String text2);

    public static native long Mk1ai9mx(String text, long longValue, int intValue);

    public static native void MkCErf0X(long longValue, long longValue2, String text, String text2);

    public static native long MklbOJun();

    public static native void MmS4zlEt(String text);

    public static native boolean Mmqqda9c(String text);

    public static native void MmyrhqXB(String text, long longValue, int intValue, long longValue2);

    public static native long MnDEFloP(Object object);

    public static native int MnO2u2DQ(int intValue);

    public static native void MnPUhNKP(long longValue, Object object, boolean flag);

    public static native boolean MorcXgQd(String text, String text2);

    public static native String MpCt7siL(String text);

    public static native void MpF$179U(long longValue, Object object, long[] longs);

    public static native void MpWH3VIr(long longValue, Object object, int intValue, boolean flag);

    public static native void MpnFLFF2(long longValue, Object object, boolean flag);

    public static native long MqTDYvZd(Object object, long longValue, boolean flag, boolean flag2, boolean flag3, int intValue, boolean flag4, int intValue2);

    public static native void MrKsqeCD(String text, long longValue, long longValue2);

    public static native void MrMNu2jL(long longValue, String text, String text2, String text3, String text4);

    public static native void MrWG2uUW(String text, long longValue, int intValue, long longValue2);

    public static native boolean MsCvypjU(String text);

    public static native boolean MsOKBrZ5(String text, byte[] bytes);

    public static native void Mt26m31j(long longValue, Object object, int intValue);

    public static native long MtKTTHie(String text, long longValue, boolean flag);

    public static native long MuOIsMvf(Object object, long longValue, String text, int intValue, boolean flag, long longValue2, boolean flag2, boolean flag3, boolean flag4, boolean flag5, int intValue2, boolean flag6, int intValue3);

    /**
     * A byte[][] arrives as a jobjectArray whose elements are jbyteArray references, each read
     * separately on the native side.
     */
    public static native void Muq3ic6p(long longValue, String text, byte[][] byteArrays, boolean flag, long longValue2);

    public static native void Muzzhk_L(long longValue, Object object, boolean flag);

    public static native boolean MvHusd1J(long longValue, Object object, String text, String text2);

    public static native String MvO$oy3r(int intValue);

    public static native void Mw73xTww(String text, String text2);

    /**
     * Object[] arrives as a jobjectArray and each int[] as a jintArray, so the three arrays are
     * separate references with no length tie enforced by Java.
     */
    public static native boolean MwJCBTMQ(long longValue, Object object, Object[] objects, int[] ints, int[] ints2, boolean flag);

    public static native void MyRIv1Ij(long longValue, String text, int intValue, int intValue2);

    public static native long MymnNC4_(Object object, long longValue, long longValue2);

    public static native void MyoFZt$2(long longValue, Object object, String text, int intValue, String text2, String[] strings);
}
