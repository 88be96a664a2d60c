/*
 * Builds the screens from small callable classes. Each implements a function type and is handed to
 * the AppUtilsKt composables, which call it back with a list to fill or with an h80 argument.
 * RouteContent chooses what to show from the route value, and RatesViewModel supplies rows,
 * amounts and history. DetailContent, HistoryLoad and the chart classes make up the detail screen.
 * Several classes branch on a kind byte so that one class serves two roles, and the Restart
 * classes call their composable again with the same arguments and changed or 1.
 */
package unnamed

import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

// The screens' lambdas: list contents, bars, handlers, initial states and restart lambdas.

private fun text(s: String, c: h80) = gt1.b(s, null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, c, 0, 0)

/**
 * The click lambda wraps onClick so that it returns Unit. The label is drawn with text inside the
 * button's content lambda, using the h80 passed to that lambda.
 */
private fun button(label: String, c: h80, onClick: () -> Unit) =
    eo2.e({ onClick(); Unit }, null, true, null, null, null, { _, k, _ -> text(label, k as h80) }, c, 0)

/**
 * Each entry appended to items is a two-argument lambda that casts its first argument to h80 and
 * runs block with it; items must be a MutableList or the cast fails.
 */
@Suppress("UNCHECKED_CAST")
private fun item(items: Any?, block: (h80) -> Unit) = (items as MutableList<Any?>).add({ k: Any?, _: Any? -> block(k as h80); Unit })

/**
 * Starts the suspend block at once on the calling thread with cont as its continuation. A block
 * that never suspends, such as SaveRouteEffect's, returns its value directly; otherwise the call
 * returns COROUTINE_SUSPENDED.
 */
@Suppress("UNCHECKED_CAST")
private fun launch(cont: Any?, block: suspend () -> Any?) = block.startCoroutineUninterceptedOrReturn(cont as Continuation<Any?>)

/** The history ranges of the detail screen, in days, and their labels. */
private val rangeDays = longArrayOf(7, 30, 90, 365)
/**
 * Position n of rangeLabels labels rangeDays[n]. DetailContent draws one button per label, and
 * HistoryLoad indexes rangeDays with the chosen position, so both arrays must keep the same length
 * and order.
 */
private val rangeLabels = arrayOf("1W", "1M", "3M", "1Y")

/** Restarts ConvertSection. */
class ConvertSectionRestart(val vm: RatesViewModel, val from: String, val to: String, val activity: pm, val onBack: () -> Any?, val changed: Int, kind: Byte) : (Any?, Any?) -> Any? {
    // changed or 1 sets the lowest bit of the flags when the composable is called again; the other
    // Restart classes do the same.
    override fun invoke(p1: Any?, p2: Any?): Any? = Unit.also { AppUtilsKt.ConvertSection(vm, from, to, activity, onBack, p1 as h80, changed or 1) }
}

/** The chart's touch handler: kind 0 picks the nearest day on a tap's release, kind 1 while dragging. */
class ChartTouchHandler(val onPointSelected: (Any?) -> Any?, val startDay: Long, val daySpan: Long, val points: List<*>, val kind: Byte) : PointerInputEventHandler {
    /**
     * actionMasked drops the pointer index, so the action compares equal to the plain constants in
     * multi-touch events as well.
     */
    override fun invoke(event: MotionEvent, view: View) {
        val a = event.actionMasked
        // Kind 0 reacts only to ACTION_UP, so a tap picks a day when it is released. Any other
        // kind reacts to ACTION_DOWN and ACTION_MOVE, so the selection follows the finger.
        if (if (kind == 0.toByte()) a == MotionEvent.ACTION_UP else a == MotionEvent.ACTION_DOWN || a == MotionEvent.ACTION_MOVE) {
            // startDay and daySpan are the values RateChartDrawing uses for x, so the touch's x
            // over the view's width maps back onto the same days.
            onPointSelected.invoke(AppUtilsKt.findClosestIndex(startDay, daySpan, points, event.x, view.width.toFloat()))
        }
    }
}

