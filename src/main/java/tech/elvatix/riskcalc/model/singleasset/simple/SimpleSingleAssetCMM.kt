/*
 * Adapts a SimpleSingleAssetMarketState to the CalibratedMarketModel contract. The accessors for
 * instrument id, vol, r, q and quote all read straight from that state, and marketState() returns
 * the same state object. measureMap offers a single equity quote delta measure for the state's
 * instrument.
 */
package tech.elvatix.riskcalc.model.singleasset.simple

import tech.elvatix.core.risk.asset.Priceable
import tech.elvatix.core.risk.measure.MeasureMap
import tech.elvatix.core.risk.measure.MeasureMapEntry
import tech.elvatix.core.risk.measure.MeasureRegistry
import tech.elvatix.core.risk.model.CalibratedMarketModel
import tech.elvatix.core.risk.model.MarketState
import tech.elvatix.riskcalc.measure.EquityQuoteDelta

class SimpleSingleAssetCMM(private val marketState: SimpleSingleAssetMarketState) : CalibratedMarketModel {
    fun instrumentId(): String = marketState.instrument

    suspend fun vol(): Double = marketState.vol()

    suspend fun r(): Double = marketState.r()

    suspend fun q(): Double = marketState.q()

    suspend fun quote(): Double = marketState.quote()

    override suspend fun marketState(): MarketState {
        return marketState
    }

    /**
     * The map has one key, MeasureRegistry.EquityQuoteDelta, with one entry for the instrument id.
     * The lambda builds the EquityQuoteDelta, with 0.01 and the instrument, only when that entry's
     * factory is invoked.
     */
    override suspend fun measureMap(priceable: Priceable): MeasureMap {
        return MeasureMap(
                mapOf(
                        MeasureRegistry.EquityQuoteDelta to
                                listOf(MeasureMapEntry(instrumentId(),
                                        { EquityQuoteDelta(0.01, marketState.instrument) }))
                )
        )
    }
}
