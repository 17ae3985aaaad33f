/*
 * Holds the focus component's state: a state flow with the current CameraFocusRepository, a
 * visibility flow, a statistics helper and a lazily built preview element manager. Attaching a
 * component first prepares the common service and builds the statistics helper. It then creates a
 * coroutine scope and publishes a new repository. A user change cancels the scope and repeats
 * scope and repository creation, so infoFlow receives a fresh repository for each user.
 */
package tv.athena.live.beauty.component.focus

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import component.base.BaseComponentViewModel
import beauty.focus.stats.FocusStatistics
import app.beauty.util.BeautyLog
import app.beauty.util.Nullables
import focus.preview.FocusPreviewElementManager
import app.focus.CameraFocusRepository

class FocusComponentViewModel : BaseComponentViewModel<FocusComponent>() {
	var scope: CoroutineScope? = null

	private val mutableInfoFlow = MutableStateFlow<CameraFocusRepository?>(null)
	val infoFlow: StateFlow<CameraFocusRepository?>
		get() = mutableInfoFlow

	var previewHelper: FocusStatistics? = null
		private set

	val visibleFlow = MutableStateFlow<Boolean?>(null)

	private val previewElementManagerLazy = lazy {
		// Yields null if no component is attached when first read, and being lazy it keeps that
		// null for every later read.
		Nullables.letIfNotNull2(component?.componentContext, this@FocusComponentViewModel) { context, model ->
			FocusPreviewElementManager(context, model)
		}
	}
	val previewElementManager by previewElementManagerLazy

	override fun attachComponent(component: FocusComponent) {
		super.attachComponent(component)
		initPreviewHelper(component)
		initScope(component)
	}


	fun cancelScope() {
		BeautyLog.logInfo(TAG, "[onUserDestroy]")
		scope?.cancel()
		scope = null
	}

	override fun onUserChange(oldUserId: Long?, newUserId: Long?) {
		super.onUserChange(oldUserId, newUserId)
		cancelScope()
		component?.apply {
			initScope(this)
		}
	}

	override fun clearComponent() {
		super.clearComponent()
	}

	fun initScope(component: FocusComponent) {
		// Adds the Default dispatcher, a new SupervisorJob and the logging handler to the
		// component context's scope context; later elements replace same-keyed ones, so a failing
		// child does not cancel its siblings.
		scope = CoroutineScope(
			component.componentContext.scope.coroutineContext + Dispatchers.Default
					+ SupervisorJob()
					+ exceptionHandler
		)
		createRepo(component)
	}

	fun createRepo(component: FocusComponent) {
		// The uid falls back to 0 when no user is present, and it is only logged, never passed to
		// the repository.
		val userId = component.componentContext.commonService.loginState().userFlow().value?.uid ?: 0L
		BeautyLog.logInfo(TAG, "createRepo: uid=${userId}")
		// Publishes only while a scope exists, and tryEmit on a MutableStateFlow always succeeds.
		if (scope != null) {
			mutableInfoFlow.tryEmit(CameraFocusRepository(component.componentContext))
		}
	}

	fun initPreviewHelper(component: FocusComponent) {
		component.componentContext.commonService.prepare()
		previewHelper = FocusStatistics(component.componentContext)
	}

	//<editor-fold defaultstate="collapsed" desc="coroutine">
	private class CoroutineErrorHandler(key: CoroutineContext.Key<*>) :
		AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

		override fun handleException(context: CoroutineContext, e: Throwable) {
			BeautyLog.logErrorThrowable(TAG, "coroutine error", e)
		}
	}

	/**
	 * Uncaught exceptions in coroutines of this scope are logged instead of being rethrown.
	 */
	private val exceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler.Key)
	//</editor-fold>


	companion object {


		private const val TAG = "FocusComponentViewModel"
	}
}
