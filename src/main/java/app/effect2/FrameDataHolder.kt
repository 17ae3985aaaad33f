/*
 * Wraps a single OrangeFilter OFP_FrameData in a read-only property.
 */
package app.effect2

import com.cydaria.OrangeFilter

class FrameDataHolder(
    val frameData: OrangeFilter.OFP_FrameData
)
