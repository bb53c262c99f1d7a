/*
 * Models a holding of some quantity of an asset. A position prices through its asset: it reuses
 * the asset's pricing-model key and scales the asset's present value by the quantity.
 */
package tech.elvatix.core.cm

import java.math.BigDecimal

import tech.elvatix.core.cm.asset.Asset
import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.risk.asset.Priceable
import tech.elvatix.core.risk.measure.PV
import tech.elvatix.core.risk.measure.PresentValue
import tech.elvatix.core.risk.valuation.PVRMKey

interface Position<out A: Asset<InstrumentOfValue>>: Priceable {

    val asset: A

    val quantity: BigDecimal

    val positionBook: String?

    override fun pvrmKey(): PVRMKey  = asset.pvrmKey()

    /**
     * The quantity is converted to Double to multiply; e.g. an asset PV of 2.5 in EUR with
     * quantity 4 gives 10.0 in EUR, keeping the asset's currency.
     */
    override suspend fun presentValue(): PV {
        val assetPV = asset.presentValue()
        return PresentValue(assetPV.value() * quantity.toDouble(), assetPV.ccy())
    }
}
