/*
 * Exposes mutable live flag and repository flows; the three defaults alias them, so writing an
 * alias writes the same flow.
 */
package app.beauty.live

import kotlinx.coroutines.flow.MutableStateFlow

interface LiveStateSource {
    val liveFlow: MutableStateFlow<Boolean>
    val liveRepositoryFlow: MutableStateFlow<LiveRepository?>
    val repositoryFlow: MutableStateFlow<LiveRepository?> get() = liveRepositoryFlow
    val onAirFlow: MutableStateFlow<Boolean> get() = liveFlow
    val liveState: MutableStateFlow<LiveRepository?> get() = liveRepositoryFlow
}
