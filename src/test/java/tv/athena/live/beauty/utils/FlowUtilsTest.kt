/*
 * Checks that mapToStateFlow follows its source, so setting 2 gives 4. Once its scope is
 * cancelled, the source's subscriptionCount is 0, so the mapped flow no longer collects it.
 */
package tv.athena.live.beauty.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test

class FlowUtilsTest {

    @Test
    fun theMappedStateFlowStopsCollectingItsSourceWhenItsScopeEnds() {
        val source = MutableStateFlow(1)
        val scope = CoroutineScope(Job())
        val mapped = source.mapToStateFlow(scope) { it * 2 }
        source.value = 2
        assertEquals(4, mapped.value)

        scope.cancel()
        assertEquals(0, source.subscriptionCount.value)
    }
}
