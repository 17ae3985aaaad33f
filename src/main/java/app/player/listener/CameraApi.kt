/*
 * Adds no members; it exposes IYLKCameraApi under this package.
 */
package app.player.listener

import tv.athena.live.streamanagerchor.api.IYLKCameraApi

interface CameraApi : IYLKCameraApi
