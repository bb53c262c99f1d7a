/*
 * Enums already provide name(), so an implementing enum only has to add description().
 */
package tech.elvatix.data.trade;

public interface CMEnumeration {
    String name();
    String description();
}
