/*
 * Gears run from STANDARD at 1 to BLUE_RAY at 4, with no gaps.
 */
package tv.athena.live.api.entity

/**
 * 档位（清晰度），数值越大，清晰度越高
 */
const val STANDARD = 1
const val HD = 2
const val SUPER = 3
const val BLUE_RAY = 4
