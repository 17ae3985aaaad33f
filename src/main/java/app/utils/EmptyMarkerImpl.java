package app.utils;

/**
 * {@link LineConstants.Marker} 的空实现
 */
public final class EmptyMarkerImpl implements LineConstants.Marker {

}
