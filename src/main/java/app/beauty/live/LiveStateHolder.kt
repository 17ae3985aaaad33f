/*
 * Starts not live and with no repository until callers write the flows.
 */
package app.beauty.live

import kotlinx.coroutines.flow.MutableStateFlow

class LiveStateHolder : LiveStateSource {
    override val liveFlow: MutableStateFlow<Boolean> = MutableStateFlow<Boolean>(false)
    override val liveRepositoryFlow: MutableStateFlow<LiveRepository?> =
        MutableStateFlow<LiveRepository?>(null)
}