/** Kind 18 lists the banks (name id, URL), each opening its page; the 3-value form is the text field's measure policy. */
class BankListOrMeasurePolicy private constructor(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, private val kind: Int) : (Any?) -> Any? {
    /**
     * The byte kind is widened to Int, so only a byte of 18 reaches the bank list.
     */
    constructor(links: List<*>, activity: pm, kind: Byte) : this(links, activity, null, kind.toInt())

    /**
     * This form sets kind to -1, so invoke adds nothing and only returns Unit; the three values
     * are kept in a, b and c.
     */
    constructor(position: vr1?, progress: mv1?, labelSize: pv0?) : this(position, progress, labelSize, -1)

    override fun invoke(p1: Any?): Any? {
        if (kind == 18) {
            // Each link is a Pair of a string resource ID and a URL, and p1 is the list that item
            // appends to.
            for (link in a as List<*>) {
                link as Pair<*, *>
                item(p1) { k -> button(sa4.E(link.first as Int, k), k) { AppUtilsKt.openCustomTab(b as pm, link.second as String) } }
            }
        }
        return Unit
    }
}

/** Back: returns to home. */
class BackToHome(val route: pv0, kind: Byte) : () -> Any? {
    override fun invoke(): Any? = Unit.also { route.value = "home" }
}

/** Kind 5 is the top bar (title; on home the base currency, which opens its choice); kind 6 the bottom bar's routes. */
class AppBar(val a: Any?, val route: pv0, val c: Any?, val kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val k = p1 as h80
        if (kind == 5.toByte()) {
            text(a as String, k)
            // The base button appears only on the home route. Its label reads the base from the
            // view model on each invocation, so it shows the base after setBase.
            if (route.value == "home") button(sa4.E(R.string.title_base, k) + ": " + (c as RatesViewModel).baseCode(), k) { route.value = "base" }
        } else {
            val activity = c as pm
            button(activity.getString(R.string.home), k) { route.value = "home" }
            // The label reads the saved target each time, defaulting to USD when none is saved.
            button(activity.getString(R.string.title_target) + ": " + (a as AppSettings).get("target", "USD"), k) { route.value = "target" }
            button(activity.getString(R.string.banks), k) { route.value = "banks" }
            button(activity.getString(R.string.settings), k) { route.value = "settings" }
        }
        return Unit
    }
}

/** Sets the search query. */
class SetQuery(val query: pv0, kind: Byte) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = Unit.also { query.value = p1 }
}

/** The chart's description: the days it spans. */
class ChartDescription(val points: List<*>, kind: Byte) : (Any?) -> Any? {
    /**
     * Uses the first and last points, so points must be non-empty and oldest first for the range
     * to read from start to end.
     */
    override fun invoke(p1: Any?): Any? =
        Unit.also { (p1 as View).contentDescription = "${(points.first() as DayRate).day} – ${(points.last() as DayRate).day}" }
}

/** Restarts RateChart. */
class RateChartRestart(val points: List<*>, val selected: Int, val onPointSelected: (Any?) -> Any?, val changed: Int, kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = Unit.also { AppUtilsKt.RateChart(points, selected, onPointSelected, p1 as h80, changed or 1) }
}

/** Draws the rates as a line over the days, with a dot on the selected point. */
class RateChartDrawing(
    val points: List<*>,
    val lineColor: Long,
    val selected: Int,
    val startDay: Long,
    val daySpan: Long,
    val values: List<*>,
    val minValue: Double,
    val valueSpan: Double,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // When that value is null, nothing is drawn.
        val canvas = (p1 as pz).a ?: return Unit
        val w = p1.width
        val h = p1.height
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // Paint gets the upper 32 bits of lineColor as its color int.
            color = (lineColor ushr 32).toInt()
            strokeWidth = 4f
        }
        // Maps a day linearly across the width: with startDay 100, daySpan 30, a point on epoch
        // day 115 and width 300, x is 150.
        val x = { n: Int -> ((points[n] as DayRate).day.toEpochDay() - startDay).toFloat() / daySpan * w }
        // The minimum value lies at the bottom and larger values lie higher: with minValue 1.0,
        // valueSpan 0.2, value 1.1 and height 200, y is 100.
        val y = { n: Int -> (h - ((values[n] as Double) - minValue) / valueSpan * h).toFloat() }
        // Lines join consecutive points, so fewer than two points draw no line.
        for (n in 1 until points.size) canvas.drawLine(x(n - 1), y(n - 1), x(n), y(n), paint)
        // A selection of -1, or one past the end, draws no dot.
        if (selected in points.indices) canvas.drawCircle(x(selected), y(selected), 8f, paint)
        return Unit
    }
}

