/*
 * Stand-in for the QR-scanning library com.king.zxing 1.x (not served by Maven Central): the modes
 * of the camera's front light.
 */
package com.king.zxing.camera;

public enum FrontLightMode {
    ON,
    AUTO,
    OFF
}
