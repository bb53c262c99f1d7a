/*
 * Values an McInstrument by simulating lognormal spot paths on one time grid and averaging the
 * discounted cash each path pays. pv merges the instrument's simulation and df dates with the
 * valuation time into a sorted grid, moves the spot forward step by step on each path, passes the
 * path to exercise and discounts the payments that come back. Result wraps the one number
 * produced.
 */
package tech.elvatix.data.quant.library.mc;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;

import tech.elvatix.common.DateTimeUtils;
import tech.elvatix.data.quant.library.common.impl.BlackMcPricerParams;

/**
 * Monte Carlo under a lognormal spot with constant vol, rate r and dividend yield q.
 */
public class McPricerSingleAssetLognormal {
    public static class Result {
        private final double pv;

        Result(double pv) {
            this.pv = pv;
        }

        public double getPv() {
            return pv;
        }
    }

    /**
     * The mean over the paths of the instrument's cash payments, each discounted at r from the
     * valuation time to its payment date. Payments before the valuation time do not count.
     */
    public static Result pv(McInstrument instrument, LocalDateTime valuationTime, double spot, double vol, double r,
                            double q, BlackMcPricerParams params) {
        LocalDateTime[] simDates = instrument.getSimDates(valuationTime, params.getStepSize(),
                params.isIncludeGridDates());
        // TreeSet sorts the dates and drops duplicates, so a date that is both a simulation date
        // and a df date is simulated once.
        TreeSet<LocalDateTime> all = new TreeSet<>(Arrays.asList(simDates));
        all.addAll(Arrays.asList(instrument.getDfDates(valuationTime)));
        all.add(valuationTime);
        // Dates before the valuation time are dropped; grid[0] is the valuation time itself and
        // carries the spot passed in.
        LocalDateTime[] grid = all.tailSet(valuationTime).toArray(new LocalDateTime[0]);

        // A fixed seed makes runs repeatable: the same inputs and params give the same pv.
        Random random = new Random(params.getSeed());
        double[] normals = new double[grid.length];
        double sum = 0.0;
        for (int p = 0; p < params.getNumPaths(); p++) {
            // With antithetic on, each odd path reuses the previous path's normals with the sign
            // flipped, which works because normals keeps its values between paths: path 1 mirrors
            // path 0, and path 3 mirrors path 2.
            boolean mirror = params.isAntithetic() && p % 2 == 1;
            Map<LocalDateTime, Double> spots = new HashMap<>();
            double s = spot;
            spots.put(grid[0], s);
            for (int i = 1; i < grid.length; i++) {
                normals[i] = mirror ? -normals[i] : random.nextGaussian();
                // Years use DateTimeUtils.DAYS_IN_YEAR (365); a 73-day step gives dt 0.2.
                double dt = DateTimeUtils.days(grid[i - 1], grid[i]) / DateTimeUtils.DAYS_IN_YEAR;
                // Exact lognormal step. Example: r 0.03, q 0.01, vol 0.2 and dt 0.2 give drift
                // (0.03 - 0.01 - 0.02) * 0.2 = 0, so s is multiplied by exp(0.2 * sqrt(0.2) * z).
                s *= Math.exp((r - q - 0.5 * vol * vol) * dt + vol * Math.sqrt(dt) * normals[i]);
                spots.put(grid[i], s);
            }
            // The path holds the instrument's simulation dates, but its spot map covers every grid
            // date, including df dates.
            for (McInstrument.CashPayment cp : instrument.exercise(new McPathSingleAsset(simDates, spots), params)) {
                LocalDateTime date = cp.getPaymentDate();
                // A payment before the valuation time is dropped; one exactly at it counts only
                // when includeValuationDatePayments is set.
                if (date.isBefore(valuationTime)
                        || (date.equals(valuationTime) && !params.isIncludeValuationDatePayments())) {
                    continue;
                }
                sum += cp.getAmount() * Math.exp(-r * DateTimeUtils.days(valuationTime, date) / DateTimeUtils.DAYS_IN_YEAR);
            }
        }
        // The sum is divided by numPaths; zero paths give 0.0 / 0, which is NaN.
        return new Result(sum / params.getNumPaths());
    }
}
