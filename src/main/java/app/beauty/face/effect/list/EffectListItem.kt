/*
 * Defines the row models of the beauty effect list. Each implementation either wraps a
 * ServerEffect or, for topic headers, carries a title and an empty effect. Each reports a fixed
 * viewType constant from EffectItemHelper that separates the row kinds. Selection is pushed in
 * through selectById, which each content item resolves against its own effect and which headers
 * ignore. Items with a downloadState seed it from effect.hasDownload when built and update it
 * through refreshDownloadState. isTitle is computed from viewType on every read, so it follows
 * whichever constant an item reports.
 */
package app.beauty.face.effect.list

import app.beauty.cache.CacheDir
import app.beauty.sticker.property.createEmptyEffect
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.business.effect.data.DownLoadType

/**
 * @Title: EffectListItem
 * @Des: 美颜相关数据
 */
interface EffectListItem {
    /** 是否已选中， 变化时及时更新 */
    var selected: Boolean

    /** 是不是标题 */
    val isTitle: Boolean

    /** 获取对应效果， 空效果返回空对象 */
    val effect: ServerEffect

    /** View 类型 */
    val viewType: Int

    /** 通过id或者相应规则进行选中 */
    fun selectById(id: String)

    /** 美颜的EffectItem对象 */
    class BeautyEffectItem(override val effect: ServerEffect) : EffectListItem {
        // Starts unselected. selectById assigns it on every call, so it holds the result of the
        // last id checked, not an accumulated choice.
        override var selected: Boolean = false
        override val isTitle: Boolean
            get() = EffectItemHelper.isTitleType(this)
        override val viewType: Int = EffectItemHelper.VIEW_TYPE_BEAUTY_CONTENT

        // In this file it is only read by toString; callers set it.
        var isUsed: Boolean = false

        override fun toString(): String {
            return "BeautyEffectItem(effectName: ${effect.name}" +
                ", " +
                " isSelected:${selected}" +
                ", isUsed:${isUsed}" +
                ")"
        }

        // Selects when id equals effect.id's toString form or the topic name, and clears the flag
        // otherwise. For example, if effect.id prints as 12, then "12" selects this item and "7"
        // sets selected back to false. Passing one id to every item therefore leaves only the
        // matching items selected.
        override fun selectById(id: String) {
            this.selected = id == effect.id.toString() || id == effect.topicName
        }
    }

    /** 话题头部item对象 */
    class TopicGroupItem(val title: String) : EffectListItem {
        /**
         * Group headers can never be selected: reads always give false and writes are discarded,
         * so neither selectById nor a direct assignment changes anything.
         */
        override var selected: Boolean
            get() = false
            set(value) = Unit

        override val isTitle: Boolean
            get() = EffectItemHelper.isTitleType(this)

        /**
         * Calls createEmptyEffect on each read rather than storing a result; the header carries no
         * real effect, so effect.name in toString comes from that empty effect.
         */
        override val effect: ServerEffect
            get() = createEmptyEffect()

        override val viewType: Int = EffectItemHelper.VIEW_TYPE_TOPIC_GROUP

        override fun selectById(id: String) {
            // do nothing
        }

        override fun toString(): String {
            return "TopicGroupItem(title:${title}, effectName: ${effect.name})"
        }
    }

    /**
     * Unlike TopicGroupItem, selected is a stored field here, but selectById does nothing, so only
     * a direct assignment changes it.
     */
    class TopicGroupTitle(val title: String) : EffectListItem {
        override var selected: Boolean = false

        override val isTitle: Boolean
            get() = EffectItemHelper.isTitleType(this)

        override val effect: ServerEffect
            get() = createEmptyEffect()

        override val viewType: Int = EffectItemHelper.VIEW_TYPE_TOPIC_GROUP_TITLE

        override fun selectById(id: String) {
            // do nothing
        }

        override fun toString(): String {
            return "TopicGroupTitle(title:${title}, effectName: ${effect.name})"
        }
    }

    /** 话题item对象 */
    class TopicEffectItem(override val effect: ServerEffect) : EffectListItem {
        override var selected: Boolean = false
        override val isTitle: Boolean
            get() = EffectItemHelper.isTitleType(this)
        override val viewType: Int = EffectItemHelper.VIEW_TYPE_TOPIC_CONTENT

        var isUsed: Boolean = false

        override fun toString(): String {
            // Prints the whole effect rather than only its name, unlike the other items.
            return "TopicEffectItem(effect: ${effect}" +
                ", isSelected:${selected}" +
                ", isUsed:${isUsed}" +
                ")"
        }

        override fun selectById(id: String) {
            this.selected = id == effect.id.toString() || id == effect.topicName
        }
    }

    /** 话题item对象 */
    class TopicEffectDownloadItem(override val effect: ServerEffect) : EffectListItem {
        /**
         * Seeded once from effect.hasDownload at construction; later changes to that flag reach
         * this field only through refreshDownloadState.
         */
        var downloadState: DownLoadType =
            if (effect.hasDownload) DownLoadType.IsDownLoaded else DownLoadType.UnDownLoad

        override var selected: Boolean = false

        override val isTitle: Boolean
            get() = EffectItemHelper.isTitleType(this)

        override val viewType: Int = EffectItemHelper.VIEW_TYPE_TOPIC_CONTENT_DOWNLOAD

        var isUsed: Boolean = false

        override fun toString(): String {
            return "TopicEffectDownloadItem(effectName: ${effect.name}" +
                ", isSelected:${selected}" +
                ", isUsed:${isUsed}" +
                ")"
        }

