/*
 * Sealed root of the network kinds that getNetworkType returns as singletons.
 */
package com.yy.fastnet.util

sealed class NetworkType
