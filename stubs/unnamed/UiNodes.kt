// Stand-in for Compose UI's layout nodes: node state, outer coordinator, child vector and the view holder placed from them.
package unnamed

import android.content.Context
import android.widget.FrameLayout

/** A layout node; a child registers with its parent when made. */
class ui0(private val parent: ui0?) {
    /** The owner; null while the node is detached. */
    @JvmField var p: Any? = null

    /** Layout delegate: d the layout state, b placed. */
    @JvmField val O = Delegate()

    /** Node chain: d the outer coordinator. */
    @JvmField val N = Chain()

    private val children = qv0()
    private val lookahead = Any()
    private val measure = Any()

    init {
        parent?.children?.add(this)
    }

    fun u(): ui0? = parent

    fun o(): List<Any?> = av0(children)

    /** Stands for the node's lookahead-pass delegate. */
    fun l(): Any = lookahead

    /** Stands for the node's measure-pass delegate. */
    fun m(): Any = measure

    enum class LayoutState { Measuring, LookaheadMeasuring, LayingOut, LookaheadLayingOut, Idle }

    class Delegate {
        @JvmField var d = LayoutState.Idle
        @JvmField var b = false
    }

    class Chain {
        @JvmField var d: Any? = fe0(0L)
    }

    companion object {
        @JvmField val a0 = { ui0(null) }
    }
}

/** A node coordinator at a packed (x, y) position in its root. */
class fe0(@JvmField var a: Long) {
    /** Returns offset moved into root coordinates, packed as x float bits high and y low. */
    fun P(offset: Long): Long {
        // Only the stored position is added; Compose's coordinators also apply each layer's scale,
        // rotation and translation when they map a point to the root.
        val x = Float.fromBits((a shr 32).toInt()) + Float.fromBits((offset shr 32).toInt())
        val y = Float.fromBits(a.toInt()) + Float.fromBits(offset.toInt())
        return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
    }
}

/** Holds an Android view laid out by its layout node. */
class hz1(context: Context) : FrameLayout(context)

/** A growable vector; k is its size. */
class qv0 {
    @JvmField val a = ArrayList<Any?>()
    @JvmField var k = 0

    fun add(item: Any?) {
        a.add(item)
        k = a.size
    }
}

/** A list view over a vector. */
class av0(@JvmField val j: qv0) : AbstractList<Any?>() {
    override val size get() = j.k

    override fun get(index: Int) = j.a[index]
}

/** A modifier node that can reach its layout node. */
interface vf0

class xo0(private val node: ui0) : vf0 {
    fun y0() = node
}
