/*
 * Reads model data through DalApi as of a fixed valid time and transaction time set in the
 * constructor. findModelData builds a pipe-separated key with getModelId and fetches the matching
 * ModelDataDTO, and load uses that lookup to return the stored model's id. Any change to the key
 * format must match how model data keys are stored, or lookups will stop finding existing records.
 */
package tech.elvatix.service.bitemporal;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import tech.elvatix.core.cm.common.InstanceEnum;
import tech.elvatix.dal.DalApi;
import tech.elvatix.data.model.ModelDataDTO;
import tech.elvatix.data.model.ModelService;
import tech.elvatix.data.model.ModelTypeEnum;

public class BitemporalModelDataService implements ModelService {
    private final ZonedDateTime modelDataVT;
    private final ZonedDateTime modelDataTT;

    public BitemporalModelDataService(ZonedDateTime modelDataVT, ZonedDateTime modelDataTT) {
        this.modelDataVT = modelDataVT;
        this.modelDataTT = modelDataTT;
    }

    /**
     * Joins the parts with "|" in the order name, type, instance, underlyer, date, timezone, with
     * the date written by BASIC_ISO_DATE as yyyyMMdd. For example, name "m", a type named T,
     * instance "live", underlyer "u" and timezone "UTC" give m|T|live|u|<yyyyMMdd>|UTC. A null
     * underlyer drops both the segment and its separator, which gives m|T|live|<yyyyMMdd>|UTC.
     */
    public String getModelId(ModelTypeEnum modelType, String modelName, String instance, String underlyer,
                             LocalDate valuationDate, String timezone) {
        return modelName + "|" + modelType.name() + "|" + instance + "|"
                + (underlyer == null ? "" : (underlyer + "|"))
                + valuationDate.format(DateTimeFormatter.BASIC_ISO_DATE) + "|" + timezone;
    }

    public String load(ModelTypeEnum modelType, String name, String underlyer,
                       InstanceEnum instance, LocalDate valuationDate, ZoneId modelTimezone) {
        ModelDataDTO data = findModelData(modelType, name, underlyer, instance, valuationDate, modelTimezone);
        // Returns the id stored on the fetched record, not the lookup key built by getModelId.
        return data.getModelId();
    }

    @Override
    public ModelDataDTO findModelData(ModelTypeEnum modelType, String name, String underlyer,
                                      InstanceEnum instance, LocalDate valuationDate,
                                      ZoneId modelTimezone) {
        // The enum constant name becomes the instance segment, and ZoneId.toString supplies the
        // zone id, for example "UTC", as the timezone segment.
        String modelkey = getModelId(modelType, name, instance.name(), underlyer, valuationDate,
                modelTimezone.toString());
        return DalApi.getEntityByKey(modelkey, ModelDataDTO.class, modelDataVT, modelDataTT);
    }
}
