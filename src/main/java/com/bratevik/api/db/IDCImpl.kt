/*
 * Contract with one method that yields a user id as a Long.
 */
package com.bratevik.api.db

interface IDCImpl {
    fun getUserId(): Long
}
