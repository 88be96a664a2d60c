// Stand-in for the bundled ads SDK's future, task and executor helpers; the futures hand on to Guava.
package unnamed

import com.google.common.base.Function
import com.google.common.util.concurrent.AbstractFuture
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.ForwardingListenableFuture
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future

open class PendingResult(future: ListenableFuture<Any?>) :
    ForwardingListenableFuture.SimpleForwardingListenableFuture<Any?>(future)

class ChainedFuture(future: ListenableFuture<Any?>) : PendingResult(future) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun from(future: ListenableFuture<*>) = future as? ChainedFuture ?: ChainedFuture(future as ListenableFuture<Any?>)
    }
}

@Suppress("UNCHECKED_CAST")
object FutureUtils {
    fun immediate(value: Any?) = PendingResult(Futures.immediateFuture(value))

    fun submit(task: Callable<*>, executor: Executor) = PendingResult(Futures.submit(task as Callable<Any?>, executor))

    fun transform(future: ListenableFuture<*>, function: Function<Any?, Any?>, executor: Executor) =
        PendingResult(Futures.transform(future as ListenableFuture<Any?>, function, executor))

    fun transformAsync(future: ListenableFuture<*>, function: AsyncFunction<Any?, Any?>, executor: Executor) =
        ChainedFuture(Futures.transformAsync(future as ListenableFuture<Any?>, function, executor))

    fun <X : Throwable> catching(future: ListenableFuture<*>, type: Class<X>, function: Function<Any?, Any?>, executor: Executor) =
        ChainedFuture(Futures.catching(future as ListenableFuture<Any?>, type, function, executor))
}

/** Hands the outcome of a finished future to its callback. */
class ListenerTask(private val future: Future<*>, private val callback: FutureCallback<Any?>, kind: Int) : Runnable {
    override fun run() {
        val result =
            try {
                Futures.getDone(future)
            } catch (e: ExecutionException) {
                return callback.onFailure(e.cause ?: e)
            } catch (e: RuntimeException) {
                return callback.onFailure(e)
            }
        callback.onSuccess(result)
    }
}

class TaskExecutor(executor: Executor) : Executor by executor

class TaskLock(kind: Int)

enum class TaskType { GET_CACHE_KEY }

/** Runs named task chains for one request; started lists the type of each chain it started. */
class TaskTracker(private val executor: Executor) {
    val started = ArrayList<TaskType>()

    fun begin(input: Any?, type: TaskType) = Chain(input, type, SettableFuture.create(), null)

    inner class Chain(
        private val input: Any?,
        private val type: TaskType,
        private val head: SettableFuture<Any?>,
        private val tail: ListenableFuture<Any?>?,
    ) {
        fun then(step: AsyncFunction<Any?, Any?>) = Chain(input, type, head, Futures.transformAsync(tail ?: head, step, executor))

        fun start(): ListenableFuture<Any?> {
            synchronized(started) { started.add(type) }
            head.set(input)
            return tail ?: head
        }
    }
}

/** A task's result; its CompletionSource completes it. */
class TaskResult : AbstractFuture<Any?>() {
    internal fun complete(value: Any?) = set(value)

    internal fun fail(error: Throwable) = setException(error)
}

class CompletionSource {
    val task = TaskResult()

    fun setResult(value: Any?) = task.complete(value)

    fun setException(error: Throwable) = task.fail(error)
}
