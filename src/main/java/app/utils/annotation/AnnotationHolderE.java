/*
 * Holds a nested marker annotation kept only in source and discarded during compilation.
 */
package app.utils.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class AnnotationHolderE {

    /**
     * SourceAnnotationE
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceAnnotationE {

    }
}
