package tech.elvatix.common;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;

public class DateTimeUtils {
    public static final ZoneId BCT_DEFAULT_TIMEZONE = ZoneId.of("Asia/Shanghai");
    public static final double DAYS_IN_YEAR = 365.0;

    /**
     * Days from start to end, with the time of day as a fraction; negative when end is earlier.
     */
    public static double days(LocalDateTime start, LocalDateTime end) {
        return Duration.between(start, end).toMillis() / (double) Duration.ofDays(1).toMillis();
    }
}
