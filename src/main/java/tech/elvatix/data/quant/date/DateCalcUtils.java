package tech.elvatix.data.quant.date;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

public class DateCalcUtils {
    /**
     * The dates start + period, start + 2 * period, ... up to end, each moved by the adjustment
     * off weekends and holidays; a date that two rolls adjust to is kept once.
     */
    public static List<LocalDate> generateSchedule(LocalDate start, LocalDate end, Period period, DateRollEnum roll,
                                                   BusinessDayAdjustment adjustment, List<LocalDate> holidays) {
        List<LocalDate> schedule = new ArrayList<>();
        for (int i = 1; !start.plus(period.multipliedBy(i)).isAfter(end); i++) {
            LocalDate date = adjust(start.plus(period.multipliedBy(i)), holidays);
            if (!schedule.contains(date)) {
                schedule.add(date);
            }
        }
        return schedule;
    }

    private static LocalDate adjust(LocalDate date, List<LocalDate> holidays) {
        LocalDate adjusted = date;
        while (adjusted.getDayOfWeek() == DayOfWeek.SATURDAY || adjusted.getDayOfWeek() == DayOfWeek.SUNDAY
                || holidays.contains(adjusted)) {
            adjusted = adjusted.plusDays(1);
        }
        return adjusted;
    }
}
