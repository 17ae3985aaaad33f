/*
 * Result codes for starting playback: zero means the start succeeded, and each negative value
 * names a distinct failure reason.
 */
package tv.athena.live.api.player

public const val NULL_PLAYER_PARAMS = -1;
public const val EMPTY_JSON_STR = -2;
public const val JSON_PARSE_NOTHING = -3;
public const val NULL_LIVE_INFO = -4;
public const val NO_STANDARD_GEAR = -5;
public const val NO_TARGET_STREAM = -6;
public const val NO_TARGET_STREAM_LINE = -7;
public const val DUPLICATE_START = -8;
public const val START_SUCCESS = 0;
