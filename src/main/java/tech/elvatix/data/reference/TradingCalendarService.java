/*
 * Looks up trading calendars by name, returning empty when none matches.
 */
package tech.elvatix.data.reference;

import java.util.Optional;

public interface TradingCalendarService {
    String SCHEMA = "referenceDataService";

    Optional<TradingCalendarDTO> getCalendar(String calendar);
}
