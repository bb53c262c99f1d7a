/*
 * Sets defaults for equity instruments: asset class EQUITY, and a contract currency list holding
 * only CNY, built with Arrays.asList so its size is fixed.
 */
package tech.elvatix.riskcalc.cmx.product.iov.eqd

import java.util.Arrays

import tech.elvatix.core.cm.product.iov.InstrumentAssetClassTypeEnum
import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.reference.impl.CurrencyUnit

interface EquityInstrument : InstrumentOfValue {
    override fun assetClassType() = InstrumentAssetClassTypeEnum.EQUITY
    override fun contractCurrencies(): List<CurrencyUnit> = Arrays.asList(CurrencyUnit.CNY)
}
