/*
 * Declares PreviewHelper as an empty class with no fields or behavior.
 */
package app.pgm.room.preview

class PreviewHelper
