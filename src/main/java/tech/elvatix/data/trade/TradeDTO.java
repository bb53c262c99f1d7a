/*
 * Carries a trade's date and book as public fields; its positions list is reachable only through
 * the getter.
 */
package tech.elvatix.data.trade;

import java.time.LocalDate;
import java.util.List;

/**
 * A stored trade with its positions.
 */
public class TradeDTO {
    public LocalDate tradeDate;
    public String bookName;
    private List<TradePositionDTO> positions;

    public List<TradePositionDTO> getPositions() {
        return positions;
    }
}
