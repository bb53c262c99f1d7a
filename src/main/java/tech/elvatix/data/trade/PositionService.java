/*
 * Looks up the positions that belong to a trade.
 */
package tech.elvatix.data.trade;

import java.util.List;

import tech.elvatix.core.cm.Position;

public interface PositionService {
    List<Position> findByTradeId(String tradeId);
}
