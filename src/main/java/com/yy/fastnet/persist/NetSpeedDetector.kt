/*
 * Classifies Wi-Fi ping times as weak or good and reports the outcome through notifyWifiStatus:
 * false after a run of weak pings, true after enough good ones. checkWeakNetPerformance is the
 * entry point. Good pings feed a ten-sample sliding window whose mean and standard deviation set
 * mDynamicThreshold. Weak pings collect in a short buffer, and their average can later be compared
 * with cellular ping averages. The object monitor guards Wi-Fi state and the read-write lock
 * guards cellular samples; reset clears both but keeps the learned threshold.
 */
package com.yy.fastnet.persist

import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sqrt
import tv.athena.klog.api.KLog

private const val TAG = "FastNet-NetSpeedDetector"
private const val CONTINUOUS_DETECT_NETWORK_TIMES = 3
private const val CONTINUOUS_CELLULAR_TIME_MAX_NUM = 3
private const val DISCARD_PING_TIME_TIMES = 3
private const val WINDOW_SIZE = 10
private const val THRESHOLD_FACTOR = 2.5
private const val MIN_THRESHOLD = 200L
private const val WEAK_NETWORK_THRESHOLD = 10000L

class NetSpeedDetector(private val notifyWifiStatus: (isWithinLimit: Boolean) -> Unit) {

    /**
     * Starts at 2.5 times the configured weak-speed limit, floored at 200, and is replaced once
     * the window first fills.
     */
    private var mDynamicThreshold: Long = defaultDynamicThreshold()
    /**
     * Capacity is two above WINDOW_SIZE, so the eleventh offer succeeds before the oldest sample
     * is polled.
     */
    private val mPingTimeQueue by lazy { ArrayBlockingQueue<Long>(WINDOW_SIZE + 2)}
    /**
     * Running sums of window values and their squares, updated on each offer and poll so mean and
     * variance need no rescan.
     */
    private var mSum = 0.0
    private var mSumSquares = 0.0
    /**
     * Counts pings dropped while the window is empty; after three, none are dropped again until
     * reset.
     */
    private var mDiscardTimes = 0

    private var mWeakNetworkTimeSum = 1L
    /**
     * Set only when checkWeakNetwork reports weak Wi-Fi; zero means no weak average exists, which
     * needActivateSendWifiPing treats as needing a ping.
     */
    private var mWeakNetworkTimeAverage = 0L
    private val mLastWeakNetworkTime by lazy { ArrayBlockingQueue<Long>(5)}
    private val mLastWellNetworkTime by lazy { ArrayBlockingQueue<Long>(5)}
    private var mCellularNetworkTimeSum = 0L
    private var mCellularNetworkTimeAverage = 0L

    private val mLastCellularNetworkTime by lazy { ArrayBlockingQueue<Long>(5) }

    /**
     * Guards the cellular samples, sum and average; Wi-Fi state uses the object monitor instead.
     */
    private val rwWellNetworkDataLock = ReentrantReadWriteLock()
    private val wWellNetworkDataLock = rwWellNetworkDataLock.writeLock()
    private val rWellNetworkDataLock = rwWellNetworkDataLock.readLock()

    private fun defaultDynamicThreshold(): Long {
        return (FNProxyOption.WEAK_NET_SPEED_LIMIT * THRESHOLD_FACTOR).toLong()
            .coerceAtLeast(MIN_THRESHOLD)
    }

    /**
     * Weak if the ping reaches WEAK_NETWORK_THRESHOLD or exceeds the smaller of mDynamicThreshold
     * and WEAK_NET_SPEED_LIMIT.
     */
    private fun weakPingTime(pingTime: Long): Boolean {
        return pingTime >= WEAK_NETWORK_THRESHOLD || pingTime > mDynamicThreshold || pingTime > FNProxyOption.WEAK_NET_SPEED_LIMIT
    }

    fun reset() {
        KLog.i(TAG, "[reset]")
        synchronized(this) {
            mDiscardTimes = 0
            clearSlideWindow()
            clearWeakNetworkData()
            clearWellNetworkData()
        }
       // Runs outside the monitor because cellular data has its own lock.
       clearCellularNetworkData()
    }

