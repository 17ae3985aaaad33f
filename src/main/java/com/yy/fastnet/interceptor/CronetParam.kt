/*
 * Holds one Cronet request option: whether redirects are followed.
 */
package com.yy.fastnet.interceptor

data class CronetParam(val followRedirects: Boolean)
