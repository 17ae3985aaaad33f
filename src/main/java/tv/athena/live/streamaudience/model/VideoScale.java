package tv.athena.live.streamaudience.model;

/**
 * 大小适配枚举类
 *
 */
public enum VideoScale {
    /**
     * Constant order fixes each ordinal(), so add new modes at the end rather than reorder.
     */
    FillParent,
    AspectFit,//保持预设的长宽比例不变，例如 16 x 9
    ClipToBounds
}
