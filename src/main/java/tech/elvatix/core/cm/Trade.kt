/*
 * Groups a trade's id, date, book and optional trader with the positions it holds.
 */
package tech.elvatix.core.cm

import java.time.LocalDate

data class Trade(val tradeId: String,
                 val tradeDate: LocalDate,
                 val positions: List<TradePosition>,
                 val book: String,
                 val trader: String?)
