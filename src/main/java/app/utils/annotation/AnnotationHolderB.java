/*
 * Holds a nested marker annotation kept only in source and discarded during compilation.
 */
package app.utils.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class AnnotationHolderB {

    /**
     * <p>SOURCE:标记注解只保留在源码</p>
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceAnnotationB {

    }

}
