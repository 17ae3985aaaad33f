/*
 * A field-less singleton variant of CellularStatus, so callers can compare it by identity.
 */
package com.yy.fastnet.persist.cellular

object CellularNonePermissionStatus : CellularStatus()
