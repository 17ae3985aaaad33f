package matting.negativefeedback

/**
 * @className ToastTime
 * @description Toast 时间记录结构体
 */
data class ToastTime(
    var dirtyTime: Long, //画面脏
    var portraitDeviateTime: Long,  //人像偏离
    var shakeTime:Long, //晃动
    var faceNotDetectedTime: Long,  //脸部未检测
    var resetTime: Long //重置时间
)
