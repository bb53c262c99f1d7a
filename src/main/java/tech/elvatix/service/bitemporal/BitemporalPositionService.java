/*
 * Rebuilds a trade's positions from the trade record as it stood at a fixed valid time and
 * transaction time. findByTradeId loads the TradeDTO through DalApi, then turns each position DTO
 * into a TradePosition. Each TradePosition wraps an asset with two placeholder counterparties and
 * an EquityVanillaOption whose fields are read from the position's JSON asset node. Position order
 * follows the trade's position list.
 */
package tech.elvatix.service.bitemporal;

import com.fasterxml.jackson.databind.JsonNode;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import tech.elvatix.core.cm.Position;
import tech.elvatix.core.cm.TradePosition;
import tech.elvatix.core.cm.asset.AssetImpl;
import tech.elvatix.core.cm.common.AbsoluteDate;
import tech.elvatix.core.cm.common.AdjustedDate;
import tech.elvatix.core.cm.common.BusinessCenterEnum;
import tech.elvatix.core.cm.product.iov.ExerciseTypeEnum;
import tech.elvatix.core.cm.product.iov.InstrumentOfValue;
import tech.elvatix.core.cm.product.iov.InstrumentOfValuePartyRoleTypeEnum;
import tech.elvatix.core.cm.product.iov.OptionTypeEnum;
import tech.elvatix.core.cm.product.iov.SettlementTypeEnum;
import tech.elvatix.core.cm.product.iov.impl.PartyRole;
import tech.elvatix.core.cm.reference.impl.CurrencyUnit;
import tech.elvatix.core.cm.reference.impl.Percent;
import tech.elvatix.core.cm.reference.impl.UnitNumber;
import tech.elvatix.dal.DalApi;
import tech.elvatix.data.trade.PositionService;
import tech.elvatix.data.trade.ProductTypeEnum;
import tech.elvatix.data.trade.TradeDTO;
import tech.elvatix.data.trade.TradePositionDTO;
import tech.elvatix.riskcalc.cmx.product.iov.eqd.impl.EquityVanillaOption;
import tech.elvatix.riskcalc.cmx.product.iov.eqd.impl.ListedEquityInstrument;
import tech.elvatix.riskcalc.cmx.reference.impl.SimpleParty;

public class BitemporalPositionService implements PositionService {
    private final ZonedDateTime tradeVT;
    private final ZonedDateTime tradeTT;

    public BitemporalPositionService(ZonedDateTime tradeVT, ZonedDateTime tradeTT) {
        this.tradeVT = tradeVT;
        this.tradeTT = tradeTT;
    }

    @Override
    public List<Position> findByTradeId(String tradeId) {
        // Both bitemporal coordinates come from the constructor, so repeated calls on one instance
        // read the same version of the trade.
        TradeDTO tradeDTO = DalApi.getEntityByKey(tradeId, TradeDTO.class, tradeVT, tradeTT);
        return tradeDTO.getPositions().stream()
                .map(p -> toPosition(tradeId, tradeDTO.tradeDate, tradeDTO.bookName, p))
                .collect(Collectors.toList());
    }

    private TradePosition toPosition(String tradeId, LocalDate tradeDate, String bookName, TradePositionDTO p) {
        // The quantity is always one, and the position id also becomes the asset's id.
        return new TradePosition(p.positionId, toAsset(p.positionId, p.productType, p.asset),
                BigDecimal.ONE, bookName);
    }

    private AssetImpl<InstrumentOfValue> toAsset(String priceableId, ProductTypeEnum productType, JsonNode iov) {
        // Fresh random UUIDs with empty strings mean the counterparties differ on every call and
        // carry no real party data.
        SimpleParty cp1 = new SimpleParty(UUID.randomUUID(), "", "");
        SimpleParty cp2 = new SimpleParty(UUID.randomUUID(), "", "");
        List<PartyRole> partyRoleList = new ArrayList<>();
        // The first party is always the seller and the second the buyer.
        partyRoleList.add(new PartyRole(cp1, InstrumentOfValuePartyRoleTypeEnum.SELLER));
        partyRoleList.add(new PartyRole(cp2, InstrumentOfValuePartyRoleTypeEnum.BUYER));
        InstrumentOfValue product = toProduct(productType, iov);
        return new AssetImpl<>(priceableId, product, partyRoleList);
    }

    private InstrumentOfValue toProduct(ProductTypeEnum productType, JsonNode iov) {
        // Every field read below must be present in the JSON. JsonNode.get returns null for a
        // missing field, so the following call then throws NullPointerException.
        String instrumentId = iov.get("underlyerInstrumentId").asText();
        InstrumentOfValue underlyer = new ListedEquityInstrument(
                instrumentId,
                BusinessCenterEnum.SSE // fixme: market? time?
        );
        // Both amounts are in CNY. BigDecimal.valueOf uses the double's shortest decimal form, so
        // 0.1 becomes 0.1 rather than its long binary expansion.
        UnitNumber notionalAmount = new UnitNumber(CurrencyUnit.Companion.getCNY(), BigDecimal.valueOf(iov.get("notionalAmount").asDouble()));
        UnitNumber premium = new UnitNumber(CurrencyUnit.Companion.getCNY(), BigDecimal.valueOf(iov.get("premium").asDouble()));

        // Uses the core iov OptionTypeEnum, not the quant enum of the same name. valueOf needs the
        // exact constant name and throws IllegalArgumentException for anything else, including a
        // lowercase spelling.
        OptionTypeEnum optionType = OptionTypeEnum.valueOf(iov.get("optionType").asText());
        // Jackson's asInt returns 0 for text it cannot read as a number, so a bad term or day
        // count passes silently as zero.
        int term = iov.get("term").asInt();
        int daysInYear = iov.get("daysInYear").asInt();
        // Dates must be ISO yyyy-MM-dd, otherwise LocalDate.parse throws DateTimeParseException.
        AdjustedDate effectiveDate = AbsoluteDate.Companion.fromLocalDate(
                LocalDate.parse( iov.get("effectiveDate").asText(), DateTimeFormatter.ISO_LOCAL_DATE)
        );
        // Like the option type, this must match a constant of the core iov ExerciseTypeEnum
        // exactly.
        ExerciseTypeEnum exerciseType = ExerciseTypeEnum.valueOf(iov.get("exerciseType").asText());
        AdjustedDate expirationDate = AbsoluteDate.Companion.fromLocalDate(
                LocalDate.parse( iov.get("expirationDate").asText(), DateTimeFormatter.ISO_LOCAL_DATE)
        );
        BigDecimal initialSpot = BigDecimal.valueOf(iov.get("initialSpot").asDouble());
        AdjustedDate settlementDate = AbsoluteDate.Companion.fromLocalDate(
                LocalDate.parse( iov.get("settlementDate").asText(), DateTimeFormatter.ISO_LOCAL_DATE)
        );
        // Settlement is set to cash here and is not read from the JSON.
        SettlementTypeEnum settlementType = SettlementTypeEnum.CASH;
        // The JSON strike number is kept as is and tagged with the Percent unit, with no scaling
        // applied.
        UnitNumber strike =
                new UnitNumber(Percent.INSTANCE, BigDecimal.valueOf(iov.get("strike").asDouble()));

        // The underlyer's instrument id is also used as the option's own identifier.
        return new EquityVanillaOption<>(instrumentId, underlyer, notionalAmount, premium, optionType, term, daysInYear,
                effectiveDate, exerciseType, expirationDate,initialSpot, settlementDate, settlementType, strike);
    }
}
