/*
 * Sealed root of the cellular status variants, so a when over them can be exhaustive without else.
 */
package com.yy.fastnet.persist.cellular

sealed class CellularStatus
