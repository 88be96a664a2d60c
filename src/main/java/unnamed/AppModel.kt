/*
 * Loads, formats and stores the data behind the rates screens. RatesViewModel reads the base,
 * favorites and recent codes from AppSettings when it is built. It then loads the currency catalog
 * and latest quotes through MultiHolder off the main thread, falling back to cached quotes, and
 * turns them into RateRow items with a RatesError beside them. Each setter writes the preferences
 * first and then the in-memory value, so the two agree after every call. RateRow formats amounts
 * to at most four decimals.
 */
package unnamed

import android.app.Activity
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.time.LocalDate
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Why a rates load failed; getErrorMessageId picks the message for each. */
enum class RatesError {
    NETWORK,
    SERVER,
    EMPTY,
    ;

    companion object {
        /**
         * SocketTimeoutException is listed on its own because it is not a SocketException. Any
         * other throwable falls through to SERVER, including the IOException that RatesApi raises
         * for a non-2xx answer.
         */
        @JvmStatic
        fun of(e: Throwable): RatesError =
            when (e) {
                is EmptyResultException -> EMPTY
                is SocketException, is UnknownHostException, is SocketTimeoutException -> NETWORK
                else -> SERVER
            }
    }
}

/** A rate on one day; fromCache is set when it was read back from the cache. */
open class DayRate(
    @JvmField val value: BigDecimal,
    @JvmField val day: LocalDate,
    @JvmField val fromCache: Boolean,
)

/** One row of the rates list: the currency and the base's latest rate, null when none came. */
class RateRow(
    @JvmField val code: String,
    @JvmField val name: String,
    @JvmField val quote: RateQuote?,
) {
    /** The amount of the base in this currency, or a dash without a rate. */
    fun amountText(amount: BigDecimal): String = quote?.let { format(it.rate.multiply(amount)) } ?: "—"

    companion object {
        /**
         * Rounds half up to four places, then drops trailing zeros: 1.23456 gives 1.2346, 2.50000
         * gives 2.5, and 100.0000 gives 100, because toPlainString prints no exponent after
         * stripTrailingZeros.
         */
        @JvmStatic
        fun format(value: BigDecimal): String = value.setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
    }
}

/** The currency icons that ship with the app; other codes show their first two letters. */
object CurrencyIcons {
    /**
     * Keys are matched exactly, so a lower-case code finds no icon.
     */
    @JvmField
    val byCode: Map<String, Int> =
        mapOf(
            "AUD" to R.drawable.ic_aud, "CAD" to R.drawable.ic_cad, "CHF" to R.drawable.ic_chf, "CNY" to R.drawable.ic_cny,
            "EUR" to R.drawable.ic_eur, "GBP" to R.drawable.ic_gbp, "HKD" to R.drawable.ic_hkd, "JPY" to R.drawable.ic_jpy,
            "SGD" to R.drawable.ic_sgd, "USD" to R.drawable.ic_usd,
        )
}

/** The user's settings: base and target currency, favorites, recent codes (newest first), language and last route. */
class AppSettings(
    private val prefs: SharedPreferences,
) {
    /**
     * A missing key gives the default, but a stored empty string is returned as it is.
     */
    fun get(key: String, default: String): String = prefs.getString(key, null) ?: default

    /**
     * apply() updates the in-memory preferences at once and writes to disk later, so a following
     * get already sees the new value.
     */
    fun put(key: String, value: String) = prefs.edit().putString(key, value).apply()

    /**
     * Splits a comma-joined list and drops empty pieces: an unset key gives an empty list rather
     * than one empty code, and "USD,,JPY" gives USD and JPY.
     */
    fun codes(key: String): List<String> = get(key, "").split(',').filter { it.isNotEmpty() }

    /** Shows the app in the saved language: a tag such as zh-CN, or the system's own for "system". */
    fun applyLanguage(activity: Activity) {
        val tag = get("language", "system")
        // Resources.getSystem() holds the device configuration rather than the app's, so choosing
        // "system" after another language restores the device language.
        val locale = if (tag == "system") Resources.getSystem().configuration.locales[0] else Locale.forLanguageTag(tag)
        // Setting the JVM default as well makes locale-dependent formatting follow the chosen
        // language.
        Locale.setDefault(locale)
        val res = activity.resources
        // A copy of the current configuration is changed, so its other fields stay as they are.
        val config = Configuration(res.configuration)
        config.setLocale(locale)
        res.updateConfiguration(config, res.displayMetrics)
    }
}

