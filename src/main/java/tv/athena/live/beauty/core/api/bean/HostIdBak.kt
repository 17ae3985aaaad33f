/*
 * Host identifiers with fixed ids, where YY is 1 and BDGASSIST is 2, each returned by a getter and
 * paired with the same name in toString.
 */
package tv.athena.live.beauty.core.api.bean

import f.l_2

@l_2
sealed interface HostIdBak {
    object YY : HostIdBak {
        override val id: Int
            get() = 1

        override fun toString(): String {
            return "YY"
        }
    }

    object BDGASSIST : HostIdBak {
        override val id: Int
            get() = 2

        override fun toString(): String {
            return "BDGASSIST"
        }
    }

    val id: Int
}
