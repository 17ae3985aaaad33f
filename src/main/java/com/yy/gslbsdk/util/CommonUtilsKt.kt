/*
 * Lists four IP stack variants as constants, from NONE through IPV6_ONLY, in declaration order.
 */
package com.yy.gslbsdk.util

enum class IP { NONE, IPV6_V4, IPV4_ONLY, IPV6_ONLY }
