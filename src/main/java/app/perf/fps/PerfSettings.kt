package app.perf.fps

import app.effect.io.EffectLog

object PerfSettings {

    var dropPercentWarn: Float = 0.1f
        set(value) {
            field = value
            EffectLog.info(tag = "", msg = "frameRateDropPercentageWarn=$value")
        }

    var cvTriggerValue: Int = 100
        set(value) {
            field = value
            EffectLog.info(tag = "", msg = "cvTriggerValue=$field")
        }

    var expectedFrameRate = 17
        set(value) {
            // Only a positive rate updates frameIntervalMs and the change flag. A zero or negative
            // rate is stored without them.
            val last = field
            field = value
            if (value > 0) {
                // The division truncates. For example, 17 gives 1000 / 17 = 58 ms.
                frameIntervalMs = (1000.0 / value).toInt()
                // This is overwritten on every positive set, so it is true only if the latest set
                // changed the value. PerformanceHandler.postFrame clears it after resetting the
                // analyzers.
                isExpectedChanged = expectedFrameRate != last
                EffectLog.info(tag = "", msg = "expectedFrameRate=${expectedFrameRate}, last=$last")
            }
        }

    var isExpectedChanged = false


    /**
     * frame dump interval: ms
     * */
    var dumpIntervalMs = 6000L
        set(value) {
            field = value
            EffectLog.info(tag = "", msg = "dumpInterval=$value")
        }

    var frameIntervalMs = (1000.0 / expectedFrameRate).toInt()
        private set

    /**
     * when a frame gap exceeds the expected frame interval by more than this value,
     * the frame is counted as a freeze: ms
     */
    var frameGapWarn = 0
        set(value) {
            field = value
            EffectLog.info(tag = "", msg = "frameGapWarn=$value")
        }

}
