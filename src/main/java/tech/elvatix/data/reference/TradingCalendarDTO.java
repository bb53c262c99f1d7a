package tech.elvatix.data.reference;

/**
 * A trading calendar, as TradingCalendarService finds it by name.
 */
public class TradingCalendarDTO {
}
