/*
 * Declares PermissionStore as an empty class that holds no permission data.
 */
package app.pgm.room.permission.store

class PermissionStore
