package tech.elvatix.data.quant.library.common.impl;

import tech.elvatix.data.quant.library.mc.McInstrument;
import tech.elvatix.data.quant.pricer.QuantPricerParams;

/**
 * Parameters of the lognormal Monte Carlo pricer: the random seed, the number of paths, the grid
 * step in years, whether the uniform grid is simulated besides the instrument's own dates, whether
 * every second path mirrors the one before (antithetic), and whether payments on the valuation
 * date itself count.
 */
public class BlackMcPricerParams implements QuantPricerParams, McInstrument.PricerParams {
    private final long seed;
    private final int numPaths;
    private final double stepSize;
    private final boolean includeGridDates;
    private final boolean antithetic;
    private final boolean includeValuationDatePayments;

    public BlackMcPricerParams(long seed, int numPaths, double stepSize, boolean includeGridDates,
                               boolean antithetic, boolean includeValuationDatePayments) {
        this.seed = seed;
        this.numPaths = numPaths;
        this.stepSize = stepSize;
        this.includeGridDates = includeGridDates;
        this.antithetic = antithetic;
        this.includeValuationDatePayments = includeValuationDatePayments;
    }

    public long getSeed() {
        return seed;
    }

    public int getNumPaths() {
        return numPaths;
    }

    public double getStepSize() {
        return stepSize;
    }

    public boolean isIncludeGridDates() {
        return includeGridDates;
    }

    public boolean isAntithetic() {
        return antithetic;
    }

    public boolean isIncludeValuationDatePayments() {
        return includeValuationDatePayments;
    }
}
