/*
 * Keeps one shared Jackson mapper and builds JSON trees with it, so each tree gets the mapper's
 * date and unknown-field settings.
 */
package tech.elvatix.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

public class JsonUtils {
    /**
     * Writes java.time values as ISO text and skips properties a class does not have.
     */
    public static final ObjectMapper mapper = new ObjectMapper()
            .registerModule(new JavaTimeModule())
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

    /**
     * Goes through the mapper's value-to-tree conversion, so a LocalDate field lands as text such
     * as 2021-06-01.
     */
    public static JsonNode toJsonNode(Object o) {
        return mapper.valueToTree(o);
    }
}
