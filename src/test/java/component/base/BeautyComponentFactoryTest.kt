/*
 * Runs a throwaway beauty component through BeautyRoomComponentManager, which is handed only the
 * API interface. The manager builds the component through the provider class declared below and
 * wires it to the context. The component hands out one object as both its public and its inner
 * API, and its view model sets a flag when the data step reaches it. Context dependencies that
 * this path must not touch are proxies that throw on any call.
 */
package component.base

import app.beauty.effect.BeautyEffectRepo
import app.beauty.room.BeautyRoomComponentManager
import app.beauty.room.LiveBeautyCommonService
import app.beauty.room.LiveBeautyContext
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.athena.live.api.IComponentProvider
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.beauty.core.api.ILiveBeautyConfig

/**
 * The beauty component manager builds a component through the provider named after its API, inits
 * it with the beauty context (view model made from the component's type argument and attached,
 * inner API registered with the context), and the service's data step reaches the view model.
 */
@RunWith(RobolectricTestRunner::class)
class BeautyComponentFactoryTest {

    @Test
    fun componentIsBuiltByNameInitedWithTheContextAndPrepared() {
        // Dispatchers.Unconfined runs launched coroutines on the calling thread until their first
        // suspension, so work the context starts happens inside the test's own calls.
        val context = LiveBeautyContext(
            CoroutineScope(Dispatchers.Unconfined), unused(), unused<LiveBeautyCommonService>(), unused<BeautyEffectRepo>()
        )
        val manager = BeautyRoomComponentManager(context)
        context.componentManager = manager

        manager.initComponents2(listOf(ITestBeautyComponentApi::class.java))

        // single() fails unless exactly one component was built from the one API class.
        val component = manager.getComponents().values.single() as TestBeautyComponent
        assertSame(component.getApi(), manager.getComponentApi(ITestBeautyComponentApi::class.java))
        assertSame(context, component.componentContext)
        assertSame(component, component.viewModel.component)
        assertNotNull(context.getInnerApi(ITestInnerBeautyComponentApi::class.java))

        runBlocking { component.onDataPrepare() }
        assertTrue(component.viewModel.prepared)
    }

    /**
     * Builds a JDK proxy over the interface T. Every call on it, including toString, equals and
     * hashCode, throws UnsupportedOperationException, so any use of such a dependency shows up as
     * a failure.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ ->
            throw UnsupportedOperationException()
        } as T
}

interface ITestBeautyComponentApi : IComponentApi

interface ITestInnerBeautyComponentApi : EventHandler

class TestBeautyComponentViewModel : BaseComponentViewModel<TestBeautyComponent>() {
    var prepared = false

    override suspend fun initDataComponentHandle() {
        prepared = true
    }
}

class TestBeautyComponent :
    BeautyBaseComponent<ITestBeautyComponentApi, ITestInnerBeautyComponentApi, TestBeautyComponentViewModel>() {
    /**
     * One object implements both interfaces, so createApi and createInnerApi return the same
     * instance.
     */
    private val api = object : ITestBeautyComponentApi, ITestInnerBeautyComponentApi {}

    override fun createApi(): ITestBeautyComponentApi = api

    /**
     * Registering it with the host under the inner API class is what lets getInnerApi find it in
     * the test.
     */
    override fun createInnerApi(): ITestInnerBeautyComponentApi =
        api.also { getComponentHost().register(ITestInnerBeautyComponentApi::class.java, it) }
}

/**
 * The backticks allow the $ signs, and the name is the API interface's name plus
 * $$ComponentProvider. buildImpl ignores its class argument and always returns a new component.
 */
class `ITestBeautyComponentApi$$ComponentProvider` : IComponentProvider<TestBeautyComponent> {
    override fun buildImpl(clazz: Class<TestBeautyComponent>): TestBeautyComponent = TestBeautyComponent()
}
