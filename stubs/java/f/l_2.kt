// Stand-in: f.l_2 is a library annotation under its obfuscated name (a keep marker on classes,
// interfaces and functions); it carries no behaviour, so this declares a plain marker.
package f

@Retention(AnnotationRetention.BINARY)
annotation class l_2