        override fun selectById(id: String) {
            this.selected = id == effect.id.toString() || id == effect.topicName
        }

        /**
         * Equality looks only at effect, so two items wrapping equal effects are equal whatever
         * their selected, isUsed or downloadState values; hashCode uses the same field to stay
         * consistent with it.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TopicEffectDownloadItem) return false

            if (effect != other.effect) return false

            return true
        }

        override fun hashCode(): Int {
            return effect.hashCode()
        }

        /**
         * Rechecks only while the state is UnDownLoad. It asks the effect to check
         * CacheDir.ShapeCache, then re-derives the state from hasDownload. A DownLoading or
         * IsDownLoaded state is left untouched, so a refresh never resets a row that is
         * mid-download.
         */
        fun refreshDownloadState() {
            if (downloadState == DownLoadType.UnDownLoad) {
                effect.checkHasDownLoad(CacheDir.ShapeCache)
                downloadState =
                    if (effect.hasDownload) DownLoadType.IsDownLoaded else DownLoadType.UnDownLoad
            }
        }
    }

    /** 智能脸型item对象 */
    class IntelligentShapeEffectItem(override val effect: ServerEffect) : EffectListItem {
        override var selected: Boolean = false
        override val isTitle: Boolean
            get() = EffectItemHelper.isTitleType(this)
        override val viewType: Int = EffectItemHelper.VIEW_TYPE_INTELLIGENT_SHAPE
        /**
         * Seeded from effect.hasDownload when built; the holder calls refreshDownloadState before
         * reading it on each bind.
         */
        var downloadState: DownLoadType =
            if (effect.hasDownload) DownLoadType.IsDownLoaded else DownLoadType.UnDownLoad

        override fun toString(): String {
            return "IntelligentShapeEffectItem(effectName: ${effect.name}" +
                ", " +
                " isSelected:${selected}" +
                ")"
        }

        /**
         * Matches on id only; unlike the beauty and topic items, the topic name is not accepted.
         */
        override fun selectById(id: String) {
            this.selected = id == effect.id.toString()
        }

        /**
         * Same rule as the topic download item: only an UnDownLoad state is rechecked against
         * CacheDir.ShapeCache and re-derived from hasDownload.
         */
        fun refreshDownloadState() {
            if (downloadState == DownLoadType.UnDownLoad) {
                effect.checkHasDownLoad(CacheDir.ShapeCache)
                downloadState =
                    if (effect.hasDownload) DownLoadType.IsDownLoaded else DownLoadType.UnDownLoad
            }
        }
    }

    class FaceEffectItem(override val effect: ServerEffect) : EffectListItem {
        override var selected: Boolean = false

        /**
         * isSelf and selfVisible are only read by toString in this file; callers set them.
         */
        var isSelf: Boolean = false
        var selfVisible: Boolean = false
        override val isTitle: Boolean
            get() = EffectItemHelper.isTitleType(this)
        override val viewType: Int = EffectItemHelper.VIEW_FACE_EFFECT

        var isUsed: Boolean = false

        var downloadState: DownLoadType =
            if (effect.hasDownload) DownLoadType.IsDownLoaded else DownLoadType.UnDownLoad

        /**
         * Matches on id only, and any other id clears the selection.
         */
        override fun selectById(id: String) {
            this.selected = id == effect.id.toString()
        }

        override fun toString(): String {
            return "FaceEffectItem(effectName: ${effect.name}, isSelf:$isSelf, selfVisible: $selfVisible, " +
                " isUsed:${isUsed}, isSelected:${selected}, downloadState:$downloadState)"
        }

        /**
         * Only an UnDownLoad state is rechecked against CacheDir.ShapeCache; DownLoading and
         * IsDownLoaded are kept.
         */
        fun refreshDownloadState() {
            if (downloadState == DownLoadType.UnDownLoad) {
                effect.checkHasDownLoad(CacheDir.ShapeCache)
                downloadState =
                    if (effect.hasDownload) DownLoadType.IsDownLoaded else DownLoadType.UnDownLoad
            }
        }
    }

    /**
     * Holds the distinct viewType values 0 to 6 that the item classes report, plus the title test
     * that all isTitle getters share.
     */
    object EffectItemHelper {
        /** 话题 效果项 */
        const val VIEW_TYPE_TOPIC_CONTENT = 2

        /** 话题 效果项 */
        const val VIEW_TYPE_TOPIC_CONTENT_DOWNLOAD = 4

        /** 美颜  效果项 */
        const val VIEW_TYPE_BEAUTY_CONTENT = 3

        /** 话题头部item */
        const val VIEW_TYPE_TOPIC_GROUP = 1

        /** 脸型-智能脸型 */
        const val VIEW_TYPE_INTELLIGENT_SHAPE = 6

        /** 脸型 item */
        const val VIEW_FACE_EFFECT = 0

        /** 话题头部title */
        const val VIEW_TYPE_TOPIC_GROUP_TITLE = 5

        /** 是不是标题类型 */
        fun isTitleType(item: EffectListItem): Boolean {
            // Only the two header kinds count as titles: TopicGroupItem reports 1 and
            // TopicGroupTitle reports 5. Every content item reports another constant and returns
            // false.
            return (item.viewType == VIEW_TYPE_TOPIC_GROUP || item.viewType == VIEW_TYPE_TOPIC_GROUP_TITLE)
        }

    }
}

/** The selection under the name the holders and the face list adapter use. */
var EffectListItem.isSelected: Boolean
    get() = selected
    set(value) { selected = value }
