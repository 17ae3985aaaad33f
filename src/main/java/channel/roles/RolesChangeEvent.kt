package channel.roles

import com.garvato.core.channel.AdminInfo

/**
 * Mutable holder for a uid, an AdminInfo role and a flag, which default to 0, null and false.
 */
data class RolesChangeEvent(
    var mUid: Long = 0L,
    var mRole: AdminInfo? = null,
    var mIsUp: Boolean = false
)
