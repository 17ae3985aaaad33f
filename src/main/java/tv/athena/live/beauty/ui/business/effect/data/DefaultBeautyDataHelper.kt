/*
 * Supplies built-in fallback beauty data: a default face-shape entry and three effect groups
 * (face, eye, other), each group holding one ServerEffect. Every value is a lazy property. It is
 * built on first access, with titles and item names read from string resources through
 * BeautyInjects.getContextSafeWrapper() at that moment, and later accesses return the same
 * instance. The public accessors hand out defaultBeautyLists and localDefaultFace. The private Old
 * variants build the same shapes with a few different string arguments.
 */
package tv.athena.live.beauty.ui.business.effect.data

import app.beauty.effect.getDefaultFaceShapeName
import app.beauty.live.ui.res.generated.R
import app.beauty.util.BeautyInjects
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect

/**
 * 本地默认的美颜数据
 */
object DefaultBeautyDataHelper {
    /**
     * The property defaultBeautyLists already compiles to a JVM getter named
     * getDefaultBeautyLists(), so a function with that name would clash on the JVM. JvmName gives
     * this function the JVM name defaultBeautyListsOf, which Java callers must use. It returns the
     * same cached list the property holds.
     */
    @JvmName("defaultBeautyListsOf") fun getDefaultBeautyLists() = defaultBeautyLists
    /**
     * The same clash is avoided for localDefaultFace: from Java this function is
     * localDefaultFaceOf(), and it returns the single cached ServerEffect.
     */
    @JvmName("localDefaultFaceOf") fun getLocalDefaultFace() = localDefaultFace

    /**
     * 本地默认脸型
     */
    val localDefaultFace by lazy {
        // Built once, on first access, and getDefaultFaceShapeName() is called only then, so the
        // name it returns at that moment stays fixed. Every argument matches localDefaultFaceOld
        // except the ninth, "local_md5" here versus "old_local_md5" there, which is the only thing
        // that tells the two entries apart.
        ServerEffect(
            -10086,
            0,
            "",
            "",
            "local_url",
            "",
            "",
            getDefaultFaceShapeName(),
            "local_md5",
            "",
            "",
            "",
            0,
            "",
            "",
            false,
            R.drawable.bcore_effect_face_default_no_set,
            R.drawable.bcore_effect_face_default_set,
            ""
        )
    }

    /**
     * 旧版本的本地默认脸型
     */
    private val localDefaultFaceOld by lazy {
        // Private, and built like localDefaultFace with the same id, name source and drawables;
        // only the ninth argument differs.
        ServerEffect(
            -10086,
            0,
            "",
            "",
            "local_url",
            "",
            "",
            getDefaultFaceShapeName(),
            "old_local_md5",
            "",
            "",
            "",
            0,
            "",
            "",
            false,
            R.drawable.bcore_effect_face_default_no_set,
            R.drawable.bcore_effect_face_default_set,
            ""
        )
    }

    /**
     * 默认的美颜数据
     */
    val defaultBeautyLists by lazy {
        // The list is created inside the lazy block, so it is allocated only once. Each
        // EffectGroup below wraps a single ServerEffect in a new ArrayList, and its group title
        // and item name are read from string resources during this first access.
        val beautyLists = ArrayList<EffectGroup>()
        /**
         * Face group
         */
        val faceGroup = EffectGroup(0, "face", BeautyInjects.getContextSafeWrapper()
                .getString(R.string.bcore_beauty_face_group_title), null, "", "", "face", null, null,
                arrayListOf(ServerEffect(
                        -60749,
                        0,
                        "",
                        "",
                        "",
                        "",
                        "",
                        BeautyInjects.getContextSafeWrapper().getString(R.string
                                .bcore_beauty_face_group_thin_face_intensity_item_name),
                        "",
                        "",
                        "",
                        "",
                        3,
                        "",
                        "ThinFaceIntensity",
                        false,
                        R.drawable.bui_mbl_icon_squashed_face,
                        R.drawable.bui_mbl_icon_squashed_face_m, ""
                )))

        /**
         * 美眼
         */
        val eyeGroup = EffectGroup(0, "eye", BeautyInjects.getContextSafeWrapper().getString(R.string
                .bcore_beauty_eye_group_title), null, "", "", "eye", null, null, arrayListOf(ServerEffect(
                -60733,
                0,
                "",
                "",
                "",
                "",
                "",
                BeautyInjects.getContextSafeWrapper().getString(R.string.bcore_beauty_eye_group_eye_scale_intensity_item_name),
                "",
                "",
                "", "",
                3, "",
                "EyeScaleIntensity", false,
                R.drawable.bui_mbl_icon_big_eyes,
                R.drawable.bui_mbl_icon_big_eyes_m, ""
        )))

        /**
         * others
         */
        val otherGroup = EffectGroup(0, "other", BeautyInjects.getContextSafeWrapper()
                .getString(R.string.bcore_beauty_other_group_title), null, "", "", "other", null, null
                , arrayListOf(ServerEffect(
                -60735,
                0,
                "",
                "",
                "",
                "",
                "",
                BeautyInjects.getContextSafeWrapper()
                        .getString(R.string.bcore_beauty_other_group_thin_nose_intensity_item_name),
                "",
                "",
                "",
                "",
                3, "",
                "ThinNoseIntensity", false,
                R.drawable.bui_mbl_icon_nose_bridge,
                R.drawable.bui_mbl_icon_nose_bridge_m, ""
        )))

        // Insertion order fixes the group order callers see: index 0 is face, 1 is eye, 2 is
        // other.
        beautyLists.add(faceGroup)
        beautyLists.add(eyeGroup)
        beautyLists.add(otherGroup)
        // The block's last expression becomes the cached value. It is a mutable ArrayList shared
        // by every caller of defaultBeautyLists and defaultBeautyListsOf, so a change made by one
        // caller is seen by all the others.
        beautyLists
    }

