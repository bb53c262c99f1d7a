/*
 * Carries one stored model with the fields that identify it: model type, name, underlyer,
 * instance, valuation date and timezone, the same six fields that make up a ModelLocator. The
 * model itself and its description are held as Jackson JsonNode trees and are not parsed into any
 * model type here. The public constructor sets all nine fields, and the getters only read them
 * back.
 */
package tech.elvatix.data.model;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDate;
import java.time.ZoneId;

import tech.elvatix.core.cm.common.InstanceEnum;

/**
 * One stored model: its identity, the model itself as JSON in modelData, and descriptive JSON in
 * modelInfo.
 */
public class ModelDataDTO {
    private String modelName;
    private String underlyer;
    private InstanceEnum instance;
    private LocalDate valuationDate;
    private ZoneId modelTimezone;
    private JsonNode modelData;
    private JsonNode modelInfo;
    /**
     * Identifies this stored record; it is not one of ModelLocator's six fields.
     */
    private String modelId;
    private ModelTypeEnum modelType;

    /**
     * Leaves every field null; only code in this package can call it.
     */
    ModelDataDTO() {
    }

    /**
     * The argument order differs from ModelLocator's: here modelType comes last, there it comes
     * first.
     */
    public ModelDataDTO(String modelName, String underlyer, InstanceEnum instance, LocalDate valuationDate,
                        ZoneId modelTimezone, JsonNode modelData, JsonNode modelInfo, String modelId,
                        ModelTypeEnum modelType) {
        this.modelName = modelName;
        this.underlyer = underlyer;
        this.instance = instance;
        this.valuationDate = valuationDate;
        this.modelTimezone = modelTimezone;
        this.modelData = modelData;
        this.modelInfo = modelInfo;
        this.modelId = modelId;
        this.modelType = modelType;
    }

    public String getModelName() {
        return modelName;
    }

    public String getUnderlyer() {
        return underlyer;
    }

    public InstanceEnum getInstance() {
        return instance;
    }

    public LocalDate getValuationDate() {
        return valuationDate;
    }

    public ZoneId getModelTimezone() {
        return modelTimezone;
    }

    public JsonNode getModelData() {
        return modelData;
    }

    public JsonNode getModelInfo() {
        return modelInfo;
    }

    public String getModelId() {
        return modelId;
    }

    public ModelTypeEnum getModelType() {
        return modelType;
    }
}