    fun addCellularPingTime(pingTime: Long) {
        KLog.d(TAG, "[addCellularPingTime] pingTime=$pingTime")
        wWellNetworkDataLock.lock()
        try {
            mLastCellularNetworkTime.offer(pingTime)
            mCellularNetworkTimeSum += pingTime
            // Keeps the newest three samples and subtracts the evicted one from the sum; the
            // average is set only once three exist, e.g. 90, 120 and 150 give 120.
            if (CONTINUOUS_CELLULAR_TIME_MAX_NUM < mLastCellularNetworkTime.size) {
                val pollTime = mLastCellularNetworkTime.poll()
                mCellularNetworkTimeSum -= pollTime ?: 0L
            }
            if (CONTINUOUS_CELLULAR_TIME_MAX_NUM <= mLastCellularNetworkTime.size) {
                mCellularNetworkTimeAverage = mCellularNetworkTimeSum / CONTINUOUS_CELLULAR_TIME_MAX_NUM
            }
        } finally {
            wWellNetworkDataLock.unlock()
        }
    }

    fun cellularBetterWifi(): Boolean {
        // A zero cellular average means fewer than three samples so far, so cellular is never
        // preferred before then.
        return mCellularNetworkTimeAverage != 0L && mCellularNetworkTimeAverage < mWeakNetworkTimeAverage
    }

    private fun clearWeakNetworkData() {
        if (mLastWeakNetworkTime.size > 0) {
            mWeakNetworkTimeSum = 0L
            mWeakNetworkTimeAverage = 0L
            mLastWeakNetworkTime.clear()
        }
    }

    private fun clearCellularNetworkData() {
        wWellNetworkDataLock.lock()
        try {
            if (mLastCellularNetworkTime.size > 0) {
                mCellularNetworkTimeSum = 0L
                mCellularNetworkTimeAverage = 0L
                mLastCellularNetworkTime.clear()
            }
        } finally {
            wWellNetworkDataLock.unlock()
        }
    }

    private fun clearWellNetworkData() {
        if (mLastWellNetworkTime.size > 0) {
            mLastWellNetworkTime.clear()
        }
    }

    private fun addPingTimeAndCalcThreshold(pingTime: Long) {
        // Weak pings never enter the window, so spikes cannot raise the threshold.
        if (weakPingTime(pingTime)) {
            return
        }
        mPingTimeQueue.offer(pingTime)
        mSum += pingTime
        mSumSquares += pingTime * pingTime
        if (mPingTimeQueue.size >= WINDOW_SIZE) {
            if (mPingTimeQueue.size > WINDOW_SIZE) {
                val oldValue = mPingTimeQueue.poll()
                mSum -= oldValue!!
                mSumSquares -= oldValue * oldValue
            }
            // Dividing by WINDOW_SIZE holds because the window has exactly ten values here. For
            // example, five 50s and five 150s give a mean of 100 and a variance of
            // (125000-100000)/9, about 2778. That gives a stdDev of about 52.7 and a threshold of
            // 100 + max(100, 131.8), about 231.
            val mean = mSum / WINDOW_SIZE
            val variance =
                (mSumSquares - WINDOW_SIZE * mean * mean) / (WINDOW_SIZE - 1) // unbiased estimator calculation
            // abs keeps sqrt defined if rounding pushes the variance slightly below zero.
            val stdDev = sqrt(abs(variance))
            mDynamicThreshold =
                (mean + max(mean, stdDev * THRESHOLD_FACTOR)).toLong().coerceAtLeast(MIN_THRESHOLD)
            KLog.d(TAG, "[addPingTimeAndCalcThreshold] mSum: $mSum, mSumSquares: $mSumSquares, variance: $variance")
            KLog.d(
                TAG,
                "[addPingTimeAndCalcThreshold] mean: $mean, stdDev: $stdDev, mDynamicThreshold: $mDynamicThreshold"
            )
        }
    }

    private fun clearSlideWindow() {
        if (mPingTimeQueue.size > 0) {
            mSum = 0.0
            mSumSquares = 0.0
            mPingTimeQueue.clear()
        }
    }

    fun needActivateSendCellularPing(): Boolean {
        rWellNetworkDataLock.lock()
        try {
            // Requests more cellular pings until three samples are held.
            return mLastCellularNetworkTime.size < CONTINUOUS_CELLULAR_TIME_MAX_NUM
        } finally {
            rWellNetworkDataLock.unlock()
        }
    }

