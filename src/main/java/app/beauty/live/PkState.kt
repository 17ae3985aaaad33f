/*
 * Sealed PK states; only JoyPk exists, and null means no PK.
 */
package app.beauty.live

/**
 * PK状态
 */
sealed interface PkState {
    object JoyPk : PkState {
        override fun toString(): String = "JoyPK"
    }
}
