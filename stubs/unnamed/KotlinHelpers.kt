// Stand-in for the bundled Kotlin stdlib helpers (Unit, Result, Pair, collection and string helpers, exceptions), handing on to the Kotlin stdlib.
package unnamed

object ax1 {
    @JvmField val a = Unit
}

class pc(b: Byte) {
    companion object {
        @JvmStatic fun o(message: String?) {
            throw IllegalArgumentException(message)
        }

        @JvmStatic fun f(message: String?) {
            throw IllegalStateException(message)
        }

        @JvmStatic fun p() {
            throw NoSuchElementException("Collection is empty.")
        }
    }
}

object vm1 {
    @JvmStatic fun a() {
        throw NoWhenBranchMatchedException()
    }
}

data class n21(@JvmField val a: Any?, @JvmField val b: Any?)

class vc(private val a: Array<Any?>) : AbstractCollection<Any?>() {
    override val size get() = a.size
    override fun iterator() = a.iterator()
}

object p10 {
    @JvmField val i: List<Any?> = emptyList()
}

class ib1(@JvmField val a: Throwable)

object jb1 {
    @JvmStatic fun a(result: Any?) = (result as? ib1)?.a
}

object wm1 {
    @JvmStatic fun T(s: CharSequence) = s.isBlank()
    @JvmStatic fun N(s: CharSequence, other: CharSequence) = s.contains(other, true)
    @JvmStatic fun a0(s: String, n: Int) = s.take(n)
}

object wk {
    @JvmStatic fun o0(i: Iterable<*>) = if (i is Collection<*>) i.size else 10
}

object vk {
    @JvmStatic fun s0(l: List<*>) = l.first()
    @JvmStatic fun y0(l: List<*>) = l.last()
}

object qt {
    @JvmStatic fun k(v: Float, min: Float, max: Float) = v.coerceIn(min, max)
}

class if0(private val first: Int, private val last: Int, private val step: Int) : Iterable<Int> {
    override fun iterator() = hf0(first, last, step)
}

class hf0(first: Int, private val last: Int, private val step: Int) : IntIterator() {
    @JvmField var k = if (step > 0) first <= last else first >= last
    private var next = first

    override fun hasNext() = k

    override fun nextInt(): Int {
        if (!k) throw NoSuchElementException()
        val v = next
        if (v == last) k = false else next += step
        return v
    }
}
