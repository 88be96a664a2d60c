// Stand-in for Compose UI and Material (modifiers, theme, Text, Button, TextField, LazyColumn, Scaffold, Canvas, Image) built from Android views.
package unnamed

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.ui.input.pointer.PointerInputEventHandler

internal fun col(argb: Long) = argb shl 32
internal fun argb(c: Long) = (c ushr 32).toInt()
internal fun su(size: Float) = 0x100000000L or (size.toRawBits().toLong() and 0xffffffffL)
internal fun View.px(dp: Float) = (dp * resources.displayMetrics.density + 0.5f).toInt()

open class ft0 {
    fun c(o: ft0?): ft0 = if (o == null || o is ct0) this else if (this is ct0) o else Chain(this, o)
    internal open fun all(out: MutableList<ft0>) {
        out.add(this)
    }
}

private class Chain(val x: ft0, val y: ft0) : ft0() {
    override fun all(out: MutableList<ft0>) {
        x.all(out)
        y.all(out)
    }
}

/** One modifier element: 1 size, 2 padding, 3 background, 4 clip, 5 semantics, 6 pointer input. */
internal class E(val k: Int, val o: Any?, vararg val f: Float) : ft0()

class ct0 : ft0() {
    override fun all(out: MutableList<ft0>) {}
    companion object {
        @JvmField val a = ct0()
    }
}

class i30 : ft0()

class k40(@JvmField val a: (Any?) -> Any?) : ft0()

internal fun ft0?.flat(): List<ft0> = ArrayList<ft0>().also { this?.all(it) }

internal fun ft0?.applyTo(v: View) {
    val lp = v.layoutParams
    var sh: Any? = null
    val pad = IntArray(4)
    for (e in flat()) {
        if (e is i30) lp.width = -1
        if (e !is E) continue
        when (e.k) {
            1 -> {
                if (!e.f[0].isNaN()) lp.width = v.px(e.f[0])
                if (!e.f[1].isNaN()) lp.height = v.px(e.f[1])
            }
            2 -> for (i in 0..3) pad[i] += v.px(e.f[i])
            3 -> {
                val p = e.o as Pair<*, *>
                // The background always fills the whole view, wherever it sits in the chain, and a
                // clip only makes it oval when the shape is rc1.a; Compose draws a background
                // placed after padding inside that padding, and its clip also clips the content.
                v.background = GradientDrawable().apply {
                    setColor(argb(p.first as Long))
                    if (sh === rc1.a || p.second === rc1.a) shape = GradientDrawable.OVAL
                }
            }
            4 -> sh = e.o
            5 -> (e.o as (Any?) -> Any?).invoke(v)
        }
    }
    if (pad.any { it != 0 }) v.setPadding(pad[0], pad[1], pad[2], pad[3])
}

object hk1 {
    @JvmField val a = i30()
    @JvmStatic fun b(m: ft0, height: Float) = m.c(E(1, null, Float.NaN, height))
    @JvmStatic fun e(size: Float): ft0 = E(1, null, size, size)
}

object uk3 {
    const val n = 40f
    @JvmStatic fun x(m: ft0, horizontal: Float, vertical: Float, defaults: Int) =
        m.c(E(2, null, horizontal, vertical, horizontal, vertical))
    @JvmStatic fun w(m: ft0, all: Float) = m.c(E(2, null, all, all, all, all))
}

object xf {
    @JvmStatic fun H(): ft0 = ct0.a
    @JvmStatic fun i(m: ft0, shape: Any?) = m.c(E(4, shape))
}

object rc1 {
    @JvmField val a = Any()
}

object gh1 {
    @JvmStatic fun a(m: ft0, merge: Boolean, block: (Any?) -> Any?) = m.c(E(5, block))
}

object jo1 {
    @JvmStatic fun a(m: ft0, key: Any?, handler: PointerInputEventHandler) = m.c(E(6, handler))
}

object ye3 {
    @JvmStatic fun f(m: ft0, color: Long, shape: Any?) = m.c(E(3, Pair(color, shape)))

    @JvmStatic fun a(changed: Int, onDraw: (Any?) -> Any?, c: h80, m: ft0?) {
        val es = m.flat()
        c.add(object : View(c.a) {
            override fun onDraw(canvas: Canvas) {
                val scope = pz(canvas, width.toFloat(), height.toFloat())
                for (e in es) if (e is k40) e.a.invoke(scope)
                onDraw.invoke(scope)
            }

            override fun onTouchEvent(event: MotionEvent): Boolean {
                for (e in es) if (e is E && e.k == 6) (e.o as PointerInputEventHandler).invoke(event, this)
                return true
            }
        }, m)
    }
}

class bl(@JvmField val a: Long) {
    companion object {
        const val g = 16L
        @JvmStatic fun e(c: Long) = jl((c and 0x3f).toInt())
    }
}

enum class hl { OnSurface, Primary, OnSurfaceVariant }

class gl(@JvmField val a: Long, @JvmField val h: Long, @JvmField val s: Long)

object il {
    @JvmField val a = sp(gl(col(0xFF6750A4L), col(0xFFEADDFFL), col(0xFF49454FL)))
}

