/*
 * Converts the app's media configuration models into the SDK's configuration objects, one
 * stateless companion function per type. Every function returns null for null input, so optional
 * settings pass through as null. Otherwise each builds a new SDK object and copies fields across
 * one to one. Layout positions go through the shared coordinate extension, both for the background
 * position and for each video position.
 */
package app.thunder.mapper

import m.thunder.core.media.model.CaptureReplaceVideo
import app.thunder.core.media.model.HostInfo
import m.thunder.core.media.model.LocalVideoCanvas
import m.thunder.core.media.model.MediaRecordingParams
import m.thunder.core.media.model.MultiVideoViewLayout
import m.thunder.core.media.model.VideoEncoderConfig
import app.thunder.core.media.model.VideoViewCoordinate
import com.pelmezo.livesdk.ThunderCaptureReplaceVideoConfig
import com.pelmezo.livesdk.ThunderHostInfo
import com.pelmezo.livesdk.ThunderMediaRecordingConfig
import com.pelmezo.livesdk.ThunderMultiVideoViewParam
import com.pelmezo.livesdk.ThunderVideoCanvas
import com.pelmezo.livesdk.ThunderVideoEncoderConfiguration
import com.pelmezo.livesdk.video.ThunderMultiVideoViewCoordinate

class ConfigMapper {
    companion object {
        fun toHostInfo(hostInfo: HostInfo?): ThunderHostInfo? {
            if (hostInfo == null) return null
            val thunderHostInfo = ThunderHostInfo()
            thunderHostInfo.success = hostInfo.success
            thunderHostInfo.errMsg = hostInfo.errMsg
            thunderHostInfo.ips = hostInfo.ips
            return thunderHostInfo
        }

        fun toVideoEncoderConfiguration(encoderConfig: VideoEncoderConfig?): ThunderVideoEncoderConfiguration? {
            if (encoderConfig == null) return null
            // Only dimensions and frame rate are passed, in that order, to the SDK constructor.
            return ThunderVideoEncoderConfiguration(encoderConfig.dimensions, encoderConfig.frameRate)
        }

        fun toVideoCanvas(videoCanvas: LocalVideoCanvas?): ThunderVideoCanvas? {
            if (videoCanvas == null) return null
            // Argument order follows the SDK constructor: view, render mode, uid, then channel id.
            return ThunderVideoCanvas(videoCanvas.view, videoCanvas.renderMode, videoCanvas.uid, videoCanvas.channelId)
        }

        fun toMultiVideoViewParam(layout: MultiVideoViewLayout?): ThunderMultiVideoViewParam? {
            if (layout == null) return null
            val param = ThunderMultiVideoViewParam()
            param.mBgBitmap = layout.bgBitmap
            // A null background position stays null here, because the extension accepts a nullable
            // receiver.
            param.mBgViewPosition = layout.bgViewPosition?.toVideoViewCoordinate()
            param.mView = layout.view
            param.mViewId = layout.viewId
            // For a null or empty list, mVideoViewPositions is never assigned, so it keeps
            // whatever the SDK object was built with.
            if (layout.videoViewPositions.isNullOrEmpty().not()) {
                // Capacity is preset to the source size, and entries are appended in source order.
                // For example, three positions become indexes 0 to 2 in the same order.
                param.mVideoViewPositions = ArrayList(layout.videoViewPositions!!.size)
                layout.videoViewPositions!!.forEach {
                    param.mVideoViewPositions.add(it.toVideoViewCoordinate())
                }
            }
            return param
        }

        fun toMediaRecordingConfig(recordingParams: MediaRecordingParams?): ThunderMediaRecordingConfig? {
            if (recordingParams == null) return null
            val recordingConfig = ThunderMediaRecordingConfig()
            recordingConfig.format = recordingParams.format
            recordingConfig.path = recordingParams.path
            return recordingConfig
        }

        fun toCaptureReplaceVideoConfig(replaceVideo: CaptureReplaceVideo?): ThunderCaptureReplaceVideoConfig? {
            if (replaceVideo == null) return null
            // apply sets path and playMode on the new config and returns that same object.
            return ThunderCaptureReplaceVideoConfig().apply {
                path = replaceVideo.path
                playMode = replaceVideo.playMode
            }
        }

        /**
         * Declared inside the companion, so this extension is in scope here without an import but
         * needs one elsewhere. It copies size, index and x/y position into a new SDK coordinate,
         * field for field.
         */
        fun VideoViewCoordinate?.toVideoViewCoordinate(): ThunderMultiVideoViewCoordinate? {
            if (this == null) return null
            val coordinate = ThunderMultiVideoViewCoordinate()
            coordinate.mHeight = height
            coordinate.mWidth = width
            coordinate.mIndex = index
            coordinate.mX = x
            coordinate.mY = y
            return coordinate
        }
    }
}
