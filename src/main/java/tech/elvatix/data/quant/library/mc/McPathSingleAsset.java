/*
 * Holds one simulated path for an instrument's exercise: the instrument's simulation dates and a
 * map from each simulated time to the spot. getSpot looks a time up exactly and throws
 * IllegalArgumentException when the time is missing, so only times on the pricer's grid can be
 * asked for.
 */
package tech.elvatix.data.quant.library.mc;

import java.time.LocalDateTime;
import java.util.Map;

/**
 * One simulated path: the instrument's simulation dates and the spot on every simulated date.
 */
public class McPathSingleAsset {
    private final LocalDateTime[] simDates;
    private final Map<LocalDateTime, Double> spots;

    public McPathSingleAsset(LocalDateTime[] simDates, Map<LocalDateTime, Double> spots) {
        this.simDates = simDates;
        this.spots = spots;
    }

    public LocalDateTime[] getSimDates() {
        return simDates;
    }

    public double getSpot(LocalDateTime date) {
        Double spot = spots.get(date);
        if (spot == null) {
            throw new IllegalArgumentException(date + " is not on the path");
        }
        return spot;
    }
}
