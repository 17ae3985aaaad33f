package app.utils.annotation;

/**
 * <p>标记</p>
 */
public interface AnnotationMarker {

}
