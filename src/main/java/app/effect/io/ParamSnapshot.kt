/*
 * Named parameter of a filter index, with one nullable slot per value kind.
 */
package app.effect.io

data class ParamSnapshot(
  val filterIndex: Int,
  val paramName: String,
  var paramValue: Float? = null,
  var paramStringValue: String? = null,
  var paramColorValue: String? = null,
  var paramBooleanValue: Boolean? = null,
  var paramIntValue: Int? = null
)
