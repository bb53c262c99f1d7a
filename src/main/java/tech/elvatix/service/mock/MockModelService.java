/*
 * Builds ten market models for one valuation date and serves them by exact locator lookup through
 * the ModelService interface. The constructor creates one locator per model type, instance and
 * underlyer, and builds flat curves and flat ATM volatility surfaces anchored at 16:00 on that
 * date. It stores them in an immutable map keyed by those locators. findModelData rebuilds a
 * locator from its arguments, looks it up, and wraps the hit as a ModelDataDTO whose payload is
 * the model converted to JSON. Because the map is fixed at construction, a service built for one
 * date finds nothing for another date.
 */
package tech.elvatix.service.mock;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Map;
import java.util.Optional;

import tech.elvatix.common.DateTimeUtils;
import tech.elvatix.core.cm.common.InstanceEnum;
import tech.elvatix.data.model.ModelDataDTO;
import tech.elvatix.data.model.ModelLocator;
import tech.elvatix.data.model.ModelService;
import tech.elvatix.data.model.ModelTypeEnum;
import tech.elvatix.data.quant.library.market.curve.impl.PwlfDiscountingCurve;
import tech.elvatix.data.quant.library.market.vol.impl.AtmPwcVolSurface;
import tech.elvatix.data.quant.model.DiscountingCurve;
import tech.elvatix.data.quant.model.ImpliedVolSurface;
import tech.elvatix.util.JsonUtils;

public class MockModelService implements ModelService {
    /**
     * These locators are the map keys, so a lookup succeeds only when the caller's arguments
     * rebuild a ModelLocator equal to one of them; the names, underlyers, instances and timezone
     * here must match what callers pass.
     */
    ModelLocator eodCurve, intradayCurve, eodVol1, intradayVol1, eodVol2, intradayVol2,
            eodDividend1, intradayDividend1, eodDividend2, intradayDividend2;
    DiscountingCurve calibratedCurve;
    ImpliedVolSurface eodVolSurface1, intradayVolSurface1, eodVolSurface2, intradayVolSurface2;
    DiscountingCurve eodDividendCurve1, intradayDividendCurve1, eodDividendCurve2, intradayDividendCurve2;
    Map<ModelLocator, Object> models;

    public MockModelService() {
        // Uses today's date from the system clock and default timezone as the valuation date.
        this(LocalDate.now());
    }

