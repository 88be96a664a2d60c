// Stand-in for Compose Material3's text-field decoration internals: colours, input phases, transition values, slot lambdas.
package unnamed

/** Where the label sits. */
class vr1

/** A horizontal alignment by bias, -1 start to 1 end. */
class df(@JvmField val a: Float)

/** Interaction source; a is whether it is focused. */
class su0 {
    @JvmField var a = false
}

/** Content padding. */
class g21

private const val PRIMARY = 0xFF6750A4L shl 32
private const val VARIANT = 0xFF49454FL shl 32
private const val DISABLED = 0x611D1B20L shl 32
private const val ERROR = 0xFFB3261EL shl 32

/** Text-field colours, per slot in the order focused, unfocused, disabled, error: leading p q r s, label x y z A, supporting F G H I. */
class gr1(
    @JvmField val p: Long = VARIANT, @JvmField val q: Long = VARIANT, @JvmField val r: Long = DISABLED, @JvmField val s: Long = ERROR,
    @JvmField val x: Long = PRIMARY, @JvmField val y: Long = VARIANT, @JvmField val z: Long = DISABLED, @JvmField val A: Long = ERROR,
    @JvmField val F: Long = VARIANT, @JvmField val G: Long = VARIANT, @JvmField val H: Long = DISABLED, @JvmField val I: Long = ERROR,
)

enum class ne0 { Focused, UnfocusedEmpty, UnfocusedNotEmpty }

/** Maps an input phase's ordinal to its colour case: 1 the small label style (floated), 2 the large one. */
object rr1 {
    @JvmField val `$SwitchMap$unnamed$vs1` = intArrayOf(1, 2, 1)
}

/** Colour equality. */
object tw1 {
    @JvmStatic fun a(c1: Long, c2: Long) = c1 == c2
}

/** A colour space by id. */
data class jl(val id: Int)

/** Colour-to-vector converters. The stand-in animations jump to their target, so values pass through. */
object oa {
    @JvmField val l = { it: Any? -> it }
}

class ja(space: jl, kind: Byte) : (Any?) -> Any? {
    override fun invoke(p1: Any?) = p1
}

/** A two-way converter. */
class bw1(@JvmField val a: Any?, @JvmField val b: Any?)

/** A read-only state. */
interface dm1 {
    val value: Any?
}

/** A transition that has reached its state: c() current, d target, f() the segment. */
class ov1(private val state: Any?) {
    @JvmField val d = z21(state)

    fun c() = state

    fun f() = lv1(state, state)
}

class z21(override val value: Any?) : dm1

class lv1(private val initial: Any?, private val target: Any?) {
    fun a(from: Any?, to: Any?) = from == initial && to == target
}

/** An animated value at its target. */
class mv1(override val value: Any?) : dm1

enum class tt0 { FastSpatial, FastEffects, SlowEffects }

/** An animation spec. */
class tl1(@JvmField val a: tt0)

/** A derived state, computed on each read. */
class fw(private val block: () -> Any?, policy: Any?) : dm1 {
    /**
     * The policy is ignored and the value is computed again on every read; Compose's
     * derivedStateOf caches the result until a state it read changes.
     */
    override val value get() = block.invoke()
}

class bh1(private val state: dm1, kind: Byte) : () -> Any? {
    override fun invoke() = state.value
}

/** A bound reference to a state's value. */
class sk0(private val receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, kind: Byte) : () -> Any? {
    override fun invoke() = (receiver as dm1).value
}

class sr1(private val a: sk0) : () -> Any? {
    override fun invoke() = a.invoke()
}

/** A size packed as float bits. */
class fk1(@JvmField val a: Long)

/** The label's scope. */
class qr1

/** Label slot: bodySmall once floated, else bodyLarge, in the label colour. */
class or1(
    private val large: xt1, private val small: xt1, private val progress: dm1, private val color: dm1,
    overrideColor: Boolean, textColor: dm1, private val label: (Any?, Any?, Any?) -> Any?, private val scope: qr1,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The style switches all at once when progress passes 0.5; Material3 interpolates between
        // the large and small styles as the label moves.
        val style = if (progress.value as Float > 0.5f) small else large
        AppUtilsKt.LinearProgressBar((color.value as bl).a, style, { c, _ -> label.invoke(scope, c, 0) }, p1 as h80, 0)
        return Unit
    }
}

/** Leading icon slot in its colour. */
class pr1(private val color: Long, private val icon: (Any?, Any?) -> Any?) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        AppUtilsKt.TintIcon(color, icon, p1 as h80, 0)
        return Unit
    }
}

/** Supporting text slot in its colour and style. */
class vh(private val color: Long, private val style: xt1, private val content: (Any?, Any?) -> Any?, kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        AppUtilsKt.LinearProgressBar(color, style, content, p1 as h80, 0)
        return Unit
    }
}

/** The container slot. */
class nr1(labelSize: pv0, position: vr1, padding: g21?, private val container: um?) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?) = container?.invoke(p1, 0)
}

/** Restarts TextFieldCore with the same arguments. */
class jr1(
    private val text: CharSequence, private val inner: (Any?, Any?) -> Any?, private val position: vr1, private val label: ((Any?, Any?, Any?) -> Any?)?,
    private val leading: ((Any?, Any?) -> Any?)?, private val supporting: ((Any?, Any?) -> Any?)?, private val singleLine: Boolean, private val enabled: Boolean,
    private val isError: Boolean, private val source: su0?, private val padding: g21?, private val colors: gr1,
    private val container: um?, private val changed: Int, private val changed1: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        AppUtilsKt.TextFieldCore(text, inner, position, label, leading, supporting, singleLine, enabled, isError, source, padding,
            colors, container, p1 as h80, changed or 1, changed1)
        return Unit
    }
}
