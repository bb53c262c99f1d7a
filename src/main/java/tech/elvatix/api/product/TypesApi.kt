/*
 * Groups enum constants under short names in nested objects, so callers can write
 * TypesApi.option.Call or TypesApi.product.Snowball instead of the full enum names.
 */
package tech.elvatix.api.product

import tech.elvatix.core.cm.common.BusinessCenterEnum
import tech.elvatix.core.cm.product.iov.ExerciseTypeEnum
import tech.elvatix.core.cm.product.iov.OptionTypeEnum
import tech.elvatix.core.cm.product.iov.ProductTypeEnum

object TypesApi {
    /**
     * Refers back to this object, so TypesApi.types.exchange.SSE reaches the same constant as
     * TypesApi.exchange.SSE.
     */
    val types = TypesApi

    object Exchange {
        val SSE = BusinessCenterEnum.SSE
    }

    object Option {

        val Call = OptionTypeEnum.CALL
        val Put = OptionTypeEnum.PUT
        val European = ExerciseTypeEnum.EUROPEAN
        val American = ExerciseTypeEnum.AMERICAN
    }

    object Product {
        val Snowball = ProductTypeEnum.SNOWBALL

        val SnowBall_KIKO = ProductTypeEnum.SNOWBALL_KIKO
    }

    val exchange = Exchange
    val option = Option
    val product = Product
}
