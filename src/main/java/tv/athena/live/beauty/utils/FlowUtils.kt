package tv.athena.live.beauty.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * util 定义
 *
 */

val defaultScope =
    CoroutineScope(Dispatchers.Unconfined + SupervisorJob())

fun <T, R> Flow<T>.memberFlowNullable(
    scope: CoroutineScope,
    memberFlow: (T) -> Flow<R>
): Flow<R?> {
    // No replay, so a collector that subscribes late misses earlier values. Values emitted while
    // nobody collects are dropped.
    val result = MutableSharedFlow<R?>()
    memberFlowNullableImpl(this, scope, memberFlow, result)
    return result
}

fun <T, R> Flow<T>.memberStateFlow(
    scope: CoroutineScope,
    memberFlow: (T) -> Flow<R>?
): StateFlow<R?> {
    // Holds null until the source emits. Equal consecutive values are conflated. A missing member
    // flow gives null.
    val result = MutableStateFlow<R?>(null)
    memberFlowNullableImpl(this, scope, { memberFlow(it) ?: flowOf(null) }, result)
    return result
}

fun <T, R> Flow<T>.memberStateFlowWithInitial(
    scope: CoroutineScope,
    initial: R,
    memberFlow: (T) -> Flow<R>
): StateFlow<R?> {
    val result = MutableStateFlow<R?>(initial)
    memberFlowNullableImpl(this, scope, memberFlow, result)
    return result
}

/**
 * Forwards the member flow of the latest source value into [resultFlow];
 * a null value or a null member flow emits null.
 */
private fun <T, R> memberFlowNullableImpl(
    source: Flow<T>,
    scope: CoroutineScope,
    memberFlow: (T) -> Flow<R>,
    resultFlow: MutableSharedFlow<R?>
) {
    // Unconfined runs this eagerly in the caller's thread up to the first suspension. A StateFlow
    // source's current value can therefore be forwarded before this function returns.
    scope.launch(Dispatchers.Unconfined) {
        var job: Job? = null
        source.collect { data ->
            // stop forwarding the previous member flow
            job?.cancel()
            val flow = data?.let { memberFlow.invoke(it) }

            if (flow != null) {
                // This is a child of the collecting coroutine, so it ends with it, and it is
                // cancelled when the next source value arrives.
                job = launch {
                    resultFlow.emitAll(flow)
                }
            } else {
                resultFlow.emit(null)
            }
        }
    }
}

fun <T> Flow<List<StateFlow<T>>>.collectListFlow(
    scope: CoroutineScope,
    block: (T) -> Unit
) {
    scope.launch {
        var job: Job? = null
        this@collectListFlow.collect {
            // a new list replaces the collectors of the previous one
            job?.cancel()
            job = launch {
                it.forEach {
                    // One collector per StateFlow, so block receives values from every flow in the
                    // list, interleaved.
                    launch {
                        it.collect { value -> block.invoke(value) }
                    }
                }
            }
        }
    }
}

fun <T> StateFlow<List<T>?>.findFlowNullable(
    scope: CoroutineScope,
    findFlow: (List<T>) -> T?
): StateFlow<T?> {
    // Seeded synchronously so the result's value is meaningful before collection starts.
    val result = MutableStateFlow(this.value?.let { findFlow.invoke(it) })

    scope.launch(Dispatchers.Unconfined) {
        var job: Job? = null
        this@findFlowNullable.collect { list ->
            job?.cancel()
            val found = list?.let { findFlow.invoke(it) }

            if (found != null) {
                job = launch {
                    result.emit(found)
                }
            } else {
                result.emit(null)
            }
        }
    }
    return result
}

/** The source's values mapped by [transform], as a StateFlow that follows the source until [scope] ends. */
fun <T, R> StateFlow<T>.mapToStateFlow(scope: CoroutineScope, transform: (T) -> R): StateFlow<R> {
    val result = MutableStateFlow(transform(value))
    scope.launch(Dispatchers.Unconfined) { collect { result.value = transform(it) } }
    return result
}

fun <T, R> Flow<T>.mapToStateFlow(
    scope: CoroutineScope,
    transform: suspend (T, R) -> R,
    stateFlow: MutableStateFlow<R>
) {
    scope.launch {
        this@mapToStateFlow.collect { data ->
            val newValue = transform(data, stateFlow.value)
            // If transform returns the current value, for example an unchanged list, nothing is
            // emitted.
            if (newValue != stateFlow.value) {
                stateFlow.tryEmit(newValue)
            }
        }
    }
}

/**
 * Follows [member] of the source's current value as a StateFlow: when the source changes, the
 * member flow of the new value replaces the old one. A null source value gives null.
 */
fun <T, R> StateFlow<T?>.memberFlowAsStateFlow(
    scope: CoroutineScope,
    member: T.() -> StateFlow<R>
): StateFlow<R?> {
    val result = MutableStateFlow(value?.let { member(it).value })
    scope.launch(Dispatchers.Unconfined) {
        collectLatest { data ->
            if (data == null) {
                result.value = null
            } else {
                member(data).collect { result.value = it }
            }
        }
    }
    return result
}

/** The form with the current member value given: the same flow, whose start value is that one. */
fun <T, R> StateFlow<T?>.memberFlowAsStateFlow(scope: CoroutineScope, initValue: R, member: T.() -> StateFlow<R>): StateFlow<R?> =
    memberFlowAsStateFlow(scope, member)

@JvmName("memberFlowAsStateFlowOf")
fun <T, R> memberFlowAsStateFlow(
    source: StateFlow<T?>,
    scope: CoroutineScope,
    member: T.() -> StateFlow<R>
): StateFlow<R?> = source.memberFlowAsStateFlow(scope, member)

/**
 * Like [memberFlowAsStateFlow] for any member flow, without a current value: null while the source
 * value is null.
 */
fun <T, R> Flow<T?>.memberFlow(scope: CoroutineScope, member: T.() -> Flow<R>): Flow<R?> =
    memberFlowNullable(scope) { data: T? -> data?.let { member(it) } ?: flowOf(null) }

@JvmName("memberFlowOf")
fun <T, R> memberFlow(source: Flow<T?>, scope: CoroutineScope, member: T.() -> Flow<R>): Flow<R?> =
    source.memberFlow(scope, member)

/** The source mapped by [transform], as a StateFlow that starts from the current value. */
fun <T, R> StateFlow<T>.mapState(scope: CoroutineScope, transform: (T) -> R): StateFlow<R> =
    map(transform).stateIn(scope, SharingStarted.Eagerly, transform(value))

/** The element [find] picks from the current list, kept up to date. */
fun <T> StateFlow<List<T>?>.findFlowAsStateFlow(
    scope: CoroutineScope,
    find: List<T>.() -> T?
): StateFlow<T?> = findFlowNullable(scope) { it.find() }

/** The list flow with null read as an empty list. */
fun <T> StateFlow<List<T>?>.orEmptyState(): StateFlow<List<T>> = NonNullListStateFlow(this)

private class NonNullListStateFlow<T>(private val source: StateFlow<List<T>?>) : StateFlow<List<T>> {
    override val value: List<T>
        get() = source.value.orEmpty()

    override val replayCache: List<List<T>>
        get() = listOf(value)

    override suspend fun collect(collector: FlowCollector<List<T>>): Nothing {
        source.collect { collector.emit(it.orEmpty()) }
    }
}
