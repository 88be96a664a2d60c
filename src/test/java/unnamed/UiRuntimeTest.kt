/*
 * Runs AppUtilsKt's UI functions inside compositions hosted in a FrameLayout and checks what they
 * render or pass on. compose sets content on an h80 built on root, and all lists root's views
 * depth first. texts keeps TextView texts but skips EditTexts, and idle drains the main looper so
 * state writes recompose before the next check.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class UiRuntimeTest {
    private val act = Robolectric.buildActivity(pm::class.java).setup().get()
    private val root = FrameLayout(act)
    /**
     * 0xFFFF0000 shifted into the upper 32 bits. The progress bar test expects exactly 0xFFFF0000
     * as the text colour.
     */
    private val red = 0xFFFF0000L shl 32

    private fun compose(body: (h80) -> Unit) = h80(act, root).apply { setContent({ c, _ -> body(c as h80); Unit }) }
    private fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf()
    private fun texts() = all(root).filter { it is TextView && it !is EditText }.map { (it as TextView).text.toString() }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test fun tintIconGivesContentColour() {
        var seen: Any? = null
        compose { AppUtilsKt.TintIcon(red, { c, _ -> seen = (c as h80).j(sp.a); Unit }, it, 0) }
        assertEquals(red, (seen as bl).a)
    }

    @Test fun linearProgressBarStylesItsContent() {
        compose {
            AppUtilsKt.LinearProgressBar(red, xt1(bl.g, 0x141a00000L), { c, _ ->
                gt1.b("x", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, c as h80, 0, 0); Unit }, it, 0)
        }
        val t = all(root).last() as TextView
        assertEquals(0xFFFF0000.toInt(), t.currentTextColor)
        assertEquals(20f, t.textSize, 0f)
    }

    @Test fun sizesComeFromLocals() {
        val r = FloatArray(3)
        compose {
            r[0] = AppUtilsKt.getHalfSize(it)
            r[1] = AppUtilsKt.getPaddingValue(it)
            zj4.b(rf0.c.a(vx(Float.NaN)), { c, _ -> r[2] = AppUtilsKt.getPaddingValue(c as h80); Unit }, it, 0)
        }
        // Inside the zj4.b block that provides vx(Float.NaN), getPaddingValue reads 0 rather than
        // the outer 4.
        assertArrayEquals(floatArrayOf(6f, 4f, 0f), r, 0f)
    }

    @Test fun settersRunOnChangeAndModifierDraws() {
        val s = af0.o("a")
        val tick = af0.o(0)
        val log = ArrayList<Any?>()
        compose {
            tick.value
            it.Y()
            AppUtilsKt.updateIfChanged({ _, v -> log.add(v); Unit }, it, s.value)
            AppUtilsKt.updateDefault(it)
            ye3.a(0, { log.add("draw"); Unit }, it, AppUtilsKt.applyModifier(hk1.e(9f), { log.add("behind"); Unit }))
            it.p(true)
        }
        // Writing tick recomposes without changing s, and the log shows updateIfChanged skipped
        // that pass. Writing s then runs it with "b".
        tick.value = 1
        idle()
        s.value = "b"
        idle()
        // Drawing logs behind before draw, so applyModifier's block runs before the content's own
        // drawing.
        all(root).last().draw(Canvas(Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888)))
        assertEquals(listOf("a", "b", "behind", "draw"), log)
    }

    @Test fun listHelpers() {
        val fixed = AppUtilsKt.listOfArray("a", "b")
        assertThrows(UnsupportedOperationException::class.java) { fixed.add("c") }
        // With no arguments, listOfArray returns the very emptyList() instance.
        assertSame(emptyList<Any?>(), AppUtilsKt.listOfArray())
        assertEquals(listOf("q"), AppUtilsKt.listOf("q"))
        assertEquals(listOf("a", "b"), AppUtilsKt.arrayListOf("a").apply { add("b") })
        assertEquals(listOf("x"), AppUtilsKt.arrayListOfItems().apply { add("x") })
        assertEquals(-1, AppUtilsKt.lastIndex(listOf<Any>()))
        assertThrows(ArithmeticException::class.java) { AppUtilsKt.throwIndexOverflow() }
        assertThrows(UnsupportedOperationException::class.java) { AppUtilsKt.throwUnsupported() }
    }

    @Test fun rateDateLabelRecomposesOnStateWrite() {
        val point = af0.o(null)
        // With no point, the label shows the no_data string. After a state write and idle, it
        // shows the ISO date, a middle dot and the source name.
        compose { AppUtilsKt.RateDateLabel(point.value as DayRate?, it, 0) }
        assertEquals(listOf(act.getString(R.string.no_data)), texts())
        point.value = DayRate(BigDecimal.ONE, LocalDate.of(2026, 1, 2), false)
        idle()
        assertEquals(listOf("2026-01-02 \u00b7 Frankfurter"), texts())
    }
}
