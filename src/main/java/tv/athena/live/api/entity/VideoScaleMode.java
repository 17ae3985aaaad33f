package tv.athena.live.api.entity;

/**
 * 画面的剪切比例
 */
public enum VideoScaleMode
{
	/**
	 * 拉伸画面填充
	 */
	FILL_PARENT,
	ASPECT_FIT,
	/**
	 * 对图片进行裁剪来适应屏幕，可以避免画面被拉伸 没有变形
	 */
	CLIP_TO_BOUNDS
}
