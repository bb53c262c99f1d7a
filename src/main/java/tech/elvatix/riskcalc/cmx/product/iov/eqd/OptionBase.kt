/*
 * Gathers the features shared by the option products: buy or sell side, annualized notional, an
 * underlyer of type U, initial spot, effective and expiration dates, premium and settlement. It
 * declares no members of its own. Subtypes such as VanillaOption and SnowBall define the payoff.
 */
package tech.elvatix.riskcalc.cmx.product.iov.eqd

import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.product.iov.feature.BuySellInstrument
import tech.elvatix.core.cm.product.iov.feature.UnderlyerFeature
import tech.elvatix.riskcalc.cmx.product.iov.feature.AnnualizedNotional
import tech.elvatix.riskcalc.cmx.product.iov.feature.EffectiveDateFeature
import tech.elvatix.riskcalc.cmx.product.iov.feature.ExpirationFeature
import tech.elvatix.riskcalc.cmx.product.iov.feature.InitialSpotFeature
import tech.elvatix.riskcalc.cmx.product.iov.feature.PremiumFeature
import tech.elvatix.riskcalc.cmx.product.iov.feature.SettlementFeature

interface OptionBase<U : InstrumentOfValue> :
    BuySellInstrument,
    AnnualizedNotional,
    UnderlyerFeature<U>,
    InitialSpotFeature,
    EffectiveDateFeature,
    PremiumFeature,
    ExpirationFeature,
    SettlementFeature
