/*
 * Supplies a lazy ViewModel whose value is always null and which never reports being initialized.
 */
package tv.athena.live.beauty.ui.matting.view

import androidx.lifecycle.ViewModel

class ViewModelHolder :
    Lazy<ViewModel?> {
    override val value: ViewModel?
        get() = null

    override fun isInitialized(): Boolean = false
}
