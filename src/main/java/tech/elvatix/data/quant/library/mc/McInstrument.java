package tech.elvatix.data.quant.library.mc;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import tech.elvatix.common.DateTimeUtils;

/**
 * An instrument the Monte Carlo pricer can value: the dates its paths need and the cash it pays
 * on one path.
 */
public interface McInstrument {
    /**
     * Parameters handed to exercise.
     */
    interface PricerParams {
    }

    /**
     * An amount paid at a time.
     */
    final class CashPayment {
        private final LocalDateTime paymentDate;
        private final double amount;

        public CashPayment(LocalDateTime paymentDate, double amount) {
            this.paymentDate = paymentDate;
            this.amount = amount;
        }

        public LocalDateTime getPaymentDate() {
            return paymentDate;
        }

        public double getAmount() {
            return amount;
        }
    }

    LocalDateTime[] getSimDates(LocalDateTime valuationDate, double stepSize, boolean includeGridDates);

    /**
     * Dates on which the instrument needs the spot besides its simulation dates.
     */
    LocalDateTime[] getDfDates(LocalDateTime valuationDate);

    LocalDateTime[] getImportantDates();

    List<CashPayment> exercise(McPathSingleAsset path, PricerParams params);

    /**
     * Dates every stepSize years after start, then end itself.
     */
    static List<LocalDateTime> genUniformSimDates(LocalDateTime start, LocalDateTime end, double stepSize) {
        long stepSeconds = Math.round(stepSize * DateTimeUtils.DAYS_IN_YEAR * 24 * 3600);
        List<LocalDateTime> dates = new ArrayList<>();
        for (LocalDateTime t = start.plusSeconds(stepSeconds); t.isBefore(end); t = t.plusSeconds(stepSeconds)) {
            dates.add(t);
        }
        dates.add(end);
        return dates;
    }
}
