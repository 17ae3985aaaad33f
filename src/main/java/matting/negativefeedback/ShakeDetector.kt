/*
 * Turns accelerometer events into shake reports. The detector registers itself on construction and
 * samples at most once every 100 ms. It scores each sample from the change since the previous
 * sample and the time elapsed. After five samples it tells the listener whether any score reached
 * 25, along with the highest score. Reports reach only a listener set with setListener, and stop
 * both unregisters the detector and drops that listener.
 */
package matting.negativefeedback

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.beauty.util.BeautyLog
import kotlin.math.abs
import kotlin.math.sqrt
import tv.athena.live.beauty.ui.bridge.appRuntime

class ShakeDetector: SensorEventListener {
    private var sensorManager: SensorManager? = null
    private var lastValues = floatArrayOf(0.0f, 0.0f, 0.0f)
    /**
     * Starting at 0 means the first event always passes the 100 ms gate. Its interval is then the
     * full wall-clock time, so the first score is close to 0.
     */
    private var lastTimestamp: Long = 0L
    private var listener : ShakeListener? = null
    private val recentScores = mutableListOf<Double>()

    init {
        start()
    }
    fun start() {
        BeautyLog.logInfo("ShakeDetector", "start")
        sensorManager = appRuntime.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        accelerometer?.also { sensor ->
            sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }
    fun stop() {
        BeautyLog.logInfo("ShakeDetector", "stop")
        sensorManager?.unregisterListener(this)
        listener = null
    }
    override fun onSensorChanged(event: SensorEvent?) {
        event?.let {
            val currentTimestamp = System.currentTimeMillis()
            // 每 100ms 检测一次
            val interval = currentTimestamp - lastTimestamp
            // Events arriving within 100 ms of the last sampled one are skipped, and neither the
            // reference values nor the timestamp change.
            if (interval < 100) {
                return
            }
            lastTimestamp = currentTimestamp

            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]

            // 计算三轴加速度的仪表读数变化
            val deltaX = abs(x - lastValues[0])
            val deltaY = abs(y - lastValues[1])
            val deltaZ = abs(z - lastValues[2])

            // 更新上一次的加速度
            lastValues[0] = x
            lastValues[1] = y
            lastValues[2] = z

            // 计算摇晃的强度（通过计算三个轴的加速度变化量来判断）
            val shakeIntensity = sqrt((deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ).toDouble()) / interval * 10000

            recentScores.add(shakeIntensity)

            // Scores are judged in separate batches of five. When no listener is set, the batch is
            // still evaluated and then discarded.
            if (recentScores.size == 5) {
                // 如果最近 5 次的分数中有异常高的（≥25），即视为摇晃状态
                val isShaking = recentScores.any { it >= 25 }
                // 手机的摇晃分数取最近 5 次中最大的分数
                val maxVal = recentScores.maxOrNull() ?: 0.0
                // 发送摇晃状态和摇晃分数
                listener?.onShake(isShaking, maxVal)
                // 清空最近 5 次分数
                recentScores.clear()
            }
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }
    fun setListener(listener: ShakeListener) {
        this.listener = listener
    }
}
