/*
 * Extends Parcelable and gives the interface an empty companion object named Helpers.
 */
package app.http.util

import android.os.Parcelable

interface ParcelableEntity : Parcelable {
    companion object Helpers
}
