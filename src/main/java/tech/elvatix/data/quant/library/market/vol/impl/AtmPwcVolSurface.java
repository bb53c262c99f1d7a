/*
 * Flat implied vol surface: iv returns the stored vol whatever forward, strike or expiry it is
 * given. Code builds one through flat; Jackson builds one through the private annotated
 * constructor and writes back the four annotated fields.
 */
package tech.elvatix.data.quant.library.market.vol.impl;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.LocalDateTime;

import tech.elvatix.data.quant.model.ImpliedVolSurface;

/**
 * At-the-money vol surface, piecewise constant in expiry and the same for every strike; flat gives
 * one vol for all expiries.
 */
public class AtmPwcVolSurface implements ImpliedVolSurface {
    @JsonProperty
    private final LocalDateTime valuationDateTime;
    @JsonProperty
    private final double spot;
    @JsonProperty
    private final double vol;
    @JsonProperty
    private final double daysInYear;

    @JsonCreator
    private AtmPwcVolSurface(@JsonProperty("valuationDateTime") LocalDateTime valuationDateTime,
                             @JsonProperty("spot") double spot,
                             @JsonProperty("vol") double vol,
                             @JsonProperty("daysInYear") double daysInYear) {
        this.valuationDateTime = valuationDateTime;
        this.spot = spot;
        this.vol = vol;
        this.daysInYear = daysInYear;
    }

    /**
     * Arguments are stored without checks, so a zero or negative vol comes back from iv unchanged.
     */
    public static AtmPwcVolSurface flat(LocalDateTime valuationDateTime, double spot, double vol, double daysInYear) {
        return new AtmPwcVolSurface(valuationDateTime, spot, vol, daysInYear);
    }

    public LocalDateTime getValuationDateTime() {
        return valuationDateTime;
    }

    public double getSpot() {
        return spot;
    }

    public double getDaysInYear() {
        return daysInYear;
    }

    /**
     * Forward, strike and expiry are ignored, so even an expiry before valuationDateTime gets the
     * same vol.
     */
    @Override
    public double iv(double forward, double strike, LocalDateTime expiry) {
        return vol;
    }
}
