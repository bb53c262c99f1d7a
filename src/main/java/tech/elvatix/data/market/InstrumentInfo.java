/*
 * Instrument details handled polymorphically by Jackson, which writes the concrete class name into
 * the JSON so the object can be rebuilt; EquityStockInfo is the registered subtype.
 */
package tech.elvatix.data.market;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
@JsonSubTypes(
        @JsonSubTypes.Type(EquityStockInfo.class)
)
public interface InstrumentInfo {
    Integer multiplier();
}
