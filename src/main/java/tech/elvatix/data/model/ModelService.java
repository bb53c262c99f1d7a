/*
 * Fetches model data of a given type and name for an underlyer, instance and date; SCHEMA holds
 * the fixed name "modelService".
 */
package tech.elvatix.data.model;

import java.time.LocalDate;
import java.time.ZoneId;

import tech.elvatix.core.cm.common.InstanceEnum;

public interface ModelService {
    String SCHEMA = "modelService";
    Object findModelData(ModelTypeEnum type, String name, String underlyer,
                         InstanceEnum instance, LocalDate date, ZoneId zoneId);
}
