package tech.elvatix.util;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;

public class DateTimeConverter {
    /**
     * The instant of the date, seen in the system default zone.
     */
    public static ZonedDateTime date2ZDT(Date date) {
        return ZonedDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }

    public static Date ZDT2Date(ZonedDateTime zdt) {
        return Date.from(zdt.toInstant());
    }
}
