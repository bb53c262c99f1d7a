/*
 * Identifies one model by type, name, underlyer, instance, valuation date and timezone so it can
 * be used as a hash-map key. All six fields are final and set once in the constructor, and equals
 * and hashCode both read every one of them. Two locators built from equal values therefore find
 * the same map entry, nulls included.
 */
package tech.elvatix.data.model;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Objects;

import tech.elvatix.core.cm.common.InstanceEnum;

/**
 * Map key of a model; every field takes part in equality and any of them may be null.
 */
public class ModelLocator {
    private final ModelTypeEnum modelType;
    private final String modelName;
    private final String underlyer;
    private final InstanceEnum instance;
    private final LocalDate valuationDate;
    private final ZoneId modelTimezone;

    public ModelLocator(ModelTypeEnum modelType, String modelName, String underlyer, InstanceEnum instance,
                        LocalDate valuationDate, ZoneId modelTimezone) {
        this.modelType = modelType;
        this.modelName = modelName;
        this.underlyer = underlyer;
        this.instance = instance;
        this.valuationDate = valuationDate;
        this.modelTimezone = modelTimezone;
    }

    public ModelTypeEnum getModelType() {
        return modelType;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rejects null and other classes but accepts subclasses.
        if (!(o instanceof ModelLocator)) return false;
        ModelLocator that = (ModelLocator) o;
        // Enum fields are compared by identity, which is enough for enum constants and for null;
        // the others go through Objects.equals, so two nulls count as equal.
        return modelType == that.modelType && Objects.equals(modelName, that.modelName)
                && Objects.equals(underlyer, that.underlyer) && instance == that.instance
                && Objects.equals(valuationDate, that.valuationDate)
                && Objects.equals(modelTimezone, that.modelTimezone);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal locators land in the same
        // bucket; Objects.hash counts a null field as zero.
        return Objects.hash(modelType, modelName, underlyer, instance, valuationDate, modelTimezone);
    }
}