    /**
     * 旧版本的默认美颜数据
     */
    private val defaultBeautyListsOld by lazy {
        // Same ids, titles, drawables and order as defaultBeautyLists. The only differences are
        // the key strings in the fifteenth argument: "ThinfaceIntensity" instead of
        // "ThinFaceIntensity" for the face item, and "BigSmallEyeIntensity" instead of
        // "EyeScaleIntensity" for the eye item. The nose item is identical.
        val beautyLists = ArrayList<EffectGroup>()
        /**
         * Face group
         */
        val faceGroup = EffectGroup(0, "face", BeautyInjects.getContextSafeWrapper()
                .getString(R.string.bcore_beauty_face_group_title), null, "", "", "face", null, null,
                arrayListOf(ServerEffect(
                        -60749,
                        0,
                        "",
                        "",
                        "",
                        "",
                        "",
                        BeautyInjects.getContextSafeWrapper().getString(R.string
                                .bcore_beauty_face_group_thin_face_intensity_item_name),
                        "",
                        "",
                        "",
                        "",
                        3,
                        "",
                        "ThinfaceIntensity",
                        false,
                        R.drawable.bui_mbl_icon_squashed_face,
                        R.drawable.bui_mbl_icon_squashed_face_m, ""
                )))

        /**
         * 美眼
         */
        val eyeGroup = EffectGroup(0, "eye", BeautyInjects.getContextSafeWrapper().getString(R.string
                .bcore_beauty_eye_group_title), null, "", "", "eye", null, null, arrayListOf(ServerEffect(
                -60733,
                0,
                "",
                "",
                "",
                "",
                "",
                BeautyInjects.getContextSafeWrapper().getString(R.string.bcore_beauty_eye_group_eye_scale_intensity_item_name),
                "",
                "",
                "", "",
                3, "",
                "BigSmallEyeIntensity", false,
                R.drawable.bui_mbl_icon_big_eyes,
                R.drawable.bui_mbl_icon_big_eyes_m, ""
        )))

        /**
         * others
         */
        val otherGroup = EffectGroup(0, "other", BeautyInjects.getContextSafeWrapper()
                .getString(R.string.bcore_beauty_other_group_title), null, "", "", "other", null, null
                , arrayListOf(ServerEffect(
                -60735,
                0,
                "",
                "",
                "",
                "",
                "",
                BeautyInjects.getContextSafeWrapper()
                        .getString(R.string.bcore_beauty_other_group_thin_nose_intensity_item_name),
                "",
                "",
                "",
                "",
                3, "",
                "ThinNoseIntensity", false,
                R.drawable.bui_mbl_icon_nose_bridge,
                R.drawable.bui_mbl_icon_nose_bridge_m, ""
        )))

        beautyLists.add(faceGroup)
        beautyLists.add(eyeGroup)
        beautyLists.add(otherGroup)
        // Becomes the cached value for this property, in the same face, eye, other order.
        beautyLists
    }
}