/**
 * The route's content. home lists the base's rates, a row opens detail for base / row; base and target list every
 * currency to choose one; detail converts and charts the pair; banks and settings show theirs. extra holds the
 * route that opened detail, where its back action returns.
 */
class RouteContent(
    val vm: RatesViewModel,
    val route: pv0,
    val settings: AppSettings,
    val activity: pm,
    val extra: pv0,
    val base: pv0,
    val target: pv0,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * extra is set before route changes to detail, so detail's back action returns to the list the
     * code was picked from. Tapping USD on home with base EUR gives base EUR, target USD and extra
     * home.
     */
    private fun open(code: Any?) {
        base.value = vm.baseCode()
        target.value = code
        extra.value = route.value
        vm.addRecent(code as String)
        route.value = "detail"
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val k = p2 as h80
        val r = route.value as String
        k.V(r.hashCode())
        // The base choice saves the base and returns home. The target choice saves the target and
        // opens detail from the current base, so back from there returns to the target list. Any
        // route not named here shows the home list, which leaves out unrated codes.
        when (r) {
            "base" -> AppUtilsKt.ExchangeRateList(vm, true, { vm.setBase(it as String); route.value = "home"; Unit }, k, 0)
            "target" -> AppUtilsKt.ExchangeRateList(vm, true, { settings.put("target", it as String); open(it); Unit }, k, 0)
            "detail" ->
                AppUtilsKt.ConvertSection(vm, base.value as String, target.value as String, activity, { route.value = extra.value; Unit }, k, 0)
            "banks" -> AppUtilsKt.ExchangeRateLinks(activity, k, 0)
            "settings" -> AppUtilsKt.LanguagePicker(vm, settings, activity, k, 0)
            else -> AppUtilsKt.ExchangeRateList(vm, false, { open(it); Unit }, k, 0)
        }
        k.p(false)
        return Unit
    }
}

/** The route effect (kind 2): keeps the current route in the settings. */
class SaveRouteEffect(val settings: AppSettings, val route: pv0, cont: Continuation<*>?, kind: Byte) : (Any?, Any?) -> Any? {
    /**
     * p2 serves as the continuation. The block never suspends, so the route is written during this
     * invocation.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = launch(p2) { settings.put("route", route.value as String); Unit }
}

/** Restarts ExchangeRateLinks (kind 17) or RateDateLabel (kind 15). */
class LinksOrDateLabelRestart(val a: Any?, val changed: Int, val kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (kind == 17.toByte()) AppUtilsKt.ExchangeRateLinks(a as pm, p1 as h80, changed or 1) else AppUtilsKt.RateDateLabel(a as DayRate?, p1 as h80, changed or 1)
        return Unit
    }
}

/** Restarts ComposeIconByName. */
class IconByNameRestart(val code: String, val changed: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = Unit.also { AppUtilsKt.ComposeIconByName(code, p1 as h80, changed or 1) }
}

