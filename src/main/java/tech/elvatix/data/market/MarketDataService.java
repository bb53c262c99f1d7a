/*
 * Market data lookups: a quote for a symbol under an instance on a date in a given zone, and
 * instrument details by symbol. Both return Optional, so absence needs no null.
 */
package tech.elvatix.data.market;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Optional;

import tech.elvatix.core.cm.common.InstanceEnum;

public interface MarketDataService {
    Optional<QuoteDTO> getQuote(
            String symbol, InstanceEnum instance,
            LocalDate date, ZoneId zoneId);
    Optional<InstrumentDTO> getInstrument(String symbol);
}
