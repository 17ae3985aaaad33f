// Stand-in: k.d.a.d_2 is a library annotation under its obfuscated name (a nullness marker on
// methods and parameters); it carries no behaviour, so this declares a plain marker.
package k.d.a;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface d_2 {
}
