/*
 * Final class in the camera package with no fields or methods.
 */
package app.camera;

public final class CameraHelper {
}
