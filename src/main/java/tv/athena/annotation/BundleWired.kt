/*
 * Marks fields with a name and a required flag that defaults to false; BINARY retention keeps it
 * out of runtime reflection.
 */
package tv.athena.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.BINARY)
annotation class BundleWired(
        val name: String,
        val required: Boolean = false
)