/** The rates list: each non-empty section's title, then its rows (icon, code, name, amount, favorite mark); a row is chosen by its code. */
class RateListContent(val sections: List<*>, val onSelect: (Any?) -> Any?, val vm: RatesViewModel, kind: Byte) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        for (section in sections) {
            section as Pair<*, *>
            val rows = section.second as List<*>
            // A section without rows is skipped entirely, its title included.
            if (rows.isEmpty()) continue
            // section.first is the string resource ID of the section title.
            item(p1) { k -> text(sa4.E(section.first as Int, k), k) }
            for (row in rows) {
                row as RateRow
                item(p1) { k ->
                    eo2.e({ onSelect.invoke(row.code) }, null, true, null, null, null, { _, c, _ ->
                        AppUtilsKt.ComposeIconByName(row.code, c as h80, 0)
                        text(row.code, c)
                        text(row.name, c)
                        // The amount is read from the view model when the row is drawn, so it
                        // follows setAmount.
                        text(row.amountText(vm.amount()), c)
                        // A filled star marks a favorite, and pressing it toggles the code in the
                        // saved favorites.
                        button(if (row.code in vm.favoriteCodes()) "★" else "☆", c) { vm.toggleFavorite(row.code) }
                        Unit
                    }, k, 0)
                }
            }
        }
        return Unit
    }
}

/** Retry: loads the rates again. */
class RetryLoad(val vm: RatesViewModel, kind: Byte) : () -> Any? {
    override fun invoke(): Any? = Unit.also { vm.load() }
}

/** The screens' initial states: 0 route, 1 search query, 2 and 5 the detail pair, 3 history range, 4 amount, 6 detail's origin. */
class InitialState(val kind: Byte) : () -> Any? {
    override fun invoke(): Any? =
        when (kind.toInt()) {
            // Route and detail origin both start at home, so back from detail without a recorded
            // origin goes home.
            0, 6 -> af0.o("home")
            3 -> w21(1)
            // The amount text starts as "1", matching the view model's initial amount of one.
            4 -> af0.o("1")
            else -> af0.o("")
        }
}

/** Restarts ExchangeRateList. */
class RateListRestart(val vm: RatesViewModel, val showAll: Boolean, val onSelect: (Any?) -> Any?, val changed: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = Unit.also { AppUtilsKt.ExchangeRateList(vm, showAll, onSelect, p1 as h80, changed or 1) }
}

/** Loads the pair's history for the range, clearing the day selected before. */
class HistoryLoad(
    val vm: RatesViewModel,
    val from: String,
    val to: String,
    val loading: pv0,
    val error: pv0,
    val selected: w21,
    val result: pv0,
    val range: w21,
    cont: Continuation<*>?,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? =
        launch(p2) {
            // loading and error are reset before the call, so an earlier error is not shown while
            // a new range loads.
            loading.value = true
            error.value = null
            try {
                // With index 1, rangeDays gives 30, so the history covers the 30 days up to today.
                result.value = vm.history(from, to, rangeDays[range.g()])
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // A failure clears the old result, so another range's points do not appear with
                // the error.
                result.value = null
                error.value = RatesError.of(e)
            }
            // -1 lies outside any point list, so after either outcome DetailContent falls back to
            // the new data's last point.
            selected.h(-1)
            loading.value = false
            Unit
        }
}

/** Restarts LanguagePicker (kind 0) or CurrencyDetailScreen (kind 1). */
class PickerOrScreenRestart(val vm: RatesViewModel, val settings: AppSettings, val activity: pm, val changed: Int, val kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (kind == 0.toByte()) AppUtilsKt.LanguagePicker(vm, settings, activity, p1 as h80, changed or 1) else AppUtilsKt.CurrencyDetailScreen(vm, settings, activity, p1 as h80, changed or 1)
        return Unit
    }
}

/**
 * The detail's content: the amount, its value at the pair's latest rate (first, fetched once through scope while
 * fetching is set; second its failure), the range choice, the chart with the selected day's label, and back.
 */
