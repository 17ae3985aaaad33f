/*
 * Empty class with no members; it only declares the type.
 */
package app.vod.bizmap

class VodBizTypeMapper
