/*
 * Singleton NetworkType that getNetworkType returns for any code other than 0 or 1.
 */
package com.yy.fastnet.util

object UnKnowType : NetworkType()
