/*
 * Holds an equity stock's name, trading venue and contract multiplier, read from JSON by Jackson
 * through the annotated constructor and written back through the field annotations. Only the
 * multiplier is offered through InstrumentInfo.
 */
package tech.elvatix.data.market;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import tech.elvatix.core.cm.common.BusinessCenterEnum;

public class EquityStockInfo implements InstrumentInfo {
    @JsonProperty
    private final String name;
    @JsonProperty
    private final BusinessCenterEnum venue;
    @JsonProperty
    private final Integer multiplier;

    @JsonCreator
    public EquityStockInfo(@JsonProperty("name") String name, @JsonProperty("venue") BusinessCenterEnum venue,
                           @JsonProperty("multiplier") Integer multiplier) {
        this.name = name;
        this.venue = venue;
        this.multiplier = multiplier;
    }

    /**
     * Boxed, so Jackson leaves it null when the JSON has no multiplier.
     */
    @Override
    public Integer multiplier() {
        return multiplier;
    }
}
