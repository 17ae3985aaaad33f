package tv.athena.live.videoeffect.api.identifier.light

/**
 * 光线识别结果回调
 */
public interface ILightIdentifierListener {

    /**
     * 光线结果，取值见 [ILightIdentifier] 中的 LightClassifierType_ 常量
     */
    public fun onIdentifyLight(lightType: Int)
}
