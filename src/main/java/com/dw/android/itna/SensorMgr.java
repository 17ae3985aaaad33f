/*
 * Sensor-collection singleton whose behaviour lives in native code: getting the instance,
 * starting, stopping and per-event work have no Java bodies. The Java side holds the sensor fields
 * and the static mIsStop flag. The listener classes SensorMgr$1 and SensorMgr$2 check that flag
 * before passing each event to SensorChangedWork. This class's own onSensorChanged and
 * onAccuracyChanged are empty, so events delivered to this object directly are discarded.
 */
package com.dw.android.itna;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

public class SensorMgr implements SensorEventListener {
    public native void init(Context context);
    public native void StartRegister();
    public static native SensorMgr getInstance();
    public native void doStart();
    public native void doStop();


    /**
     * 传感器读数模块
     **/

    final native void SensorChangedWork(SensorEvent event);

    public native int getShakeSpeed(SensorEvent event);

    public native void getOrientation();

    public static final int UPTATE_INTERVAL_TIME = 200;

    // 最大数组容量
    public final static int MAX_ARRAY = 50;

    public long lastUpdateTime;

    /**
     * Multiplying a nanosecond count by this gives seconds, e.g. 200000000 ns times NS2S is 0.2 s.
     */
    public static final float NS2S = 1.0f / 1000000000.0f;

    // 3个方向的重力加速度值
    public float[] gravity;
    // 3个方向的地磁强度值
    public float[] geomagnetic;
    // 旋转矩阵，用来保存磁场和加速度的数据
    public float r[];
    // 模拟方向传感器的数据（原始数据为弧度）
    public float values[];

    /**
     * 计步器读数
     **/
    public final int mStepCount = 0;

    /**
     * Like mStepCount this is final at 0, so Java code always reads 0 here.
     */
    public final int mStepCount1 = 0;

    /**
     * 陀螺仪
     **/
    // 陀螺仪
    public Sensor mSensorGyroscope;

    public long mGyroscopetime = 0;

    public float mLastX = 0;

    public float mLastY = 0;

    public float mLastZ = 0;

    public float tMax = 1.0f;

    /**
     * Static, so one flag governs both listener classes, which check it on every event.
     */
    public static boolean mIsStop = false;

    /**
     * Never assigned in Java; getInstance is native.
     */
    public static SensorMgr mInstance = null;
    public HandlerThread mHandlerThread;
    public              Handler mhandler;
    public SensorManager sensorManager;

    public Sensor accelerometerSensor;   // 加速度
    public Sensor magneticSensor;    // 地磁
    public Sensor mSensorStepDetector; // TYPE_STEP_DETECTOR 计步器
    public Sensor mSensorLight; // TYPE_LIGHT 光线感应
    public SensorEventListener mListener;
    public Context mContext;
    public native void SendData(int idx, double[] a_pData);

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }
}
