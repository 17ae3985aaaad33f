/*
 * Returns the same captured Fragment on every call, as a no-argument producer.
 */
package com.yy.mshowpro.live.room

import androidx.fragment.app.Fragment

class LiveRoomFragmentViewModelsDefault1(private val thisViewModels: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
