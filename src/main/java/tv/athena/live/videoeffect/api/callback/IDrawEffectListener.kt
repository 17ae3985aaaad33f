package tv.athena.live.videoeffect.api.callback

import com.cydaria.OrangeFilter

/**
 * getRenderName tells listeners apart, and the number from getRenderIndex is the type later passed
 * back to onDrawResult.
 */
public interface IDrawEffectListener {

    /**
     * Draw 回调的类型名称，用于区分不同的 Listener
     */
    public fun getRenderName(): String

    /**
     * Draw 回调的类型，返回的数字用于在绘制结果回调 [onDrawResult] 时表示是哪个 Draw 回调的结果
     */
    public fun getRenderIndex(): Int

    /**
     * Draw 回调，这里会绘制对应的内容，[data] 里面携带绘制用的各种信息
     */
    public fun onOfpFrameData(data: OrangeFilter.OFP_FrameData)

    /**
     * Draw 结果回调，不同AI信息的 Draw Listener，需要根据 [type] 来做针对性处理
     */
    public fun onDrawResult(type: Int)

    /**
     * DrawEffect 转换回调，回调后需要处理对应 Draw Effect 的 UI 状态
     *
     * @param current 代表当前的 Draw Effect 显示状态
     * @param target 代表即将变更为的 Draw Effect 显示状态
     */
    public fun onDrawDirectionChanged(current: Int, target: Int)
}
