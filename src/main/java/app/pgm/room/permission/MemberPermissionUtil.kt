/*
 * Declares MemberPermissionUtil as an empty class with no state or methods.
 */
package app.pgm.room.permission

class MemberPermissionUtil
