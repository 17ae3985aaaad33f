/*
 * Adds no members; it exposes IMicrophoneApi under this package.
 */
package app.player.listener

import tv.athena.live.streamanagerchor.api.IMicrophoneApi

interface MicrophoneApi : IMicrophoneApi