    fun needActivateSendWifiPing(): Boolean {
        return mWeakNetworkTimeAverage == 0L
    }

    internal fun checkWeakNetPerformance(pingTime: Long): Boolean {
        KLog.d(TAG, "[checkWeakNetPerformance] pingTime=$pingTime, mDynamicThreshold=$mDynamicThreshold")
        val currentTime = System.nanoTime()
        synchronized(this) {
            // Drops incoming pings only while the window is empty, and at most three times before
            // a reset.
            if (mPingTimeQueue.isEmpty() && mDiscardTimes < DISCARD_PING_TIME_TIMES) {
                KLog.i(TAG, "[checkWeakNetPerformance] mDiscardTimes: $mDiscardTimes")
                mDiscardTimes++
                return false
            }
            // A weak ping is buffered and returns true; any notification happens inside
            // checkWeakNetwork.
            if (weakPingTime(pingTime)) {
                checkWeakNetwork(pingTime)
                return true
            }
            // After fewer than three weak pings, a good ping replays them into the window, where
            // addPingTimeAndCalcThreshold still drops any that weakPingTime flags; the weak buffer
            // is then cleared.
            if (mLastWeakNetworkTime.size < CONTINUOUS_DETECT_NETWORK_TIMES) {
                val lastWeakNetworkDataIterator = mLastWeakNetworkTime.iterator()
                while (lastWeakNetworkDataIterator.hasNext()) {
                    val pingTimeData = lastWeakNetworkDataIterator.next()
                    addPingTimeAndCalcThreshold(pingTimeData)
                }
            }
            clearWeakNetworkData()
            // checkWellNetwork runs before this ping is added, so its full-window test sees the
            // size before this sample.
            checkWellNetwork(pingTime)
            addPingTimeAndCalcThreshold(pingTime)
        }
        val nanoTime = System.nanoTime() - currentTime
        KLog.d(TAG, "[checkWeakNetPerformance] eclipse nanoTime: $nanoTime")
        return false
    }

    private fun checkWeakNetwork(pingTime: Long) {
        KLog.d(TAG, "[checkWeakNetwork] pingTime=$pingTime")
        mLastWeakNetworkTime.offer(pingTime)
        mWeakNetworkTimeSum += pingTime
        if (mLastWeakNetworkTime.size > CONTINUOUS_DETECT_NETWORK_TIMES) {
            mWeakNetworkTimeSum -= mLastWeakNetworkTime.poll() ?: 0L
        }
        // A ping at or above WEAK_NETWORK_THRESHOLD reports weak Wi-Fi after two samples instead
        // of three.
        val allowProcessAfterTimeout = pingTime >= WEAK_NETWORK_THRESHOLD && mLastWeakNetworkTime.size > 1
        if (mLastWeakNetworkTime.size >= CONTINUOUS_DETECT_NETWORK_TIMES || allowProcessAfterTimeout) {
            // The weak buffer is kept, so each further weak ping recomputes the average and
            // notifies again. The good buffer and window are cleared, so recovery needs fresh good
            // samples.
            mWeakNetworkTimeAverage = mWeakNetworkTimeSum / mLastWeakNetworkTime.size
            notifyWifiStatus(false)
            clearWellNetworkData()
            clearSlideWindow()
        }
    }

    private fun checkWellNetwork(pingTime: Long) {
        KLog.d(TAG, "[checkWellNetwork] pingTime=$pingTime, ${mPingTimeQueue.size}")
        // A ping counts as good if it is below the speed limit, or below the learned threshold
        // once the window is full. Once three good samples are buffered, notifyWifiStatus(true)
        // fires, and each later good ping fires it again.
        if (pingTime < FNProxyOption.WEAK_NET_SPEED_LIMIT || (pingTime < mDynamicThreshold && mPingTimeQueue.size == WINDOW_SIZE)) {
            mLastWellNetworkTime.offer(pingTime)
            if (mLastWellNetworkTime.size > CONTINUOUS_DETECT_NETWORK_TIMES) {
                mLastWellNetworkTime.poll()
            }
            if (mLastWellNetworkTime.size >= CONTINUOUS_DETECT_NETWORK_TIMES) {
                notifyWifiStatus(true)
            }
        }
    }
}
