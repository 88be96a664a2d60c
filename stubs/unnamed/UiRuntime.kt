// Stand-in for the Compose runtime (composer, snapshot state, remember, effects, composition locals) composing Android views, and the activity base with back handling.
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

open class pm : Activity() {
    internal val backs = ArrayList<() -> Any?>()

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        if (backs.isEmpty()) super.onBackPressed() else backs.last().invoke()
    }
}

private class Fr(val path: String, val view: ViewGroup) {
    val n = HashMap<Any, Int>()
    var s = 0
}

class h80(@JvmField val a: pm, private val root: ViewGroup) {
    @JvmField var S = false
    @JvmField var T = 0L
    @JvmField val R = or(SupervisorJob() + Dispatchers.Main)
    private var content: ((Any?, Any?) -> Any?)? = null
    private val slots = HashMap<String, Any?>()
    private val seen = HashSet<String>()
    private val st = arrayListOf(Fr("", root))
    private val locals = ArrayList<Pair<*, *>>()
    @Volatile private var pending = false

    fun setContent(content: (Any?, Any?) -> Any?) {
        this.content = content
        compose()
    }

    private fun compose() {
        pending = false
        cur = this
        // Every pass clears all views and runs the whole content again; Compose's recomposer
        // reruns only the invalidated scopes and keeps unchanged nodes in place.
        root.removeAllViews()
        st.clear()
        st.add(Fr("", root))
        seen.clear()
        a.backs.clear()
        locals.clear()
        locals.add(Pair(ko.h, uv(a.resources.displayMetrics.density, a.resources.configuration.fontScale)))
        content?.invoke(this, 0)
        val it = slots.entries.iterator()
        while (it.hasNext()) {
            val e = it.next()
            if (e.key !in seen) {
                (e.value as? yh0)?.stop()
                it.remove()
            }
        }
    }

    internal fun invalidate() {
        if (!pending) {
            pending = true
            Handler(Looper.getMainLooper()).post { compose() }
        }
    }

    internal fun push(key: Any, v: ViewGroup?) {
        cur = this
        val p = st.last()
        val n = (p.n[key] ?: 0) + 1
        p.n[key] = n
        val path = "${p.path}/$key.$n"
        T = path.hashCode().toLong()
        st.add(Fr(path, v ?: p.view))
    }

    internal fun add(v: View, m: ft0?) {
        if (v.layoutParams == null) v.layoutParams = LinearLayout.LayoutParams(-2, -2)
        m.applyTo(v)
        st.last().view.addView(v)
    }

    internal fun node(key: Any, v: ViewGroup, m: ft0?) {
        add(v, m)
        push(key, v)
    }

    internal fun provide(p: Pair<*, *>, body: () -> Unit) {
        locals.add(p)
        try {
            body()
        } finally {
            locals.removeAt(locals.size - 1)
        }
    }

    fun W(key: Int) = push(key, null)
    fun V(key: Int) = push(key, null)
    fun Y() {
        // The node view is kept in a slot, like a Compose node, so that setters applied once stay on it.
        val v = K() as? LinearLayout ?: vl(a).also { f0(it) }
        (v.parent as? ViewGroup)?.removeView(v)
        v.removeAllViews()
        if (v.layoutParams == null) v.layoutParams = LinearLayout.LayoutParams(-2, -2)
        st.last().view.addView(v)
        push("Y", v)
    }
    fun p(node: Boolean) {
        if (st.size > 1) st.removeAt(st.size - 1)
    }
    fun r(): k91 {
        p(false)
        return k91()
    }
    /**
     * Always true, so no group is ever skipped; Compose's composer answers false for a skippable
     * group whose parameters have not changed.
     */
    fun N(dirty: Int, run: Boolean) = true
    /**
     * The body is empty; Compose skips to the end of the group here, but this stub never reaches
     * that case because N always answers true.
     */
    fun Q() {}
    fun k(factory: (() -> Any?)?) {}
    fun i0() {}
    fun l() = e41(ArrayList(locals))
    fun b(setter: (Any?, Any?) -> Any?, value: Any?) {
        setter.invoke(st.last().view, value)
    }
    fun j(local: sp): Any? {
        for (i in locals.indices.reversed()) if (locals[i].first === local) return locals[i].second
        return local.d
    }

    private fun key(i: Int) = st.last().path + "#" + i
    fun K(): Any? {
        val k = key(st.last().s++)
        seen.add(k)
        return if (slots.containsKey(k)) slots[k] else un.a
    }
    fun C() = K()
    fun f0(v: Any?) {
        val o = slots.put(key(st.last().s - 1), v)
        if (o !== v) {
            (o as? yh0)?.stop()
            (v as? yh0)?.go()
        }
    }
    fun g0(v: Any?) = f0(v)
    fun f(v: Any?): Boolean {
        if (K() == v) return false
        f0(v)
        return true
    }
    fun h(v: Any?): Boolean {
        if (K() === v) return false
        f0(v)
        return true
    }
    fun g(v: Boolean) = f(v)
    fun d(v: Int) = f(v)
    fun e(v: Long) = f(v)

