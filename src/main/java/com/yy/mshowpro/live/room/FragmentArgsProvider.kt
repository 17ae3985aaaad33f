/*
 * Supplies a fragment's arguments Bundle as a function value, throwing IllegalStateException when
 * the fragment has none.
 */
package com.yy.mshowpro.live.room

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
