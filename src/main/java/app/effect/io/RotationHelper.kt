/*
 * Sets the image's rotateType and rotateResultType from the work rotate type, camera facing and
 * orientation. rotateType comes from an adjusted work type through a front or back table.
 * rotateResultType comes from the unadjusted work type through a table chosen by orientation 0 or
 * 2. Inputs outside 0–3 leave a field unchanged.
 */
package app.effect.io

import com.cydaria.OrangeFilter

object RotationHelper {
  fun applyRotation(
    imageInfo: OrangeFilter.OFP_ImageInfo,
    currentWorkRotateType: Int,
    isFront: Boolean,
    cameraOrientation: Int
  ) {
    var rotateType = currentWorkRotateType
    if (!isFront && currentWorkRotateType == 0) {
      rotateType = 2
    } else if (!isFront && currentWorkRotateType == 2) {
      rotateType = 0
    }
    var isRatio = false // 比值是不是反过来
    if (cameraOrientation == 0 || cameraOrientation == 2) {
      isRatio = true
    }
    // Flips bit 1 for orientation 270 with an odd type or 90 with an even one. For example, a back
    // camera with work type 0 and orientation 90 becomes 2, then 0, so rotateType is 2 and
    // rotateResultType is 0.
    if (cameraOrientation == 270 && rotateType and 0x01 == 1 || cameraOrientation == 90 && rotateType and 0x01 == 0) {
      rotateType = rotateType xor 0x2
    }
    if (isFront) {
      when (rotateType) {
        0 -> imageInfo.rotateType = 0
        1 -> imageInfo.rotateType = 3
        2 -> imageInfo.rotateType = 2
        3 -> imageInfo.rotateType = 1
      }
    } else {
      when (rotateType) {
        0 -> imageInfo.rotateType = 2
        1 -> imageInfo.rotateType = 1
        2 -> imageInfo.rotateType = 0
        3 -> imageInfo.rotateType = 3
      }
    }
    if (isRatio) {
      when (currentWorkRotateType) {
        0 -> imageInfo.rotateResultType = 1
        1 -> imageInfo.rotateResultType = 0
        2 -> imageInfo.rotateResultType = 3
        3 -> imageInfo.rotateResultType = 2
      }
    } else {
      when (currentWorkRotateType) {
        0 -> imageInfo.rotateResultType = 0
        1 -> imageInfo.rotateResultType = 3
        2 -> imageInfo.rotateResultType = 2
        3 -> imageInfo.rotateResultType = 1
      }
    }
  }
}
