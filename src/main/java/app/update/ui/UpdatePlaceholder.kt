/*
 * Empty class with no members and no behavior of its own.
 */
package app.update.ui

class UpdatePlaceholder {

}
