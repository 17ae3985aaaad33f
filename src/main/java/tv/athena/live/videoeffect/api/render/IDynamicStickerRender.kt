package tv.athena.live.videoeffect.api.render

/**
 * 动态贴纸渲染接口
 */
interface IDynamicStickerRender : IVideoEffectRender {

    /**
     * 画面预览比例，用预览画面大小与原视频大小的比值，Rect 默认为原始视频大小，不需要设置预览比例
     * 否则会出现动态贴纸位置不确定性
     *
     */
    fun setPreviewSize(width: Int, height: Int)

    /**
     * 是否需要适配显示动态贴纸推荐位置，默认为是
     */
    fun setDisplayStickerDefaultLocation(enable: Boolean)

    /**
     * 更新贴纸的坐标，坐标系是以人脸中心点为原点，不含偏移量
     * @param x 绝对距离，指的是相对于原点水平距离，方向为向右
     * @param y 绝对距离，指的是相对于原点垂直距离，方向为向上，范围为0-1
     */
    fun updateStickerOffset(x: Float, y: Float)

    /**
     * 更新整个动态贴纸坐标（贴纸位置 + 贴纸内部偏移）
     * @param x 绝对距离 0-1，指的是相对于原点水平距离，方向为向右
     * @param y 绝对距离 0-1，指的是相对于原点垂直距离，方向为向上
     */
    fun updateStickerPosition(x: Float, y: Float)

    /**
     * 是否使用传过来的数值作为贴纸定位坐标
     * @param mode 0 使用人脸定位；1 使用传入定位坐标，默认为人脸定位模式。
     */
    fun setForceLocationMode(mode: Int)

    /**
     * 根据贴纸控制配置的人脸宽度，计算原始素材包的尺寸信息
     * 获取到素材包宽高 = 该方法返回的宽高，再乘配置的控制贴纸宽度的百分比
     * @return Pair<Float, Float> 动态贴纸本身单独模型宽高
     */
    fun getOriginEffectSize(): Pair<Float, Float>

    /**
     * 根据贴纸控制配置的人脸宽度，计算原始素材包的偏移量，记录贴纸模型坐标系中心点与贴纸资源包中的元素坐标系中心点之间的偏移
     * @return Pair<Float,Float> 返回元素中心点构成的贴纸本身坐标系与模型坐标系偏移量
     */
    fun getOriginOffset(location_x: Float, location_y: Float, point_x: Float, point_y: Float): Pair<Float, Float>

    /**
     * 存在资源包包的大小计算可能不一致，需要根据其中实际渲染的宽高比例等比例调整回传，提供获取动态贴纸宽高的方法
     */
    fun setOnStickerSizeCallback(callback: IStickerSizeCallback?)

    /**
     * Registered through setOnStickerSizeCallback. The reported size comes from the actual render
     * after stretching, so its aspect ratio may differ from both the package settings and
     * getOriginEffectSize.
     */
    interface IStickerSizeCallback {
        /**
         * @param width 需要注意的是，该宽高处理过拉伸逻辑，该宽高比可能与贴纸包里面设置的宽高比例不一致
         */
        fun onStickerSize(width: Int, height: Int)
    }
}
