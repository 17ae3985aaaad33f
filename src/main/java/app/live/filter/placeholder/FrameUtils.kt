/*
 * Declares FrameUtils as an empty class holding no state or methods.
 */
package app.live.filter.placeholder

class FrameUtils
