/*
 * Keeps the intelligent-beauty state as state flows: the computed face effect, the shape toggle,
 * an info string and the selected sex, plus one plain orientation value. Each setter logs and then
 * pushes into a private MutableStateFlow, and callers observe the read-only StateFlow view.
 * Collectors get the latest value at once, which starts as null, or false for the shape status.
 */
package ui.beauty.intelligent

import app.beauty.sticker.property.FaceEffect
import app.beauty.util.BeautyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class IntelligentRepository(userScope: CoroutineScope) {

    private val _intelligentEffect = MutableStateFlow<FaceEffect?>(null)
    private val _shapeStatus = MutableStateFlow(false)
    private val _intelligentInfo = MutableStateFlow<String?>(null)
    private val _sex = MutableStateFlow<Int?>(null) // null 未知，1 男，2 女
    val sex: StateFlow<Int?> = _sex
    val intelligentInfo: StateFlow<String?> = _intelligentInfo

    /**
     * Held as a plain field rather than a flow, so changes are not observable; it is read and
     * written only through the functions and property below.
     */
    private var _lastScreenOrientation: Int? = null
    fun setLastScreenOrientation(v:Int?){
        this._lastScreenOrientation = v
        BeautyLog.logInfo(TAG, "set lastScreenOrientation=$v")
    }
    /**
     * Without these JVM names, the property's generated accessors would clash with the explicit
     * getLastScreenOrientation and setLastScreenOrientation functions; from Kotlin, both routes
     * reach the same field.
     */
    @get:JvmName("lastScreenOrientationOf") @set:JvmName("lastScreenOrientationTo")
    var lastScreenOrientation: Int?
        get() = getLastScreenOrientation()
        set(value) = setLastScreenOrientation(value)
    fun getLastScreenOrientation():Int?{
        return this._lastScreenOrientation
    }
    /**
     * Maps null to null, true to 1 and false to 2.
     */
    fun selectSex(isMan: Boolean?) {
        BeautyLog.logInfo(TAG,"[selectSex] isMan:$isMan")
        if (isMan == null) {
            // tryEmit on a MutableStateFlow always succeeds, and emitting a value equal to the
            // current one does not notify collectors again.
            _sex.tryEmit(null)
        } else {
            _sex.tryEmit(if (isMan == true) 1 else 2)
        }
    }

    fun applyIntelligentCalculateEffect(faceEffect: FaceEffect?) {
        BeautyLog.logInfo(TAG,"[applyIntelligentCalculateEffect] $faceEffect")
        _intelligentEffect.tryEmit(faceEffect)
    }

    val intelligentEffect: StateFlow<FaceEffect?> = _intelligentEffect

    fun setIntelligentShapeStatus(status: Boolean) {
        BeautyLog.logInfo(TAG,"[setIntelligentShapeStatus] $status")
        _shapeStatus.tryEmit(status)
    }

    val intelligentShapeStatus: StateFlow<Boolean> = _shapeStatus


    fun setIntelligentInfo(ofInfo: String?) {
        BeautyLog.logInfo(TAG,"[setIntelligentInfo] ofInfo:$ofInfo")
        _intelligentInfo.tryEmit(ofInfo)
    }

    fun clear() {
    }

    companion object {
        private const val TAG = "IntelligentRepository"
    }

}
