/*
 * End-to-end checks of the exchange-rate app, driving MainActivity under Robolectric against a
 * local RatesServer whose address is passed through the rates.base.url system property. Loads run
 * on their own threads, so each step waits with see, which idles the main looper and polls the
 * visible text until the expected strings appear. all flattens the view tree in screen order,
 * texts reads what it shows, and click and type act on views found by their text. Each test
 * follows a user path: open the home screen, tap labels, go back and check what is shown.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Started for each test on port 0, which lets the system pick a free port.
     */
    private lateinit var server: RatesServer
    private lateinit var act: MainActivity

    @Before
    fun up() {
        server = RatesServer.start(0)
        System.setProperty("rates.base.url", server.url())
    }

    @After
    fun down() {
        server.stop()
        // Resets the process-wide default locale so a language picked in one test does not change
        // the text of the next.
        Locale.setDefault(Locale.US)
    }

    /**
     * Preorder walk: a view comes before its children and siblings keep their order, so list
     * positions follow the layout, which the subList checks rely on.
     */
    private fun all(v: View = act.findViewById<View>(android.R.id.content)!!): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf()

    /**
     * EditTexts are left out so typed input is not taken for shown text.
     */
    private fun texts() = all().filter { it is TextView && it !is EditText }.map { (it as TextView).text.toString() }

    /** Runs the main looper until the screen shows [want], while the loads run on their threads. */
    private fun see(vararg want: String): List<String> {
        // Up to 250 rounds of 20 ms, about five seconds, before the test fails and reports what
        // was on screen.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (texts().containsAll(want.toList())) return texts()
            Thread.sleep(20)
        }
        fail("no ${want.toList()} in ${texts()}")
        // fail returns nothing as far as Kotlin knows, so this throw gives the function its List
        // result on every path.
        throw AssertionError()
    }

    /**
     * setup takes the activity through create, start and resume; act is set before see so the view
     * lookups search the new screen.
     */
    private fun open(vararg want: String) = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { act = it }.let { see(*want) }

    private fun click(label: String) {
        see(label)
        var v: View = all().first { it is TextView && it.text.toString() == label }
        // Labels sit inside clickable rows or buttons, so the walk climbs to the first ancestor
        // with a click listener; if there is none, the cast fails at the root's parent, which is
        // not a View.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /**
     * Replaces the text of the first EditText on screen, which is the search or amount field.
     */
    private fun type(text: String) = (all().first { it is EditText } as EditText).setText(text)

    @Test
    fun homeShowsTheBaseRatesWithIconsInSections() {
        val t = open("USD")
        assertTrue(t.containsAll(listOf("Exchange Rates", "Base currency: EUR", "All", "US Dollar", "1.087", "JPY", "Japanese Yen")))
        // The base currency is left out of its own list of rates.
        assertFalse(t.contains("EUR"))
        // Each row's first child is the currency icon.
        val row = all().first { it is TextView && it.text == "USD" }.parent as ViewGroup
        assertTrue(row.getChildAt(0) is ImageView)
    }

    @Test
    fun searchNarrowsTheListToOneSection() {
        open("USD")
        type("yen")
        val t = see("JPY")
        assertFalse(t.contains("USD"))
        // Only one section header remains after filtering.
        assertEquals(1, t.count { it == "All" })
    }

    @Test
    fun failureShowsItsKindAndRetryLoads() {
        val live = server.url()
        // A server started and stopped at once gives an address where nothing listens, so the
        // first load cannot connect.
        System.setProperty("rates.base.url", RatesServer.start(0).apply { stop() }.url())
        open("Cannot reach the rates service", "Retry")
        System.setProperty("rates.base.url", live)
        click("Retry")
        assertFalse(see("USD").contains("Retry"))
    }

    @Test
    fun aServerErrorHasItsOwnText() {
        // A path the server has no route for makes it answer with an error, which gets a different
        // message from a failed connection.
        System.setProperty("rates.base.url", server.url() + "missing/")
        open("The rates service failed", "Retry")
    }

    @Test
    fun favoritesAndRecentPairsHaveTheirSections() {
        open("USD")
        click("☆")
        val t = see("Favorites", "★")
        // Tapping the first ☆ stars AUD, which then heads a Favorites section with a filled star.
        assertEquals(listOf("Favorites", "AUD", "Australian Dollar", "1.665", "★"), t.subList(t.indexOf("Favorites"), t.indexOf("★") + 1))
        click("CNY")
        see("EUR / CNY")
        act.onBackPressed()
        click("GBP")
        see("EUR / GBP")
        act.onBackPressed()
        val home = see("Recent")
        // Recent lists the most recently opened pair first: GBP before CNY.
        assertEquals(listOf("GBP", "CNY"), home.subList(home.indexOf("Recent") + 1, home.size).filter { it == "GBP" || it == "CNY" }.take(2))
    }

    @Test
    fun choosingBaseReloadsHomeAndTargetOpensThePair() {
        open("USD")
        // The target picker opens a pair directly, while the base picker reloads home with the new
        // base and lists EUR again.
        click("Target currency: USD")
        assertTrue(see("Target currency", "CAD").containsAll(listOf("AUD", "USD", "SGD")))
        click("JPY")
        see("EUR / JPY")
        act.onBackPressed()
        click("Base currency: EUR")
        see("Base currency", "USD")
        click("USD")
        assertTrue(see("Base currency: USD", "EUR").contains("Euro"))
    }

    @Test
    fun detailConvertsChartsAndPicksTheTouchedDay() {
        open("USD")
        click("USD")
        see("EUR / USD", "1 EUR = 1.087 USD", "${LocalDate.now()} · Frankfurter")
        type("2")
        // Typing 2 multiplies the amount: 2 × 1.087 = 2.174.
        see("2 EUR = 2.174 USD")
        // The chart is the only view with a content description; it is laid out by hand at 300 by
        // 200 px so touches have a size to map to.
        val chart = all().first { it.contentDescription != null }
        chart.layout(0, 0, 300, 200)
        // A tap at x 0 picks the first day; the part of the description before the dash names that
        // day, and the source line must then show it.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 10f, 0))
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 10f, 0))
        val first = chart.contentDescription.split(" – ")[0]
        see("$first · Frankfurter")
        // Drawn onto a canvas larger than the chart, the line spans the chart's own box and the dot is on the first day.
        val drawn = all().first { it.contentDescription != null }.apply { layout(0, 0, 300, 200) }
        val lines = mutableListOf<Float>()
        var dot = listOf<Float>()
        drawn.draw(object : Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)) {
            override fun drawLine(x0: Float, y0: Float, x1: Float, y1: Float, p: Paint) { lines += listOf(x0, y0, x1, y1) }
            override fun drawCircle(x: Float, y: Float, r: Float, p: Paint) { dot = listOf(x, y) }
        })
        val ys = lines.filterIndexed { n, _ -> n % 2 == 1 }
        // Recorded values run x0, y0, x1, y1: the first x is 0, the last end x is 300, and y stays
        // within 0 to 200, so the drawing scales to the view's size, not to the 1000 px canvas.
        assertEquals(listOf(0f, 300f, 0f, 200f), listOf(lines.first(), lines[lines.size - 2], ys.min(), ys.max()))
        // The dot sits on the first line's starting point.
        assertEquals(lines.take(2), dot)
    }

    @Test
    fun banksOpenInACustomTab() {
        open("USD")
        click("Bank rates")
        // Seven bank entries, not counting the Bank rates title.
        assertEquals(7, see("Bank of China", "Postal Savings Bank of China").count { it.contains("Bank") && it != "Bank rates" })
        click("Bank of China")
        // The tap starts an activity; its intent carries the custom tabs session extra.
        val intent = shadowOf(act).nextStartedActivity
        assertEquals("https://www.bankofchina.com/sourcedb/whpj/index.html", intent.dataString)
        assertTrue(intent.hasExtra("android.support.customtabs.extra.SESSION"))
    }

    @Test
    fun languageChoiceShowsItsStrings() {
        open("USD")
        click("Settings")
        click("Follow system ▾")
        see("简体中文", "繁體中文", "English")
        click("简体中文")
        see("设置", "简体中文 ▾", "首页")
    }

    @Test
    fun backReturnsHome() {
        open("USD")
        click("Bank rates")
        see("Bank of China")
        act.onBackPressed()
        assertFalse(see("Exchange Rates", "USD").contains("Bank of China"))
    }

    @Test
    fun offlineServesTheCacheAndMarksIt() {
        open("USD")
        click("USD")
        see("1 EUR = 1.087 USD", "${LocalDate.now()} · Frankfurter")
        server.stop()
        // With the server down, a new activity still shows the home rate, and the detail line then
        // carries the Cached prefix.
        open("USD", "1.087")
        click("USD")
        see("1 EUR = 1.087 USD", "Cached · ${LocalDate.now()} · Frankfurter")
    }
}
