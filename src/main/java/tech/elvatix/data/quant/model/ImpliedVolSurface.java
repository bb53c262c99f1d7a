package tech.elvatix.data.quant.model;

import java.time.LocalDateTime;

public interface ImpliedVolSurface {
    /**
     * Black implied vol for the strike at expiry, given the forward to expiry.
     */
    double iv(double forward, double strike, LocalDateTime expiry);
}
