package app.thunder.core.media.model

/**
 * A watermark picture set on the camera stream.
 */
class WaterMarkImage
