/*
 * Aliases Zero to Int. The named companion supplies the constant 0, and three nested objects stay
 * empty.
 */
package app.settings2

public typealias Zero = Int

 class Constants {

    companion object InitHolderFour {
        const val ZERO = 0

        @JvmStatic
        fun getZero(): Zero {
            return ZERO
        }
    }

    object InitHolderThree

    object InitHolderTwo

    object InitHolderOne
}
