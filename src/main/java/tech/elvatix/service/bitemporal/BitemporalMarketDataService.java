/*
 * Reads instruments and quotes through DalApi as of one fixed valid time and transaction time.
 * Both times are set once in the constructor and used for every lookup, so one instance always
 * sees the same snapshot of market data.
 */
package tech.elvatix.service.bitemporal;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Optional;

import tech.elvatix.core.cm.common.InstanceEnum;
import tech.elvatix.dal.DalApi;
import tech.elvatix.data.market.InstrumentDTO;
import tech.elvatix.data.market.MarketDataService;
import tech.elvatix.data.market.QuoteDTO;

public class BitemporalMarketDataService implements MarketDataService {
    /**
     * Valid time of the market data snapshot this service reads.
     */
    private final ZonedDateTime marketDataVT;
    /**
     * Transaction time of the snapshot, passed to DalApi together with the valid time.
     */
    private final ZonedDateTime marketDataTT;

    public BitemporalMarketDataService(ZonedDateTime marketDataVT, ZonedDateTime marketDataTT) {
        this.marketDataVT = marketDataVT;
        this.marketDataTT = marketDataTT;
    }

    @Override
    public Optional<InstrumentDTO> getInstrument(String instrumentId) {
        return DalApi.getEntityByKeyOptional(instrumentId, InstrumentDTO.class, marketDataVT,
                marketDataTT);
    }

    @Override
    public Optional<QuoteDTO> getQuote(String instrumentId, InstanceEnum instance, LocalDate valuationDate,
                                       ZoneId quoteTimezone) {
        // The quote key comes from instrument, instance and valuation date alone; quoteTimezone
        // plays no part in the lookup.
        String quoteId = QuoteDTO.keyOf(instrumentId, instance, valuationDate);
        return DalApi.getEntityByKeyOptional(quoteId, QuoteDTO.class, marketDataVT, marketDataTT);
    }
}
