package app.live.beauty.core.ui.focus

/**
 * Whether the last frame CameraFocusResetRepository saw had a face (forced true while the camera
 * is closed); focus and exposure are reset to a face only on a no-face to face change.
 */
var focusAndExposureLocked = false
