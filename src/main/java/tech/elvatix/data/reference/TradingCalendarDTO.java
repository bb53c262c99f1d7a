package tech.elvatix.data.reference;

import java.time.LocalDate;
import java.util.List;

/**
 * A named trading calendar and its holidays.
 */
public class TradingCalendarDTO {
    public String calendarId;
    public List<LocalDate> holidays;
}
