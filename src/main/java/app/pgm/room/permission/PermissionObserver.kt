package app.pgm.room.permission

/**
 * Declares no members, so any class implements it without methods.
 */
interface PermissionObserver {
}
