// Stand-in for AndroidX's Deferred-to-ListenableFuture adapter (on Guava's AbstractFuture), Kotlin's collection builder and a segment type.
package unnamed

import com.google.common.util.concurrent.AbstractFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.util.concurrent.CancellationException

/** A future that its completer resolves. */
class bb1 : AbstractFuture<Any?>() {
    fun h(value: Any?) = set(value)

    fun i(failure: Throwable) = setException(failure)
}

/** The completer: a tag, the future it resolves and a cancellation future. */
class bi {
    @JvmField var a: Any? = null
    @JvmField var b: di? = null
    @JvmField var c: bb1? = null
}

/** The future handed to callers; j resolves it. */
class di private constructor(@JvmField val a: bi, @JvmField val j: bb1) : ListenableFuture<Any?> by j {
    constructor(completer: bi) : this(completer, bb1())
}

/** Wraps a Deferred; q runs handler with the failure, or null, once it completes. */
class cv(@JvmField val a: Deferred<*>) {
    fun q(handler: (Any?) -> Any?) = a.invokeOnCompletion { handler.invoke(it) }
}

/** Tag of the adapter's block. */
class kr

/** Resolves the completer's future from the finished Deferred. */
class lr(private val completer: bi, private val deferred: cv, kind: Byte) : (Any?) -> Any? {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(p1: Any?): Any? {
        val future = completer.b!!.j
        return when (p1) {
            null -> future.h(deferred.a.getCompleted())
            is CancellationException -> future.cancel(false)
            else -> future.i(p1 as Throwable)
        }
    }
}

/** A collection builder: j elements, k read-only; l is the shared empty one. */
class bn0 {
    @JvmField var j = 0
    @JvmField var k = false

    /** Throws once built. */
    fun h() {
        if (k) throw UnsupportedOperationException()
    }

    companion object {
        @JvmField val l = bn0().apply { k = true }
    }
}

/** A segment. */
class eg1
