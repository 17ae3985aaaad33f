package tv.athena.live.videoeffect.engine

import com.cydaria.OrangeFilter.OFPSegmentMaskData

/**
 * Each call builds a new OFPSegmentMaskData. None of its fields are set here.
 */
object SegmentMaskDataFactory : () -> OFPSegmentMaskData {
    override fun invoke(): OFPSegmentMaskData {
        return OFPSegmentMaskData()
    }
}
