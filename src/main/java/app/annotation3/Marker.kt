/*
 * Class-level marker annotation, stored in bytecode but invisible to runtime reflection.
 */
package app.annotation3

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class Marker
