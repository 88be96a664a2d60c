/*
 * Defines the values passed between the rates repository and the screens. RateQuote hands rate,
 * date and cached to DayRate, so value, day and fromCache always equal them.
 */
package unnamed

import java.math.BigDecimal
import java.time.LocalDate

/** Units of quote for one unit of base on date; cached marks a rate read back from the store. */
data class RateQuote(
    val base: String,
    val quote: String,
    val rate: BigDecimal,
    val date: LocalDate,
    val fetchedAt: Long,
    val cached: Boolean,
) : DayRate(rate, date, cached)

/**
 * One catalog entry; load uses code to look up the row's quote.
 */
data class Currency(
    val code: String,
    val name: String,
)

/** A pair's rates, one per date and oldest first; cached when served from the store. */
data class HistoryResult(
    val rates: List<RateQuote>,
    val cached: Boolean,
)

/** A fetch that gave no usable entry. The repository treats it as a failure. */
class EmptyResultException : Exception()
