/*
 * Exercises the rate repository, a MultiHolder over RatesApi and a MultiHelper bound to a
 * SharedPreferences store, against a local RatesServer. A fetch that gets data from the server
 * returns it as live, and when the server is stopped the repository answers from what it stored
 * and marks those results cached, so several tests fetch once, stop the server and fetch again.
 * The store keeps bounded lists, 240 latest quotes and 24 history ranges, dropping the oldest
 * first. The parser tests pass raw JSON straight to parseRates and parseCurrencies to pin down
 * which entries survive.
 */
package unnamed

import android.content.SharedPreferences
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException
import java.math.BigDecimal
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class DataTest {
    private val today = LocalDate.now()
    private lateinit var server: RatesServer
    private lateinit var prefs: SharedPreferences
    private lateinit var repo: MultiHolder

    /**
     * Each name gives a separate preferences file in the test application, so a new name starts
     * empty.
     */
    private fun store(name: String) = RuntimeEnvironment.getApplication().getSharedPreferences(name, 0)

    @Before
    fun setUp() {
        server = RatesServer.start(0)
        System.setProperty("rates.base.url", server.url())
        prefs = store("rates")
        repo = MultiHolder(RatesApi, MultiHelper(prefs))
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun catalogIsFetchedStoredAndServedWhenTheServerIsDown() = runBlocking<Unit> {
        val codes = repo.fetchCurrencyCatalog().map { it.code }
        // Sorted, and the retired HRK is left out.
        assertEquals(listOf("AUD", "CAD", "CHF", "CNY", "EUR", "GBP", "HKD", "JPY", "SGD", "USD"), codes)
        server.stop()
        // With the server stopped, the same list comes from the store.
        assertEquals(codes, repo.fetchCurrencyCatalog().map { it.code })
        val empty = MultiHolder(RatesApi, MultiHelper(store("empty")))
        // With no server and nothing stored there is nothing to serve, so the fetch fails with
        // IOException.
        assertThrows(IOException::class.java) { runBlocking { empty.fetchCurrencyCatalog() } }
    }

    @Test
    fun latestRatesFallBackToTheDayThenTheWeekAndMergeTheStore() = runBlocking<Unit> {
        // 240 stored quotes, 20 days old and all into ZZZ, the first one from EUR; this fills the
        // store to its limit.
        val old = (0 until 240).map { RateQuote(if (it == 0) "EUR" else "B$it", "ZZZ", BigDecimal.ONE, today.minusDays(20), 0L, false) }
        prefs.edit().putString("quotes", JSONArray(old.map { MultiHolder.rateToJson(it) }).toString()).commit()
        // Four days back every latest rate is newer: USD comes from that day, CNY (unpublished then) from the day before.
        repo.second = { today.minusDays(4) }
        // ZZZ comes from the stored EUR quote and is marked cached, while USD and CNY are live.
        val rates = repo.fetchLatestRates("EUR", listOf("USD", "CNY", "ZZZ"))
        assertEquals(BigDecimal("1.084"), rates.getValue("USD").rate)
        assertEquals(today.minusDays(4), rates.getValue("USD").date)
        assertEquals(today.minusDays(5), rates.getValue("CNY").date)
        assertFalse(rates.getValue("CNY").cached)
        assertTrue(rates.getValue("ZZZ").cached)
        // Fresh quotes go to the front and the list is cut back to 240, so the oldest stored
        // entries drop out.
        val stored = JSONArray(prefs.getString("quotes", null))
        assertEquals(240, stored.length())
        assertEquals(listOf("USD", "CNY", "ZZZ"), (0..2).map { stored.getJSONObject(it).getString("quote") })
    }

    @Test
    fun latestRatesFailOnABadAnswerOrAQuoteThatNeverResolves() = runBlocking<Unit> {
        // An unknown base gets a bad answer from the server, which surfaces as IOException.
        assertThrows(IOException::class.java) { runBlocking { repo.fetchLatestRates("XXX", listOf("USD")) } }
        // Sixty days back, the fallback to the day before and then to the week finds no USD rate,
        // so the fetch fails with EmptyResultException rather than IOException.
        repo.second = { today.minusDays(60) }
        assertThrows(EmptyResultException::class.java) { runBlocking { repo.fetchLatestRates("EUR", listOf("USD")) } }
    }

    @Test
    fun historyIsSortedCachedPerRangeAndServedWhenTheServerIsDown() = runBlocking<Unit> {
        // Prefills the history index with 24 keys, the most it keeps, and one stored range under
        // k1.
        prefs.edit().putString("historyKeys", (1..24).joinToString("|") { "k$it" }).putString("k1", "[]").commit()
        val from = today.minusDays(11)
        val fresh = repo.fetchHistoryRange("GBP", "JPY", from, today.minusDays(4))
        assertFalse(fresh.cached)
        // Dates come back in ascending order; days with no rate, such as 10 and 9 days back, are
        // absent.
        assertEquals(listOf(11L, 8, 7, 6, 5, 4).map { today.minusDays(it) }, fresh.rates.map { it.date })
        val key = "history:GBP:JPY:$from:${today.minusDays(4)}"
        // The new range key is appended and the oldest, k1, is evicted together with its stored
        // entry, keeping the index at 24.
        assertEquals((2..24).map { "k$it" } + key, prefs.getString("historyKeys", null)!!.split('|'))
        assertNull(prefs.getString("k1", null))
        server.stop()
        val cached = repo.fetchHistoryRange("GBP", "JPY", from, today.minusDays(4))
        assertTrue(cached.cached)
        // The cached copy equals the live one apart from the cached flag.
        assertEquals(fresh.rates, cached.rates.map { it.copy(cached = false) })
    }

    @Test
    fun parsersKeepOnlyValidEntries() {
        fun rate(rate: String, date: LocalDate = today, base: String = "EUR", quote: String = "USD") =
            """{"base":"$base","quote":"$quote","rate":$rate,"date":"$date"}"""
        // Kept: a string rate, a number rate, exponents -30 and 30, and 40 digits. Dropped: zero,
        // a negative, a future date, exponents -31 and 31, 41 digits, another base, a quote
        // outside the set, text that is not a number and an empty object.
        val rows =
            listOf(
                rate("\"1.5\""), rate("1.25"), rate("\"0\""), rate("\"-1\""), rate("\"1\"", today.plusDays(1)),
                rate("\"1e-30\""), rate("\"1e-31\""), rate("\"1e30\""), rate("\"1e31\""),
                rate("\"" + "1".repeat(40) + "\""), rate("\"" + "1".repeat(41) + "\""),
                rate("\"2\"", base = "USD"), rate("\"2\"", quote = "CNY"), rate("\"x\""), "{}",
            )
        val kept = repo.parseRates(rows.joinToString(",", "[", "]"), "EUR", setOf("USD")).map { it.rate }
        assertEquals(listOf("1.5", "1.25", "1e-30", "1e30", "1".repeat(40)).map { BigDecimal(it) }, kept)
        // The top level must be an array; an object throws instead of giving an empty list.
        assertThrows(JSONException::class.java) { repo.parseRates("{}", "EUR", setOf("USD")) }

        val quote = RateQuote("EUR", "USD", BigDecimal("1E-7"), today, 42L, false)
        val json = MultiHolder.rateToJson(quote)
        // The rate is written in plain notation, not as 1E-7.
        assertEquals("0.0000001", json.getString("rate"))
        // Parsing with cached = true marks every quote cached; the other fields, 42 included, come
        // back unchanged.
        assertEquals(listOf(quote.copy(cached = true)), repo.parseRates("[$json]", "EUR", setOf("USD"), cached = true))

        fun currency(code: String, end: LocalDate = today, name: String = code) =
            """{"iso_code":"$code","name":"$name","end_date":"$end"}"""
        // Only the first USD entry survives; lowercase and two-letter codes, XAU, XDR and an entry
        // without end_date are dropped.
        val catalog =
            listOf(
                currency("USD"), currency("EUR"), currency("USD", name = "dup"), currency("usd"), currency("US"),
                currency("XAU"), currency("XDR"), currency("GBP", today.minusDays(7)), currency("HRK", today.minusDays(8)),
                """{"iso_code":"JPY","name":"JPY"}""",
            ).joinToString(",", "[", "]")
        // With true, a currency whose end date is 7 days back stays and one 8 days back is
        // dropped; false keeps HRK too. Both results are sorted by code.
        assertEquals(listOf("EUR", "GBP", "USD").map { Currency(it, it) }, repo.parseCurrencies(catalog, true))
        assertEquals(listOf("EUR", "GBP", "HRK", "USD"), repo.parseCurrencies(catalog, false).map { it.code })
    }
}
