// Stand-in for Compose's locale list, per-thread value map and change-tracking sets.
package unnamed

import android.os.Looper
import java.util.Locale

class LocaleItem(val locale: Locale)

class LocaleSet(val items: List<LocaleItem>)

/** A lock object. */
class SyncToken(kind: Int)

object ThreadIds {
    @JvmStatic fun currentId() = Thread.currentThread().id
}

object MainThreadId {
    val VALUE get() = Looper.getMainLooper().thread.id
}

/** An immutable map from thread ids, kept sorted, to values that may be written in place. */
class ThreadValueMap(private val ids: LongArray, val storedValues: Array<Any?>) {
    /** The index of id, or a negative number when it has none. */
    fun indexOf(id: Long) = ids.binarySearch(id)

    /** A copy with id added. */
    fun withValue(id: Long, value: Any?): ThreadValueMap {
        val at = -indexOf(id) - 1
        val values = arrayOfNulls<Any?>(ids.size + 1)
        storedValues.copyInto(values, 0, 0, at)
        storedValues.copyInto(values, at + 1, at)
        values[at] = value
        return ThreadValueMap(ids.copyOf(at) + id + ids.copyOfRange(at, ids.size), values)
    }
}

object ThreadMaps {
    @JvmField val EMPTY = ThreadValueMap(LongArray(0), arrayOfNulls(0))
}

/** An item whose owner, if any, decides where it is routed. */
class TrackedItem(val owner: Any?)

enum class ChangeKind { Added, Removed, AddedUnlessOwned, RemovedUnlessOwned }

class ItemSet(capacity: Int) : LinkedHashSet<Any?>(capacity)

class TrackedSet(capacity: Int) {
    val items = ItemSet(capacity)

    fun add(item: Any?) = items.add(item)
}

class SmallMap(capacity: Int) : HashMap<Any?, Any?>(capacity)

class SmallSet : LinkedHashSet<Any?>()

/** Reports changed values to its callbacks. */
class ChangeSource {
    private val callbacks = ArrayList<(Any?) -> Any?>()

    fun addCallback(callback: (Any?) -> Any?) {
        callbacks.add(callback)
    }

    fun changed(value: Any?) = callbacks.forEach { it.invoke(value) }
}

/** Registers with source and collects each changed value in the holder's set. */
class ChangeCallback(private val holder: MultiHolder, source: ChangeSource, kind: Int) : (Any?) -> Any? {
    init {
        source.addCallback(this)
    }

    override fun invoke(p1: Any?): Any? = (holder.second as SmallSet).add(p1)
}
