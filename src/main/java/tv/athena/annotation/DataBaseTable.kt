/*
 * Pairs a dao class with an entity class on a class or a function; KClass<out Any> lets any class
 * fill either slot.
 */
package tv.athena.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class DataBaseTable(val daoClass: KClass<out Any>, val entityClass: KClass<out Any>)