class xt1(private val color: Long, size: Long) {
    @JvmField val b = S(size)
    fun b() = color

    class S(@JvmField val c: Long)
}

class ow1 {
    @JvmField val j = xt1(bl.g, su(16f))
    @JvmField val l = xt1(bl.g, su(12f))
    @JvmField val o = xt1(bl.g, su(11f))
}

object qw1 {
    @JvmField val a = sp(ow1())
}

class uv(private val density: Float, private val fontScale: Float) {
    fun J(size: Long) = Float.fromBits(size.toInt()) * fontScale * density
}

object ko {
    @JvmField val h = sp(uv(1f, 1f))
}

object dw1 {
    @JvmField val l = su(24f)
}

class vx(@JvmField val i: Float)

object rf0 {
    @JvmField val c = sp(vx(48f))
}

internal val textStyle = sp(null)

object gt1 {
    @JvmStatic fun b(text: String?, m: ft0?, color: Long, fontSize: Long, fontStyle: Any?, spacing: Long, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: xt1?, c: h80, changed: Int, defaults: Int) {
        // fontSize, fontStyle, spacing, lineHeight, overflow, softWrap, maxLines and minLines are
        // ignored; Compose's Text applies each of them.
        val s = style ?: c.j(textStyle) as xt1?
        val v = TextView(c.a)
        v.text = text
        val sc = s?.b() ?: bl.g
        v.setTextColor(argb(if (color != 0L && color != bl.g) color else if (sc != bl.g) sc else (c.j(sp.a) as bl).a))
        if (s != null && s.b.c ushr 32 == 1L) v.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.fromBits(s.b.c.toInt()))
        c.add(v, m)
    }
}

object o5 {
    @JvmStatic fun c(color: Long, style: xt1?, content: (Any?, Any?) -> Any?, c: h80, changed: Int) {
        c.provide(Pair(sp.a, bl(color))) { c.provide(Pair(textStyle, style)) { content.invoke(c, 0) } }
    }

    @JvmStatic fun d(m: ft0?, topBar: ((Any?, Any?) -> Any?)?, bottomBar: ((Any?, Any?) -> Any?)?, snackbar: Any?, fab: Any?, fabPosition: Int, container: Long,
        contentColor: Long, insets: Any?, content: (Any?, Any?, Any?) -> Any?, c: h80, changed: Int) {
        // snackbar, fab, both colours and insets are ignored, and the content gets zero padding
        // because the bars share the same vertical layout; Compose's Scaffold passes padding that
        // clears its bars and insets.
        c.node("S", vl(c.a).apply { layoutParams = LinearLayout.LayoutParams(-1, -1) }, m)
        topBar?.invoke(c, 0)
        c.node("C", vl(c.a).apply { layoutParams = LinearLayout.LayoutParams(-1, 0, 1f) }, null)
        content.invoke(i21(0f, 0f, 0f, 0f), c, 0)
        c.p(true)
        bottomBar?.invoke(c, 0)
        c.p(true)
    }
}

class i21(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float)

class tc(@JvmField val a: Float, b: pc?)

object eo2 {
    @JvmField val l = bw1(null, null)

    @JvmStatic fun e(onClick: () -> Any?, m: ft0?, flag: Boolean, shape: Any?, colors: Any?, padding: Any?, content: (Any?, Any?, Any?) -> Any?, c: h80, changed: Int) {
        // flag, shape, colors and padding are ignored, so the button has a fixed rounded look and
        // always takes clicks; Compose's Button draws and behaves from these arguments.
        val v = LinearLayout(c.a)
        v.gravity = Gravity.CENTER
        v.setOnClickListener { onClick.invoke() }
        v.background = GradientDrawable().apply {
            setColor(argb((c.j(il.a) as gl).a))
            cornerRadius = v.px(20f).toFloat()
        }
        v.setPadding(v.px(24f), v.px(10f), v.px(24f), v.px(10f))
        c.node("B", v, m)
        c.provide(Pair(sp.a, bl(col(0xFFFFFFFFL)))) { content.invoke(v, c, 0) }
        c.p(true)
    }
}

object cg0 {
    @JvmField val m = Any()
    @JvmStatic fun p(a: Any?, b: Any?) = a == b

