// Stand-in for the bundled ads SDK's signal cache and loading steps.
package unnamed

import android.content.Context
import android.os.Bundle
import com.google.common.base.Function
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.Futures
import java.util.WeakHashMap
import java.util.concurrent.Callable
import java.util.concurrent.Executor

/** An ad request; its component gives the request config, the task tracker and the executor. */
class AdRequestInfo(val requestConfig: RequestConfig, val executor: Executor) {
    val taskTracker = TaskTracker(executor)

    fun component() = this
}

class RequestConfig(private val adUnitId: String, private val format: String) {
    fun cacheKey() = "$format:$adUnitId"
}

/** Signals stored by cache key. */
class CacheStore(private val signals: Map<String, Any>) {
    fun get(key: String) = signals[key]
}

/** The store, and the result kept for each request. */
class SignalCache(val store: CacheStore) {
    internal val results = WeakHashMap<AdRequestInfo?, Any?>()
}

class SignalRequest(private val cache: SignalCache, private val info: AdRequestInfo?, executor: Executor) {
    var cachedResult: Any?
        get() = synchronized(cache) { cache.results[info] }
        set(value) = synchronized(cache) { cache.results[info] = value }

    fun emptyPayload(): Any = Bundle()
}

class SignalResult(val error: Throwable?, val payload: Any?)

class SignalException(message: String) : Exception(message)

/** Kind 1 wraps a loaded payload and keeps it on the request; kind 0 recovers a failure with an empty payload. */
class SignalStep(private val request: SignalRequest, private val kind: Int) : Function<Any?, Any?> {
    override fun apply(input: Any?): Any? =
        if (kind == 1) {
            SignalResult(null, input).also { request.cachedResult = it }
        } else {
            SignalResult(input as Throwable, request.emptyPayload())
        }
}

/** PASS_THROUGH hands its input on; kind 21 turns a failure into a result without payload. */
class SignalMapper(private val kind: Int) : Function<Any?, Any?> {
    override fun apply(input: Any?): Any? = if (kind == 21) SignalResult(input as Throwable, null) else input

    companion object {
        val PASS_THROUGH = SignalMapper(0)
    }
}

/** Kind 4 looks the cache key up in the store (arg); kind 14 hands the result on as a SignalResult. */
class StepFunction(owner: Any?, private val arg: Any?, private val kind: Int) : AsyncFunction<Any?, Any?> {
    override fun apply(input: Any?) =
        Futures.immediateFuture<Any?>(
            if (kind == 4) {
                (arg as CacheStore).get(input as String) ?: throw SignalException("No signal cached for $input")
            } else {
                input as SignalResult
            },
        )
}

/** The parameters of a signal fetch: the ad request that they are for. */
class RequestParams(val requestInfo: AdRequestInfo)

class SignalContext

class SignalSettings

class SignalStore

/** Loads the package info of the context's app. */
class ContextLoader(owner: MultiHolder, private val context: Context, kind: Int) : Callable<Any?> {
    override fun call(): Any? = context.packageManager.getPackageInfo(context.packageName, 0)
}

object Fallbacks {
    val NO_CONTEXT = Any()
}
