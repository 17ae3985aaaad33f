/*
 * Holds one named matting parameter with a mutable string value and optional type; ParamsType
 * gives string ids for segment and composite types.
 */
package tv.athena.live.beauty.component.matting.data

class GreenMattingParam(
    val paramName: String,
    var curValue: String,
    val type : String?,
) {
    enum class ParamsType(val id: String, val typeName: String) {
        SEGMENT("1", "抠图"),
        BG("2", "合成"),
    }

    override fun toString(): String {
        return "GreenMattingParam(paramName='$paramName', curValue=$curValue type=${type}')"
    }
}
