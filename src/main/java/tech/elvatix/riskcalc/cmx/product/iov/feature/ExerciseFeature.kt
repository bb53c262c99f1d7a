/*
 * Feature exposing the exercise type and the business-center time type of the price used. Each can
 * be read as a property or through a function.
 */
package tech.elvatix.riskcalc.cmx.product.iov.feature

import tech.elvatix.core.cm.common.BusinessCenterTimeTypeEnum
import tech.elvatix.core.cm.product.iov.ExerciseTypeEnum
import tech.elvatix.core.cm.product.iov.feature.Feature

interface ExerciseFeature: Feature {
    val exerciseType: ExerciseTypeEnum
    val priceType: BusinessCenterTimeTypeEnum

    fun exerciseType() = exerciseType
    fun priceType() = priceType
}
