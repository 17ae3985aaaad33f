/*
 * Small view and list helpers for effect pickers. They set text color from the enabled and
 * selected state, turn an ImageView grayscale through a saturation matrix, and move the
 * forceRefresh flag to one effect before a full adapter refresh. They also remove the last, first
 * or every element that matches a predicate from a mutable list.
 */
package app.beauty.ui.common

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.beauty.config.ResourceAdapter
import app.beauty.sticker.property.DownloadableEffect

fun TextView.setTextColorByState(
    enabled: Boolean,
    selected: Boolean,
    resourceAdapter: ResourceAdapter?
) {
    // A disabled view is always gray; an enabled view with a null adapter keeps its current color.
    if (enabled) {
        resourceAdapter?.also {
            setTextColor(
                if (selected) {
                    it.selectedTextColor()
                } else {
                    it.normalTextColor()
                }
            )
        }
    } else {
        setTextColor(Color.GRAY)
    }
}

/** ImageView.setGrayscale below, for callers that pass the view. */
@JvmName("setGrayscaleOf")
fun setGrayscale(view: ImageView, colorEnabled: Boolean) = view.setGrayscale(colorEnabled)

fun ImageView.setGrayscale(colorEnabled: Boolean) {
    val matrix = ColorMatrix()
    // Saturation 1 leaves colors unchanged and 0 gives grayscale; either way any earlier color
    // filter on the view is replaced.
    matrix.setSaturation(if (colorEnabled) 1f else 0f)
    colorFilter = ColorMatrixColorFilter(matrix)
}

@SuppressLint("NotifyDataSetChanged")
fun RecyclerView.Adapter<out RecyclerView.ViewHolder>.selectItemById(
    id: Int,
    items: List<DownloadableEffect>
) {
    // Clears forceRefresh on every item, then flags only the first whose serverEffect.id equals
    // id. For ids [3, 7, 7] and id 7, only index 1 is flagged; with no match, all stay false.
    items.forEach {
        it.forceRefresh = false
    }

    val target = items.find {
        it.serverEffect.id == id
    }
    if (target != null && !target.forceRefresh) {
        target.forceRefresh = true
    }

    notifyDataSetChanged()
}

inline fun <E> MutableList<E>.removeLastMatching(
    crossinline remove: (E) -> Boolean
): Boolean {
    var index = -1

    // The whole list is scanned, keeping the index of the last match. For [a, b, a] matching a,
    // index 2 is removed; with no match, index stays -1 and the result is false.
    for ((i, item) in withIndex()) {
        if (remove(item)) {
            index = i
        }
    }

    return index > -1 && removeAt(index) != null
}

/**
 * The form some adapters use: selectItemById(this, id, items).
 */
@JvmName("selectItemByIdOf")
fun selectItemById(
    adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
    id: Int,
    items: List<DownloadableEffect>
) = adapter.selectItemById(id, items)

/**
 * Removes only the first element that matches; false when nothing matches.
 */
inline fun <E> MutableList<E>.removeFirstMatching(
    crossinline remove: (E) -> Boolean
): Boolean {
    val index = indexOfFirst { remove(it) }
    return index > -1 && removeAt(index) != null
}

/**
 * Removes every element that matches, without removeIf (API 24); true when any was removed.
 */
inline fun <E> MutableList<E>.safeRemoveIf(
    crossinline remove: (E) -> Boolean
): Boolean {
    var removed = false
    // Removing through the iterator avoids the ConcurrentModificationException that removing from
    // the list during a for-each loop would raise.
    val iterator = iterator()
    while (iterator.hasNext()) {
        if (remove(iterator.next())) {
            iterator.remove()
            removed = true
        }
    }
    return removed
}
