/*
 * Declares an empty class with no members, fields or behavior.
 */
package live.program.core

class VideoMixerMarker