/**
 * The rates screen's model: the base's rates as rows, the recent codes and the load's error, as states.
 * Loading runs the repository on the IO dispatcher and posts the results on the main thread.
 */
class RatesViewModel(
    private val repo: MultiHolder,
    private val settings: AppSettings,
) {
    /**
     * Only a successful load sets this. A failed load leaves the previous rows, which setBase has
     * already emptied.
     */
    @JvmField val rows = af0.o(emptyList<RateRow>())

    /**
     * Newest first, as addRecent writes them.
     */
    @JvmField val recent = af0.o(settings.codes("recent"))

    /**
     * Null after a successful load; otherwise the RatesError of the last failure.
     */
    @JvmField val error = af0.o(null)
    /**
     * EUR is used as the base until one is saved.
     */
    private val baseState = af0.o(settings.get("base", "EUR"))
    private val favoritesState = af0.o(settings.codes("favorites").toSet())
    private val amountState = af0.o(BigDecimal.ONE)
    /**
     * Coroutines start on the main dispatcher, so the assignments after withContext run on the
     * main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    init {
        // Loading starts at construction, so the first rows arrive without any call from a screen.
        load()
    }

    fun baseCode(): String = baseState.value as String

    @Suppress("UNCHECKED_CAST")
    fun favoriteCodes(): Set<String> = favoritesState.value as Set<String>

    /** The codes without a rate: the home list leaves them out, the currency choice keeps them. */
    fun unratedCodes(): Set<String> = (rows.value as List<*>).map { it as RateRow }.filter { it.quote == null }.map { it.code }.toSet()

    fun amount(): BigDecimal = amountState.value as BigDecimal

    /**
     * Only the in-memory amount changes; it is not written to the settings.
     */
    fun setAmount(value: BigDecimal) {
        amountState.value = value
    }

    /** Loads the catalog and the base's latest rates, falling back to the cached quotes. */
    fun load() {
        // The base is read before launching, so a load keeps the code it started with even if the
        // base changes while it runs.
        val code = baseCode()
        scope.launch {
            try {
                rows.value =
                    withContext(Dispatchers.IO) {
                        val catalog = repo.fetchCurrencyCatalog()
                        // The base is left out of the requested codes, so its own row gets no
                        // quote. With catalog EUR, USD, JPY and base EUR, only USD and JPY are
                        // fetched, and EUR's row has a null quote that unratedCodes then reports.
                        val rates = quotes(code, catalog.map { it.code }.filter { it != code })
                        catalog.map { RateRow(it.code, it.name, rates[it.code]) }
                    }
                error.value = null
            } catch (e: Exception) {
                // Cancellation is rethrown, so a cancelled load ends without being shown as an
                // error.
                if (e is CancellationException) throw e
                error.value = RatesError.of(e)
            }
        }
    }

    fun setBase(code: String) {
        settings.put("base", code)
        baseState.value = code
        // Rows are emptied at once, so the old base's amounts do not show under the new base while
        // it loads.
        rows.value = emptyList<RateRow>()
        load()
    }

    fun toggleFavorite(code: String) {
        // Favorites are saved comma-joined in the set's iteration order; codes reads them back the
        // same way.
        val set = if (code in favoriteCodes()) favoriteCodes() - code else favoriteCodes() + code
        settings.put("favorites", set.joinToString(","))
        favoritesState.value = set
    }

    /** Puts the code first among the recent ones. */
    fun addRecent(code: String) {
        @Suppress("UNCHECKED_CAST")
        val list = listOf(code) + (recent.value as List<String>).filter { it != code }
        settings.put("recent", list.joinToString(","))
        recent.value = list
    }

    /** The pair's history of the last days, through the repository's cache. */
    suspend fun history(from: String, to: String, days: Long): HistoryResult {
        val today = LocalDate.now()
        // With days 30, the range runs from 30 days before today to today, both taken from the
        // device's clock.
        return withContext(Dispatchers.IO) { repo.fetchHistoryRange(from, to, today.minusDays(days), today) }
    }

    /** The pair's latest rate, or the cached one when the server fails. */
    suspend fun latest(from: String, to: String): RateQuote? = withContext(Dispatchers.IO) { quotes(from, listOf(to))[to] }

    /** The latest quotes, or the cached ones when the fetch fails; with none cached, the fetch's error. */
    private suspend fun quotes(base: String, codes: List<String>): Map<String, RateQuote> =
        try {
            repo.fetchLatestRates(base, codes)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // Rethrowing the fetch's own exception when nothing is cached means RatesError.of sees
            // why the network call failed.
            repo.loadCachedQuotes(base, codes).ifEmpty { throw e }
        }
}
