/*
 * A model lookup that takes a priceable instead of a name and returns a single Double instead of
 * an Object.
 */
package tech.elvatix.data.model;

import java.time.LocalDate;
import java.time.ZoneId;

import tech.elvatix.core.cm.common.InstanceEnum;

public interface SimpleModelService {
    Double findModelData(ModelTypeEnum type, String priceable, String underlyer,
                         InstanceEnum instance, LocalDate date, ZoneId zoneId);
}
