/*
 * Singleton NetworkType that getNetworkType returns for the code 0.
 */
package com.yy.fastnet.util

object MobileType : NetworkType()
