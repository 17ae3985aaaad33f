package com.dw.android.itna;

/**
 * Holds no fields or methods, and being final it cannot be extended.
 */
final public class DeviceID {
}
