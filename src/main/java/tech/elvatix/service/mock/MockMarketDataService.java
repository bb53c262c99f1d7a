/*
 * Serves a fixed in-memory set of two equity stocks and their quotes through the MarketDataService
 * interface. Both lookups scan a static list and return the first element whose key fields all
 * match, or an empty Optional. Each stock has one intraday quote carrying BID, ASK and LAST and
 * one close quote carrying only CLOSE. All quotes share the same fixed valuation date and the
 * default timezone.
 */
package tech.elvatix.service.mock;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import tech.elvatix.common.DateTimeUtils;
import tech.elvatix.core.cm.common.BusinessCenterEnum;
import tech.elvatix.core.cm.common.InstanceEnum;
import tech.elvatix.data.market.AssetClassEnum;
import tech.elvatix.data.market.EquityStockInfo;
import tech.elvatix.data.market.InstrumentDTO;
import tech.elvatix.data.market.InstrumentTypeEnum;
import tech.elvatix.data.market.MarketDataService;
import tech.elvatix.data.market.QuoteDTO;
import tech.elvatix.data.market.QuoteFieldEnum;

public class MockMarketDataService implements MarketDataService {
    private static List<InstrumentDTO> instruments = Arrays.asList(
            new InstrumentDTO("600030.SH", AssetClassEnum.EQUITY, InstrumentTypeEnum.STOCK,
                    new EquityStockInfo("中信证券", BusinessCenterEnum.SSE, 1)),
            new InstrumentDTO("600999.SH", AssetClassEnum.EQUITY, InstrumentTypeEnum.STOCK,
                    new EquityStockInfo("招商证券", BusinessCenterEnum.SSE, 1))
    );

    /**
     * Quote timestamps are taken when the class is initialised, but lookups ignore them; only
     * instrument, instance, timezone and valuation date are matched. A CLOSE quote's field map
     * holds only QuoteFieldEnum.CLOSE, so it has no LAST, BID or ASK entry.
     */
    private static List<QuoteDTO> quotes = Arrays.asList(
      new QuoteDTO("600030.SH", InstanceEnum.INTRADAY, LocalDate.of(2021, 6, 1),
              LocalDateTime.now(), DateTimeUtils.BCT_DEFAULT_TIMEZONE,
              Map.of(QuoteFieldEnum.BID, 17.6538,
                      QuoteFieldEnum.ASK, 17.6538,
                      QuoteFieldEnum.LAST, 17.6538)),
            new QuoteDTO("600030.SH", InstanceEnum.CLOSE, LocalDate.of(2021, 6, 1),
                    LocalDateTime.now(), DateTimeUtils.BCT_DEFAULT_TIMEZONE,
                    Map.of(QuoteFieldEnum.CLOSE, 16.6538)),
            new QuoteDTO("600999.SH", InstanceEnum.INTRADAY, LocalDate.of(2021, 6, 1),
                    LocalDateTime.now(), DateTimeUtils.BCT_DEFAULT_TIMEZONE,
                    Map.of(QuoteFieldEnum.BID, 17.8,
                            QuoteFieldEnum.ASK, 18.0,
                            QuoteFieldEnum.LAST, 17.9)),
            new QuoteDTO("600999.SH", InstanceEnum.CLOSE, LocalDate.of(2021, 6, 1),
                    LocalDateTime.now(), DateTimeUtils.BCT_DEFAULT_TIMEZONE,
                    Map.of(QuoteFieldEnum.CLOSE, 17.9))
    );

    @Override
    public Optional<QuoteDTO> getQuote(String instrumentId, InstanceEnum instance, LocalDate valuationDate,
                                       ZoneId quoteTimezone) {
        // All four fields must be equal; a quote with the right instrument and date but another
        // timezone, for example, is not returned. The stored value's equals is called with the
        // argument, so a null argument matches nothing and yields Optional.empty().
        return quotes.stream()
                .filter(q -> q.getInstrumentId().equals(instrumentId) &&
                        q.getInstance().equals(instance) &&
                        q.getQuoteTimezone().equals(quoteTimezone) &&
                        q.getValuationDate().equals(valuationDate))
                .findFirst();
    }

    @Override
    public Optional<InstrumentDTO> getInstrument(String instrumentId) {
        // Linear scan over the two instruments; an unknown or null id yields Optional.empty().
        return instruments.stream()
                .filter(i -> i.getInstrumentId().equals(instrumentId))
                .findFirst();
    }
}
