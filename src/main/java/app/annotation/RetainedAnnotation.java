package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @description
 * 一个保留在运行时中的注解。
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RetainedAnnotation {

}
