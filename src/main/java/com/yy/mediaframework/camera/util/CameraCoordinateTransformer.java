package com.yy.mediaframework.camera.util;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

/**
 * Converts rectangles between preview (view) space and the camera2 active-array space for one
 * camera.
 */
public class CameraCoordinateTransformer {
    public int mDisplayRotate = 90;
    public RectF mDriverRectF;
    public final Matrix mPreviewToCameraTransform;
    public final Matrix mPreviewToCameraTransformInvert;

    
    /**
     * Creates a coordinate converter for converting coordinates from preview
     * (UI) space to and from camera (sensor) space. The converter only deals
     * with a single camera, so if you switch cameras, you need to create a new
     * instance of the converter.
     *
     * @param characteristics used to know about the active array and lens
     *            direction (front or back).
     * @param previewRect the crop region of the preview in view coordinates or
     *            a {@link RectF} that matches the whole view size for full
     *            screen view.
     * @param displayRotate the display rotation in degrees.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CameraCoordinateTransformer(final CameraCharacteristics characteristics,
            final RectF previewRect,int displayRotate) {

        mDisplayRotate = displayRotate;

        Rect activeArray = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

        Integer cameraSensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        if (cameraSensorOrientation != null) {
            int i = cameraSensorOrientation;
        }

        // Must be set before previewToCameraTransform runs, which maps onto this rectangle.
        mDriverRectF = new RectF(activeArray);
        
        Integer cameraFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
        boolean isFrontCamera = (cameraFacing != null && cameraFacing == CameraCharacteristics.LENS_FACING_FRONT);
        // The display rotation is passed where the helper names its parameter sensorOrientation.
        mPreviewToCameraTransform = previewToCameraTransform(isFrontCamera, mDisplayRotate, previewRect);
        mPreviewToCameraTransformInvert = new Matrix();
        // If the transform is singular (e.g. a zero-area previewRect), invert returns false and
        // the inverse stays identity, so toUiSpace returns its input unchanged.
        mPreviewToCameraTransform.invert(mPreviewToCameraTransformInvert);
    }

    private boolean hasNonZeroArea(RectF rect) {
        return rect.width() != 0 && rect.height() != 0;
    }

    // The coordinate system of camera driver is the same as physical
    // orientation (portrait orientation). However, preview is rotated according
    // to display orientation, which is the degrees that the device is rotating
    // clockwise from its natural
    // orientation. Mirroring is correctly handled by setting scale X to -1.
    private Matrix previewToCameraTransform(boolean isMirrored, int sensorOrientation,
            RectF previewRect) {
        Matrix transform = new Matrix();
        // Need mirror for front camera.
        transform.setScale(isMirrored ? -1 : 1, 1);
        // Rotate back by the given rotation.
        transform.postRotate(-sensorOrientation);
        // Maps in place: the caller's previewRect is overwritten with its mirrored and rotated
        // bounds.
        transform.mapRect(previewRect);
        Matrix previewToDriver = new Matrix();
        previewToDriver.setRectToRect(previewRect, mDriverRectF, Matrix.ScaleToFit.FILL);
        // setConcat(a, b) applies b first: mirror and rotate, then stretch onto the active array.
        transform.setConcat(previewToDriver, transform);
        return transform;
    }

    /**
     * @return the display rotation
     */
    public int getDisplayRotate() {
        return mDisplayRotate;
    }

    /**
     * Maps the points in UI space to camera space for metering and focusing.
     */
    public RectF toCameraSpace(RectF srcUiSpace) {
        RectF cameraSpace = new RectF();
        mPreviewToCameraTransform.mapRect(cameraSpace, srcUiSpace);
        return cameraSpace;
    }

    /**
     * Maps the points in camera space back to UI space.
     */
    public RectF toUiSpace(RectF srcCameraSpace) {
        RectF uiSpace = new RectF();
        mPreviewToCameraTransformInvert.mapRect(uiSpace, srcCameraSpace);
        return uiSpace;
    }
}