    public MockModelService(LocalDate dt) {
        // Every curve and surface is anchored at 16:00 on the valuation date.
        LocalTime t = LocalTime.of(16, 0, 0);
        LocalDateTime dtt = LocalDateTime.of(dt, t);

        // The risk-free curve has no underlyer, so its locators carry null in that slot and a
        // lookup for it passes null as the underlyer.
        eodCurve = new ModelLocator(ModelTypeEnum.RISK_FREE_CURVE, "TRADER_RISK_FREE_CURVE", null, InstanceEnum.CLOSE, dt, DateTimeUtils.BCT_DEFAULT_TIMEZONE);
        intradayCurve = new ModelLocator(ModelTypeEnum.RISK_FREE_CURVE, "TRADER_RISK_FREE_CURVE", null, InstanceEnum.INTRADAY, dt, DateTimeUtils.BCT_DEFAULT_TIMEZONE);

        eodVol1 = new ModelLocator(ModelTypeEnum.VOL_SURFACE, "TRADER_VOL", "600030.SH", InstanceEnum.CLOSE, dt, DateTimeUtils.BCT_DEFAULT_TIMEZONE);
        intradayVol1 = new ModelLocator(ModelTypeEnum.VOL_SURFACE, "TRADER_VOL", "600030.SH", InstanceEnum.INTRADAY, dt, DateTimeUtils.BCT_DEFAULT_TIMEZONE);
        eodVol2 = new ModelLocator(ModelTypeEnum.VOL_SURFACE, "TRADER_VOL", "600999.SH", InstanceEnum.CLOSE, dt, DateTimeUtils.BCT_DEFAULT_TIMEZONE);
        intradayVol2 = new ModelLocator(ModelTypeEnum.VOL_SURFACE, "TRADER_VOL", "600999.SH", InstanceEnum.INTRADAY, dt, DateTimeUtils.BCT_DEFAULT_TIMEZONE);

        eodDividend1 = new ModelLocator(ModelTypeEnum.DIVIDEND_CURVE, "TRADER_DIVIDEND_CURVE", "600030.SH", InstanceEnum.CLOSE, dt, DateTimeUtils.BCT_DEFAULT_TIMEZONE);
        intradayDividend1 = new ModelLocator(ModelTypeEnum.DIVIDEND_CURVE, "TRADER_DIVIDEND_CURVE", "600030.SH", InstanceEnum.INTRADAY, dt, DateTimeUtils.BCT_DEFAULT_TIMEZONE);
        eodDividend2 = new ModelLocator(ModelTypeEnum.DIVIDEND_CURVE, "TRADER_DIVIDEND_CURVE", "600999.SH", InstanceEnum.CLOSE, dt, DateTimeUtils.BCT_DEFAULT_TIMEZONE);
        intradayDividend2 = new ModelLocator(ModelTypeEnum.DIVIDEND_CURVE, "TRADER_DIVIDEND_CURVE", "600999.SH", InstanceEnum.INTRADAY, dt, DateTimeUtils.BCT_DEFAULT_TIMEZONE);

        // One flat curve object at 0.03 serves both the close and intraday risk-free locators; the
        // four dividend curves are also flat at 0.03 but are built as separate objects.
        calibratedCurve = PwlfDiscountingCurve.flat(dtt, 0.03, DateTimeUtils.DAYS_IN_YEAR);
        // Close and intraday surfaces for the same stock are built with different arguments, so
        // the two instances return different volatility models.
        eodVolSurface1 = AtmPwcVolSurface.flat(dtt, 16.38, 0.2, DateTimeUtils.DAYS_IN_YEAR);
        intradayVolSurface1 = AtmPwcVolSurface.flat(dtt, 17.38, 0.3, DateTimeUtils.DAYS_IN_YEAR);
        eodVolSurface2 = AtmPwcVolSurface.flat(dtt, 17.9, 0.2, DateTimeUtils.DAYS_IN_YEAR);
        intradayVolSurface2 = AtmPwcVolSurface.flat(dtt, 18.2, 0.3, DateTimeUtils.DAYS_IN_YEAR);
        eodDividendCurve1 = PwlfDiscountingCurve.flat(dtt, 0.03, DateTimeUtils.DAYS_IN_YEAR);
        intradayDividendCurve1 = PwlfDiscountingCurve.flat(dtt, 0.03, DateTimeUtils.DAYS_IN_YEAR);
        eodDividendCurve2 = PwlfDiscountingCurve.flat(dtt, 0.03, DateTimeUtils.DAYS_IN_YEAR);
        intradayDividendCurve2 = PwlfDiscountingCurve.flat(dtt, 0.03, DateTimeUtils.DAYS_IN_YEAR);

        // Map.of rejects duplicate keys and null values when built, so the ten locators must stay
        // distinct and every model non-null; the resulting map cannot be modified.
        models = Map.of(eodCurve, calibratedCurve,
                intradayCurve, calibratedCurve,
                eodVol1, eodVolSurface1,
                intradayVol1, intradayVolSurface1,
                eodVol2, eodVolSurface2,
                intradayVol2, intradayVolSurface2,
                eodDividend1, eodDividendCurve1,
                intradayDividend1, intradayDividendCurve1,
                eodDividend2, eodDividendCurve2,
                intradayDividend2, intradayDividendCurve2);
    }

    @Override
    public Object findModelData(ModelTypeEnum modelType, String name, String underlyer, InstanceEnum instance,
                                LocalDate valuationDate, ZoneId modelTimezone) {
        // Rebuilding the locator makes the lookup depend on ModelLocator's own equality; e.g.
        // VOL_SURFACE, TRADER_VOL, 600999.SH, INTRADAY on the constructor's date in the default
        // timezone finds intradayVolSurface2.
        ModelLocator loc = new ModelLocator(modelType, name, underlyer, instance, valuationDate, modelTimezone);
        // A miss makes the no-argument orElseThrow() throw NoSuchElementException instead of
        // returning null.
        return Optional.ofNullable(models.get(loc)).map(d -> from(loc, d)).orElseThrow();
    }

    /**
     * Copies the locator's identifying fields and model type into the DTO and converts the model
     * with JsonUtils.toJsonNode, so callers receive JSON rather than the curve or surface object
     * itself.
     */
    private static ModelDataDTO from(ModelLocator loc, Object o) {
        JsonNode json = JsonUtils.toJsonNode(o);
        return new ModelDataDTO(loc.getModelName(), loc.getUnderlyer(), loc.getInstance(), loc.getValuationDate(),
                loc.getModelTimezone(), json, null, "", loc.getModelType());
    }
}
