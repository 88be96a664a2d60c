/*
 * Checks internal UI helpers from AppUtilsKt and MultiHolder under Robolectric: TextFieldCore slot
 * order and colours, layout node state, placement and children, outline and paragraph drawing,
 * small pure functions, the cached locale list, IME actions and focus, per-thread current values,
 * change routing and ListenableFuture adaptation. Most checks record what a callback or overridden
 * method receives and compare that record. pack builds the Long pairs that the placement, outline
 * and size helpers take and return.
 */
package unnamed

import android.os.LocaleList
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View.MeasureSpec
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppUtilsKt as U

@RunWith(RobolectricTestRunner::class)
class UiInternalsTest {
    /**
     * x fills the upper 32 bits and y the lower. toLong sign-extends, so a y with its sign bit set
     * would fill the upper half with ones and wipe x in the or.
     */
    private fun pack(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or y.toRawBits().toLong() // y >= 0

    private fun activity() = Robolectric.buildActivity(pm::class.java).setup().get()

    // Flags: enabled, error, focused, label+icon. Gives slots in order with their colour.
    private fun field(flags: String): Map<String, Long> {
        // The four characters map in order to on, err, foc and slots, so "1011" means enabled, no
        // error, focused, with label and icon.
        val (on, err, foc, slots) = flags.map { it == '1' }
        val seen = LinkedHashMap<String, Long>()
        val slot = { name: String -> { c: Any?, _: Any? -> seen[name] = ((c as h80).j(sp.a) as bl).a } }
        activity().let { h80(it, LinearLayout(it)) }.setContent { c, _ ->
            U.TextFieldCore("", slot("inner"), vr1(), if (slots) { _: Any?, c2: Any?, n: Any? -> slot("label").invoke(c2, n) } else null,
                if (slots) slot("leading") else null, slot("supporting"), true, on, err, su0().apply { a = foc }, null,
                gr1(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12), null, c as h80, 0, 0)
        }
        return seen
    }

    @Test
    fun textFieldCore() {
        // Without label and icon only the inner and supporting slots run. With them, label comes
        // first and leading comes before inner.
        assertEquals(listOf("label", "leading", "inner", "supporting"), field("1001").keys.toList())
        assertEquals(listOf("inner", "supporting"), field("1000").keys.toList())
        // disabled > error > focused > unfocused
        for ((at, flags) in listOf(2 to "0111", 3 to "1111", 0 to "1011", 1 to "1001")) {
            // The expected numbers show how gr1's twelve values are used: leading takes 1 to 4,
            // label 5 to 8 and supporting 9 to 12, each group in the order focused, unfocused,
            // disabled, error. For example, "0111" is disabled despite error and focus, so label
            // gets 7, leading 3 and supporting 11.
            assertEquals(listOf(5L + at, 1L + at, 9L + at), field(flags).filterKeys { it != "inner" }.values.toList())
        }
    }

    @Test
    fun layoutNodes() {
        val top = ui0(null)
        val a = ui0(top)
        val b = ui0(top)
        assertEquals(listOf(false, true, false, true), ui0.LayoutState.values().take(4).map { top.O.d = it; U.isIdle(top) })
        assertTrue(U.isIdle(a))
        assertEquals(listOf(a.l(), b.l()), U.collectChildren(xo0(top)))
        top.O.d = ui0.LayoutState.Measuring
        assertEquals(listOf(a.m(), b.m()), U.collectChildren(xo0(top)))
        assertThrows(IllegalArgumentException::class.java) { U.isIdle(ui0(null)) }
        // The steps add up: a.p = 1 makes a placed, top.p = 1 then undoes that, and a.O.b = true
        // makes it placed again.
        assertEquals(listOf(false, true, false, true), listOf({}, { a.p = 1 }, { top.p = 1 }, { a.O.b = true }).map { it(); U.isPlaced(a) })

        val view = hz1(activity())
        val spec = MeasureSpec.makeMeasureSpec(30, MeasureSpec.EXACTLY)
        view.measure(spec, spec)
        a.N.d = fe0(pack(12.5f, 7.4f))
        U.placeNode(view, a)
        // The offset is rounded, 12.5 to 13 and 7.4 to 7, and right and bottom each add the
        // measured 30.
        assertEquals(listOf(13, 7, 43, 37), listOf(view.left, view.top, view.right, view.bottom))
    }

    @Test
    fun drawing() {
        val calls = ArrayList<List<Any>>()
        val scope = object : pz(null) {
            override fun N(c: Long, at: Long, size: Long, d: Int) { calls += listOf(at, size) }
            override fun v(c: Long, at: Long, size: Long, r: Long) { calls += listOf(at, size, r) }
            override fun e0(path: l7, c: Long, style: qz) { calls += listOf(path, style) }
        }
        val path = l7()
        listOf(j11(x91(10f, 20f, 40f, 60f)), k11(oc1(10f, 20f, 40f, 60f, pack(5f, 7f)), null), k11(oc1(0f, 0f, 1f, 1f, 0L), path), i11(path))
            .forEach { U.drawOutline(scope, it, 0L) }
        val rect = listOf(pack(10f, 20f), pack(30f, 40f))
        // 10, 20, 40, 60 reaches N as origin (10, 20) and size (30, 40). The fifth oc1 value
        // pack(5, 7) arrives as r = pack(5, 5), its x used twice. A k11 given a path, and i11,
        // both go to e0 with h30.a.
        assertEquals(listOf(rect, rect + pack(5f, 5f), listOf(path, h30.a), listOf(path, h30.a)), calls)
        assertThrows(NoWhenBranchMatchedException::class.java) { U.drawOutline(scope, af0(), 0L) }

        val moves = ArrayList<Float>()
        val canvas = object : si(null) { override fun h(dx: Float, dy: Float) { moves += dy } }
        val paras = listOf("a", "b\nc").map { Paragraph(StaticLayout.Builder.obtain(it, 0, it.length, TextPaint(), 99).build()) }
        U.paintParagraphs(gu0(ArrayList(paras.map(::p21))), canvas, null, 1f, null, null, null)
        // Each paragraph's f arrives, in order, as the dy of one h call.
        assertEquals(paras.map { it.f }, moves)
    }

    @Test
    fun pureHelpers() {
        // 10 - 5 = 5, and 3 - 5 clamps to 0. A negative amount grows the pair instead: 10 + 2 and
        // 3 + 2.
        assertEquals(pack(5f, 0f), U.clampSizeMinus(5f, pack(10f, 3f)))
        assertEquals(pack(12f, 5f), U.clampSizeMinus(-2f, pack(10f, 3f)))
        assertEquals(listOf(2, 2, 6, 1, Int.MIN_VALUE), listOf(4, 2, 6, 1, Int.MIN_VALUE).map(U::spreadBits))
        val builder = bn0().apply { j = 2 }
        assertSame(builder, U.build(builder))
        assertThrows(UnsupportedOperationException::class.java) { U.build(builder) }
        assertSame(bn0.l, U.build(bn0()))
        assertSame(o90.v, U.alignmentFor(vr1()))
        assertThrows(IllegalArgumentException::class.java) { U.alignmentFor(null) }
        val seg = eg1()
        assertSame(seg, U.toSegment(seg))
        assertEquals(listOf(false, true), listOf(seg, cw1.i).map(U::isSegmentMissing))
        assertThrows(IllegalStateException::class.java) { U.toSegment(cw1.i) }
    }

    @Test
    fun localeListCache() {
        val h = MultiHolder(0)
        LocaleList.setDefault(LocaleList.forLanguageTags("zh-CN,en"))
        val first = h.getLocaleList()
        assertSame(first, h.getLocaleList())
        LocaleList.setDefault(LocaleList.forLanguageTags("zh-CN,en"))
        // Setting the default again, even to the same tags, makes the next call build a new list,
        // so equal contents alone do not reuse the cache.
        assertNotSame(first, h.getLocaleList())
    }

    @Test
    fun imeActionsAndFocus() {
        val ctl = Robolectric.buildActivity(pm::class.java).setup()
        val root = LinearLayout(ctl.get())
        val f = List(2) { EditText(root.context).also(root::addView) }
        ctl.get().setContentView(root)
        val h = MultiHolder(KeyboardControllerImpl(root))
        assertFalse(listOf(0, 1).any(h::runDefaultAction))
        for (action in listOf(2, 6)) {
            // Action 2 throws until second is set. Action 6 still throws after that and only works
            // once third is assigned below.
            assertThrows(UninitializedPropertyAccessException::class.java) { h.runDefaultAction(action) }
            h.second = ImeActions()
        }
        assertThrows(IllegalStateException::class.java) { h.runDefaultAction(8) }
        assertFalse(listOf(2, 3, 4).any(h::runDefaultAction))
        h.third = FocusControllerImpl(root)
        f[0].requestFocus()
        // With third set, 6 moves focus from the first field to the next and 5 moves it back.
        assertTrue(h.runDefaultAction(6) && f[1].isFocused)
        assertTrue(h.runDefaultAction(5) && f[0].isFocused)
        val imm = root.context.getSystemService(InputMethodManager::class.java)!!
        imm.showSoftInput(f[0], 0)
        assertTrue(h.runDefaultAction(7))
        assertFalse(shadowOf(imm).isSoftInputVisible)
        h.first = null
        assertFalse(h.runDefaultAction(7))

        FocusStates.CURRENT.value = false
        ctl.windowFocusChanged(true)
        h.second = null
        h.attachFocusObserver(root)
        // Attaching reads the window's current focus at once, so CURRENT turns true before any
        // change event arrives.
        assertTrue(FocusStates.CURRENT.value)
        val o = h.second as FocusChangeObserver
        h.attachFocusObserver(f[0])
        assertSame(o, h.second)
        ctl.windowFocusChanged(false)
        assertFalse(FocusStates.CURRENT.value)
        // The second attach added no listener: without o, focus changes reach nothing.
        root.viewTreeObserver.removeOnWindowFocusChangeListener(o)
        ctl.windowFocusChanged(true)
        assertFalse(FocusStates.CURRENT.value)
    }

    @Test
    fun currentValue() {
        val h = MultiHolder(6)
        h.setCurrentValue("main")
        val seen = ArrayList<Any?>()
        val run = { block: () -> Unit -> Thread(block).also { it.start(); it.join() } }
        run {
            seen += h.getCurrentValue()
            h.setCurrentValue("t1")
            run { h.setCurrentValue("t2") }
            h.setCurrentValue("t1b")
            seen += h.getCurrentValue()
        }
        // A new thread starts with null, and neither its writes nor the nested thread's reach
        // main, which still reads "main", as does third.
        assertEquals(listOf(null, "t1b", "main", "main"), seen + h.getCurrentValue() + h.third)
    }

    @Test
    fun changeRouting() {
        val h = MultiHolder(2)
        assertFalse(h.hasItems())
        val owned = TrackedItem("o")
        val free = TrackedItem(null)
        h.routeByCategory(free, ChangeKind.AddedUnlessOwned)
        assertTrue(h.hasItems())
        h.routeByCategory(owned, ChangeKind.RemovedUnlessOwned)
        // RemovedUnlessOwned left owned unrouted, while the later Removed routes it.
        assertFalse(h.isRoutedInfo(free) || h.isRoutedInfo(owned))
        h.routeByCategory(owned, ChangeKind.Removed)
        h.routeByCategory(free, ChangeKind.Added)
        assertTrue(h.isRoutedInfo(owned))
        assertEquals(listOf(listOf(free), listOf(owned), listOf(owned, free)),
            listOf(h.first, h.second, h.third).map { (it as TrackedSet).items.toList() })

        val source = ChangeSource()
        val w = MultiHolder(source)
        source.changed("x")
        assertEquals(setOf("x"), w.second)
    }

    @Test
    fun listenableFuture() {
        val d = List(3) { CompletableDeferred<Any?>() }
        val fs = d.map { U.asListenableFuture(cv(it)) }
        d[0].complete(5)
        d[1].completeExceptionally(IllegalStateException())
        d[2].cancel()
        assertEquals(5, fs[0].get())
        // get wraps the failure, so the IllegalStateException is the cause of what it throws.
        assertTrue(assertThrows(Exception::class.java) { fs[1].get() }.cause is IllegalStateException)
        assertTrue(fs[2].isCancelled)
    }
}
