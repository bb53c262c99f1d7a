/*
 * Holds one instrument's prices for one instance of a valuation date, with the local time and zone
 * the quote was taken at. keyOf builds the string a quote is filed under from the same instrument
 * id, instance and valuation date the object carries. The fields map gives each QuoteFieldEnum its
 * price.
 */
package tech.elvatix.data.market;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Map;

import tech.elvatix.core.cm.common.InstanceEnum;

/**
 * Prices of one instrument at one instance of a valuation date.
 */
public class QuoteDTO {
    private String instrumentId;
    private InstanceEnum instance;
    private LocalDate valuationDate;
    /**
     * Local wall-clock time; quoteTimezone names the zone it is read in.
     */
    private LocalDateTime quoteTime;
    private ZoneId quoteTimezone;
    /**
     * Stored as passed, not copied, so later changes to the caller's map show here.
     */
    private Map<QuoteFieldEnum, Double> fields;

    /**
     * Leaves every field null; only code in this package can call it.
     */
    QuoteDTO() {
    }

    public QuoteDTO(String instrumentId, InstanceEnum instance, LocalDate valuationDate, LocalDateTime quoteTime,
                    ZoneId quoteTimezone, Map<QuoteFieldEnum, Double> fields) {
        this.instrumentId = instrumentId;
        this.instance = instance;
        this.valuationDate = valuationDate;
        this.quoteTime = quoteTime;
        this.quoteTimezone = quoteTimezone;
        this.fields = fields;
    }

    /**
     * Key of a quote in the DAL, e.g. 600030.SH|CLOSE|2021-06-01.
     */
    public static String keyOf(String instrumentId, InstanceEnum instance, LocalDate valuationDate) {
        // LocalDate prints as ISO yyyy-MM-dd and the instance as its constant name; a null
        // instance throws NullPointerException, while a null id or date appears as the text null.
        return instrumentId + "|" + instance.name() + "|" + valuationDate;
    }

    public String getInstrumentId() {
        return instrumentId;
    }

    public InstanceEnum getInstance() {
        return instance;
    }

    public LocalDate getValuationDate() {
        return valuationDate;
    }

    public LocalDateTime getQuoteTime() {
        return quoteTime;
    }

    public ZoneId getQuoteTimezone() {
        return quoteTimezone;
    }

    public Map<QuoteFieldEnum, Double> getFields() {
        return fields;
    }
}