class DetailContent(
    val from: String,
    val to: String,
    val vm: RatesViewModel,
    val range: w21,
    val loading: pv0,
    val error: pv0,
    val result: pv0,
    val selected: w21,
    val input: pv0,
    val activity: pm,
    val scope: yr,
    val fetching: pv0,
    val first: pv0,
    val second: pv0,
    val onBack: () -> Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Setting fetching before the launch makes later invocations skip the fetch until it ends,
        // and a stored rate or error stops any further fetch. When latest returns null, both stay
        // null, so the next invocation fetches again.
        if (first.value == null && second.value == null && fetching.value == false) {
            fetching.value = true
            scope.launch {
                try {
                    first.value = vm.latest(from, to)
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    second.value = RatesError.of(e)
                }
                fetching.value = false
            }
        }
        item(p1) { k ->
            cg0.j(input.value as String, {
                // The raw text is always kept, so the field shows what was typed. Only text that
                // parses as a decimal updates the view model's amount; "abc" or an empty field
                // leaves it unchanged.
                input.value = it
                (it as String).toBigDecimalOrNull()?.let(vm::setAmount)
                Unit
            }, hk1.a, false, null, { _, c, _ -> text(sa4.E(R.string.amount, c as h80), c) }, null, null, false, null, null, null,
                true, 0, 0, null, null, k, 0, 0, 0)
            val rate = first.value as RateQuote?
            val amount = (input.value as String).toBigDecimalOrNull()
            text(
                when {
                    // Input 2 with rate 1.0850 gives 2.1700, shown as "2 EUR = 2.17 USD" for EUR
                    // to USD after RateRow.format.
                    rate != null && amount != null -> "$amount $from = ${RateRow.format(amount.multiply(rate.rate))} $to"
                    // An amount that does not parse, with a rate present, skips this branch
                    // because second is null after a successful fetch, so the no-data text shows.
                    second.value != null -> sa4.E(AppUtilsKt.getErrorMessageId(second.value as RatesError), k)
                    else -> sa4.E(R.string.no_data, k)
                },
                k,
            )
        }
        // The chosen range's label is bracketed, as in "[1M]", and pressing a label passes its
        // index to range.
        item(p1) { k ->
            for (n in rangeLabels.indices) button(if (n == range.g()) "[${rangeLabels[n]}]" else rangeLabels[n], k) { range.h(n) }
        }
        item(p1) { k ->
            val points = (result.value as HistoryResult?)?.rates.orEmpty()
            // The error replaces the chart only once loading has ended; while a range loads, the
            // chart is drawn from the current result.
            if (loading.value == false && error.value != null) {
                text(sa4.E(AppUtilsKt.getErrorMessageId(error.value as RatesError), k), k)
            } else {
                // An invalid selection falls back to the last point: with 30 points and -1, index
                // 29 is used. With no points n is -1, so no dot is drawn and the label gets null.
                val n = if (selected.g() in points.indices) selected.g() else points.size - 1
                AppUtilsKt.RateChart(points, n, { selected.h(it as Int); Unit }, k, 0)
                AppUtilsKt.RateDateLabel(points.getOrNull(n), k, 0)
            }
        }
        item(p1) { k -> button(sa4.E(R.string.back, k), k) { onBack.invoke() } }
        return Unit
    }
}

/** The language choice: the current one, which opens the options; an option is saved and applied to the app. */
class LanguageOptions(val options: List<*>, val settings: AppSettings, val vm: RatesViewModel, val activity: pm, val expanded: pv0, kind: Byte) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val tag = settings.get("language", "system")
        // A saved tag that matches no option shows the first option as current, so options must
        // not be empty.
        val current = options.map { it as Pair<*, *> }.let { all -> all.firstOrNull { it.first == tag } ?: all[0] }
        // Pressing the current language flips expanded, which shows or hides the option buttons
        // below.
        item(p1) { k -> button(current.second as String + " ▾", k) { expanded.value = expanded.value != true } }
        if (expanded.value == true) {
            for (option in options) {
                option as Pair<*, *>
                item(p1) { k ->
                    button(option.second as String, k) {
                        settings.put("language", option.first as String)
                        // The tag is saved before applyLanguage, which reads it back from the
                        // settings.
                        settings.applyLanguage(activity)
                        expanded.value = false
                    }
                }
            }
        }
        return Unit
    }
}
