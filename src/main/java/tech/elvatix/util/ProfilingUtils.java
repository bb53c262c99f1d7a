package tech.elvatix.util;

import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfilingUtils {
    private static final Logger logger = LoggerFactory.getLogger(ProfilingUtils.class);

    /**
     * Runs the supplier and logs the label with the time it took.
     */
    public static <T> T timed(String label, Supplier<T> supplier) {
        long start = System.nanoTime();
        try {
            return supplier.get();
        } finally {
            logger.debug("{} took {} ms", label, (System.nanoTime() - start) / 1_000_000);
        }
    }
}
