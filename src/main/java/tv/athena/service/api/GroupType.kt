/*
 * Identifies a channel by a numeric type and id, with value equality and hashing so equal pairs
 * match in sets and maps.
 */
package tv.athena.service.api

/**
 * 频道类型, 见[ISubscribeGroupTypeCallback]
 */
class GroupType(val groupType: Long, val groupId: Long) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GroupType

        if (groupType != other.groupType) return false
        return groupId == other.groupId
    }

    override fun hashCode(): Int {
        // For example, groupType 1 and groupId 2 hash to 1 * 31 + 2 = 33.
        return groupType.hashCode() * 31 + groupId.hashCode()
    }
}
