/*
 * Extension functions count whole days between two dates, taking AdjustedDate or LocalDate on
 * either side. AdjustedDate values go through AdjustedDateUtils.adjustDate first. The sign is
 * dropped, so 10 March to 3 March gives 7.
 */
@file:JvmName("ProductApiKt")

package tech.elvatix.api.product

import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlin.math.absoluteValue
import tech.elvatix.core.cm.common.AdjustedDate
import tech.elvatix.riskcalc.cmx.product.iov.common.AdjustedDateUtils

fun AdjustedDate.daysUntil(dt: AdjustedDate) =
        AdjustedDateUtils.adjustDate(this).until(AdjustedDateUtils.adjustDate(dt), ChronoUnit.DAYS).toInt().absoluteValue

fun AdjustedDate.daysUntil(dt: LocalDate) = AdjustedDateUtils.adjustDate(this).until(dt, ChronoUnit.DAYS).toInt().absoluteValue

fun LocalDate.daysUntil(dt: LocalDate) = this.until(dt, ChronoUnit.DAYS).toInt().absoluteValue

fun LocalDate.daysUntil(dt: AdjustedDate) = this.until(AdjustedDateUtils.adjustDate(dt), ChronoUnit.DAYS).toInt().absoluteValue
