package tech.elvatix.data.trade;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * One stored position; asset holds the product's fields as JSON.
 */
public class TradePositionDTO {
    public String positionId;
    public ProductTypeEnum productType;
    public JsonNode asset;
}
