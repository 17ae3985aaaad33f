/*
 * Creates or opens a database per uid, each returned as nullable Source.
 */
package com.bratevik.api.db

import app.stream.Source

interface IDCHelper {
    fun createDatabase(uid: Int): Source?

    fun openDatabase(uid: Int): Source?
}
