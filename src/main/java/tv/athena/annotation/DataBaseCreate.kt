/*
 * Tags a class with a database name and version, which default to demo.db and 1, and keeps both
 * out of runtime reflection.
 */
package tv.athena.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class DataBaseCreate(val dbName: String = "demo.db", val version: Int = 1)
