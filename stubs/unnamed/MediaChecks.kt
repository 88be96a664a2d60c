// Stand-in for the bundled media player's argument checks and bit reader; the checks hand on to Guava.
package unnamed

import com.google.common.base.Preconditions

object Checks {
    @JvmStatic
    fun argument(ok: Boolean, format: String, arg: Any?) = Preconditions.checkArgument(ok, format, arg)

    @JvmStatic
    fun <T : Any> notNull(value: T?): T = Preconditions.checkNotNull(value)
}

object CollectionChecks {
    fun checkNonnegative(name: String, value: Int) = Preconditions.checkArgument(value >= 0, "%s cannot be negative but was: %s", name, value)
}

/** Reads a byte array bit by bit, most significant bit first. */
class bz3(private val data: ByteArray) {
    private var position = 0

    /** Bits left. */
    fun b() = data.size * 8 - position

    /** Skips one bit. */
    fun e() = f(1)

    /** Skips n bits. */
    fun f(n: Int) {
        check(n in 0..b())
        position += n
    }

    /** Reads one bit. */
    fun g() = h(1) == 1

    /** Reads n bits (at most 32) as an int. */
    fun h(n: Int): Int {
        check(n in 0..b())
        var value = 0
        repeat(n) {
            value = value shl 1 or (data[position shr 3].toInt() shr (7 - (position and 7)) and 1)
            position++
        }
        return value
    }
}
