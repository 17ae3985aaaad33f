package com.duowan.appupdatelib.exception

/**
 * A download server answered, but not with the package (bad status, length, or the file could not
 * be kept).
 */
class ServerError(message: String) : Exception(message)