    companion object {
        internal var cur: h80? = null
    }
}

internal fun vl(c: android.content.Context) = LinearLayout(c).apply { orientation = LinearLayout.VERTICAL }

open class pv0(private var v: Any?) {
    private val readers = CopyOnWriteArraySet<h80>()

    var value: Any?
        get() {
            h80.cur?.let { readers.add(it) }
            return v
        }
        set(x) {
            if (x != v) {
                v = x
                readers.forEach { it.invalidate() }
            }
        }
}

class w21(v: Int) : pv0(v) {
    fun g() = value as Int
    fun h(x: Int) {
        value = x
    }
}

class k91 {
    @JvmField var d: ((Any?, Any?) -> Any?)? = null
}

class x75

object un {
    @JvmField val a = x75()
}

class e41(@JvmField val a: List<Pair<*, *>>)

class um(@JvmField val a: Int, b: Boolean, @JvmField var c: Any?) : (Any?, Any?) -> Any?, (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val k = p1 as h80
        k.W(a)
        (c as (Any?, Any?) -> Any?).invoke(k, p2)
        k.r()
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val k = p2 as h80
        k.W(a)
        (c as (Any?, Any?, Any?) -> Any?).invoke(p1, k, p3)
        k.r()
        return Unit
    }
}

class sp(@JvmField val d: Any?) {
    fun a(v: Any?) = Pair(this, v)

    companion object {
        @JvmField val a = sp(bl(col(0xFF000000L)))
    }
}

class or(c: CoroutineContext) : CoroutineContext by c

class yr(override val coroutineContext: CoroutineContext) : CoroutineScope

class yh0(private val x: or, private val f: (Any?, Any?) -> Any?) {
    private var job: Job? = null

    internal fun go() {
        job = CoroutineScope(x).launch { suspendCoroutineUninterceptedOrReturn<Any?> { f.invoke(this, it) } }
    }

    internal fun stop() {
        job?.cancel()
    }
}

object pv4 {
    @JvmStatic fun h(block: (Any?, Any?) -> Any?, c: h80, key: Any?) {
        if (c.f(key) or (c.K() === un.a)) c.f0(yh0(c.R, block))
    }

    @JvmStatic fun n(c: h80) = yr(c.R)

    @JvmStatic fun b(enabled: Boolean, onBack: () -> Any?, c: h80, changed: Int) {
        if (enabled) c.a.backs.add(onBack)
    }
}

object m43 {
    @JvmStatic fun J(key: Int, block: Any?, c: h80): um {
        val x = c.K()
        if (x is um) {
            x.c = block
            return x
        }
        return um(key, true, block).also { c.f0(it) }
    }

    @JvmStatic fun L(token: tt0, c: h80) = tl1(token)
}

object fo2 {
    /**
     * The inputs are ignored, so the first value is kept even after they change; Compose's
     * remember with keys computes the value again when any key differs.
     */
    @JvmStatic fun s(inputs: Array<Any?>, init: () -> Any?, c: h80): Any? {
        val x = c.K()
        if (x !== un.a) return x
        return init.invoke().also { c.f0(it) }
    }
}

object sa4 {
    @JvmStatic fun E(id: Int, c: h80): String = c.a.getString(id)
    @JvmStatic fun r(c: h80, m: ft0): ft0 = m
}

object zj4 {
    @JvmStatic fun R(target: Any?, label: String?, c: h80, changed: Int) = ov1(target)
    /**
     * Returns the target at once; Compose animates toward the target along the given spec.
     */
    @JvmStatic fun q(t: ov1, from: Any?, to: Any?, spec: tl1, converter: bw1, c: h80) = mv1(to)
    @JvmStatic fun b(p: Pair<*, *>, content: (Any?, Any?) -> Any?, c: h80, changed: Int) {
        c.provide(p) { content.invoke(c, 0) }
    }
}

open class af0 {
    companion object {
        @JvmStatic fun o(v: Any?) = pv0(v)
        @JvmField val A = um(1, false, { _: Any?, c: Any?, _: Any? -> label(R.string.search, c as h80) })
        @JvmField val B = um(2, false, { c: Any?, _: Any? ->
            p55.b(cw1.L(android.R.drawable.ic_menu_search, c as h80), hk1.e(24f), null, null, 1f, c, 0)
            Unit
        })
        @JvmField val C = um(3, false, { _: Any?, c: Any?, _: Any? -> label(R.string.retry, c as h80) })

        private fun label(id: Int, c: h80): Any? {
            gt1.b(sa4.E(id, c), null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, c, 0, 0)
            return Unit
        }
    }
}