    @JvmStatic fun j(value: String?, onValueChange: (Any?) -> Any?, m: ft0?, readOnly: Boolean, textStyle: Any?, label: ((Any?, Any?, Any?) -> Any?)?, leadingIcon: ((Any?, Any?) -> Any?)?,
        trailingIcon: Any?, isError: Boolean, a9: Any?, a10: Any?, a11: Any?, singleLine: Boolean, maxLines: Int, minLines: Int,
        a15: Any?, a16: Any?, c: h80, changed: Int, changed1: Int, defaults: Int) {
        val e = c.K() as? EditText ?: EditText(c.a).also { x ->
            x.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    (x.tag as? (Any?) -> Any?)?.invoke(s.toString())
                }
                override fun beforeTextChanged(s: CharSequence?, a: Int, b: Int, n: Int) {}
                override fun onTextChanged(s: CharSequence?, a: Int, b: Int, n: Int) {}
            })
            c.f0(x)
        }
        val focused = e.hasFocus()
        (e.parent as? ViewGroup)?.removeView(e)
        e.tag = null
        if (e.text.toString() != value) e.setText(value)
        e.tag = onValueChange
        // readOnly disables the whole view, so the text can't be focused or selected either; with
        // Compose's readOnly the field stays focusable and selectable but can't be edited.
        e.isEnabled = !readOnly
        e.layoutParams = LinearLayout.LayoutParams(-1, -2)
        val inner = { k: Any?, _: Any? ->
            (k as h80).add(e, null)
            if (focused) e.requestFocus()
            Unit
        }
        c.node("F", vl(c.a), m)
        AppUtilsKt.TextFieldCore(value ?: "", inner, vr1(), label, leadingIcon, null, singleLine, !readOnly, isError, null, null,
            gr1(), null, c, 0, 0)
        c.p(true)
    }

    @JvmStatic fun k(inner: (Any?, Any?) -> Any?, placeholder: Any?, label: um?, leading: um?, trailing: Any?, prefix: Any?, suffix: Any?,
        singleLine: Boolean, position: Any?, progress: Any?, measure: ((Any?) -> Any?)?, container: um?, supporting: um?, padding: Any?,
        c: h80, changed: Int, changed1: Int) {
        c.Y()
        label?.invoke(c, 0)
        leading?.invoke(c, 0)
        inner.invoke(c, 0)
        supporting?.invoke(c, 0)
        c.p(true)
    }
}

object cw1 {
    @JvmField val i = Any()
    @JvmStatic fun L(id: Int, c: h80): Drawable? = c.a.getDrawable(id)

    @JvmStatic fun d(changed: Int, defaults: Int, m: ft0?, spacing: tc?, a4: Any?, a5: Any?, content: (Any?) -> Any?, c: h80, a8: Any?, a9: Any?,
        padding: i21?, reverse: Boolean) {
        // Every item is built up front inside a ScrollView, and reverse is ignored; LazyColumn
        // composes only the items in view.
        val items = ArrayList<Any?>()
        content.invoke(items)
        val list = vl(c.a)
        if (padding != null) list.setPadding(list.px(padding.a), list.px(padding.b), list.px(padding.c), list.px(padding.d))
        val sv = ScrollView(c.a)
        sv.layoutParams = LinearLayout.LayoutParams(-1, -2)
        sv.addView(list)
        c.add(sv, m)
        c.push("L", list)
        items.forEachIndexed { n, item ->
            val row = vl(c.a)
            row.layoutParams = LinearLayout.LayoutParams(-1, -2).apply { if (n > 0 && spacing != null) topMargin = row.px(spacing.a) }
            c.node(n, row, null)
            (item as (Any?, Any?) -> Any?).invoke(c, 0)
            c.p(true)
        }
        c.p(false)
    }
}

object p55 {
    @JvmStatic fun b(d: Drawable?, m: ft0?, description: Any?, alignment: Any?, alpha: Float, c: h80, changed: Int) {
        // description, alignment and alpha are ignored; Compose's Image applies the alpha and
        // gives the description to accessibility services.
        c.add(ImageView(c.a).apply { setImageDrawable(d) }, m)
    }

    /**
     * The focus of s is read only once, and the state never follows later focus changes; Compose's
     * collectIsFocusedAsState keeps updating as interactions arrive.
     */
    @JvmStatic fun l(s: su0?, c: h80, changed: Int) = pv0(s != null && s.a)
}

object fs4 {
    @JvmField val n = { v: Any?, m: Any? -> (m as ft0?).applyTo(v as View); Unit }
    @JvmField val o = { _: Any?, _: Any? -> Unit }
    @JvmField val p = { v: Any?, r: Any? -> if (r is xr0) (v as LinearLayout).gravity = r.a.g; Unit }
    @JvmField val q = o
}

class nh1(b: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = Unit
}

class on {
    companion object {
        @JvmField val c = on()
    }
}

class o90(@JvmField val g: Int) {
    companion object {
        @JvmField val o = o90(Gravity.CENTER)
        @JvmField val Q = o90(Gravity.NO_GRAVITY)
        @JvmField val v = df(-1f)
    }
}

class xr0(@JvmField val a: o90)

object cg {
    @JvmStatic fun c(alignment: o90, propagate: Boolean) = xr0(alignment)
}

class ra3 {
    companion object {
        @JvmField val l = ra3()
    }
}

class rl

object pl {
    @JvmStatic fun a(arrangement: ra3, alignment: Any?, c: h80, changed: Int) = rl()
}

class lr1(private val color: Long, private val style: xt1?, private val content: ((Any?, Any?) -> Any?)?, private val changed: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        AppUtilsKt.LinearProgressBar(color, style, content, p1 as h80, changed or 1)
        return Unit
    }
}

class y5(private val color: Long, private val content: ((Any?, Any?) -> Any?)?, private val changed: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        AppUtilsKt.TintIcon(color, content, p1 as h80, changed or 1)
        return Unit
    }
}

class ba(b: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = Unit
}

class na5(b: Byte)

class om3(b: Byte)

class e24(b: Byte)
