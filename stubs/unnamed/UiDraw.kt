// Stand-in for Compose UI graphics: draw scope, canvas, outlines, paths, draw styles and multi-paragraph text.
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.Layout

private fun hi(v: Long) = Float.fromBits((v shr 32).toInt())

private fun lo(v: Long) = Float.fromBits(v.toInt())

/** Paint of a colour packed as ARGB in the high 32 bits. */
private fun paint(color: Long) = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = (color ushr 32).toInt() }

/** The draw scope of an area width by height; draws into a when a is set. Points and sizes are packed (x, y) float bits. */
open class pz(@JvmField val a: Canvas?, @JvmField val width: Float = 0f, @JvmField val height: Float = 0f) {
    /** Fills a rectangle. */
    open fun N(color: Long, topLeft: Long, size: Long, defaults: Int) {
        val x = hi(topLeft)
        val y = lo(topLeft)
        a?.drawRect(x, y, x + hi(size), y + lo(size), paint(color))
    }

    /** Fills a rounded rectangle with the packed corner radius. */
    open fun v(color: Long, topLeft: Long, size: Long, radius: Long) {
        val x = hi(topLeft)
        val y = lo(topLeft)
        a?.drawRoundRect(RectF(x, y, x + hi(size), y + lo(size)), hi(radius), lo(radius), paint(color))
    }

    /** Draws a path in the given style. */
    open fun e0(path: l7, color: Long, style: qz) {
        // The style is ignored, so the path is always filled; Compose's drawPath strokes the
        // outline when it is given a Stroke style.
        a?.drawPath(path, paint(color))
    }
}

/** A canvas over an Android canvas. */
open class si(@JvmField val a: Canvas?) {
    /** Translates. */
    open fun h(dx: Float, dy: Float) {
        a?.translate(dx, dy)
    }
}

class l7 : Path()

/** A draw style; h30.a is the fill. */
open class qz

class h30 : qz() {
    companion object {
        @JvmField val a = h30()
    }
}

/** A rectangle: left, top, right, bottom. */
class x91(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float)

/** A rounded rectangle; h is the packed (x, y) corner radius. */
class oc1(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float, @JvmField val h: Long)

/** Rectangle outline. */
class j11(@JvmField val l0: x91) : af0()

/** Rounded outline; m0 is its path when it has one. */
class k11(@JvmField val l0: oc1, @JvmField val m0: l7?) : af0()

/** Generic outline of a path. */
class i11(@JvmField val l0: l7) : af0()

/** Brush, shadow and text decoration that paragraphs are painted with. */
class zg

class pi1

class cr1

/** Text laid out in paragraphs, top to bottom. */
class gu0(@JvmField val h: ArrayList<p21>)

class p21(@JvmField val a: Paragraph)

/** One paragraph of laid-out text; f is its height. */
class Paragraph(private val layout: Layout) {
    @JvmField val f = layout.height.toFloat()

    fun f(canvas: si, brush: zg?, alpha: Float, shadow: pi1?, decoration: cr1?, style: qz?) {
        // Brush, alpha, shadow, decoration and style are ignored, and the layout draws with its
        // own paint; Compose's paragraph painting applies each of them.
        canvas.a?.let { layout.draw(it) }
    }
}
