/*
 * Answers single-number model queries from a static table keyed by priceable, underlyer, instance,
 * valuation date and timezone. Each entry stores three numbers, and the requested model type picks
 * which one is returned: the first for a volatility surface, the second for a risk-free curve, the
 * third for a dividend curve. The table is filled once at class load with ids p1 to p1000 for one
 * underlyer. Each id has a close and an intraday entry, all on one fixed date in the default
 * timezone.
 */
package tech.elvatix.service.mock;

import io.vavr.Tuple3;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import tech.elvatix.common.DateTimeUtils;
import tech.elvatix.core.cm.common.InstanceEnum;
import tech.elvatix.data.model.ModelTypeEnum;
import tech.elvatix.data.model.SimpleModelService;

public class MockSimpleModelService implements SimpleModelService {
    /**
     * Composite table key; equals and hashCode cover the same five fields, which HashMap needs to
     * find an entry from a key built out of a caller's arguments.
     */
    private static class SimpleModelKey {
        private final String priceable;
        private final String underlyer;
        private final InstanceEnum instance;
        private final LocalDate valuationDate;
        private final ZoneId modelTimezone;

        public SimpleModelKey(String priceable, String underlyer, InstanceEnum instance, LocalDate valuationDate,
                              ZoneId modelTimezone) {
            this.priceable = priceable;
            this.underlyer = underlyer;
            this.instance = instance;
            this.valuationDate = valuationDate;
            this.modelTimezone = modelTimezone;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (!(o instanceof SimpleModelKey))
                return false;
            SimpleModelKey that = (SimpleModelKey) o;
            // instance is compared with == because each enum constant has a single instance; the
            // other fields use Objects.equals, so a null field equals only null.
            return Objects.equals(priceable, that.priceable) && Objects.equals(underlyer, that.underlyer) && instance == that.instance && Objects.equals(valuationDate, that.valuationDate) && Objects.equals(modelTimezone, that.modelTimezone);
        }

        @Override
        public int hashCode() {
            return Objects.hash(priceable, underlyer, instance, valuationDate, modelTimezone);
        }

        @Override
        public String toString() {
            // Used in the not-found exception message so every field of the failing key is
            // visible.
            return "SimpleModelKey{" +
                    "priceable='" + priceable + '\'' +
                    ", underlyer='" + underlyer + '\'' +
                    ", instance=" + instance +
                    ", valuationDate=" + valuationDate +
                    ", modelTimezone=" + modelTimezone +
                    '}';
        }
    }

    private static final Map<SimpleModelKey, Tuple3<Double, Double, Double>> models = defaultVols();

    private static Map<SimpleModelKey, Tuple3<Double, Double, Double>> defaultVols() {
        Map<SimpleModelKey, Tuple3<Double, Double, Double>> map = new HashMap<>();
        // Inserts two entries per id, 2000 in all; every entry holds the same three values, so
        // only the key decides whether a lookup succeeds.
        for(int i=1; i<=1000; ++i) {
            String pid = "p" + i;
            map.put(new SimpleModelKey(pid, "600030.SH", InstanceEnum.CLOSE, LocalDate.of(2021, 6, 1),
                    DateTimeUtils.BCT_DEFAULT_TIMEZONE), new Tuple3<>(0.2, 0.05, 0.0));
            map.put(new SimpleModelKey(pid, "600030.SH", InstanceEnum.INTRADAY, LocalDate.of(2021, 6, 1),
                    DateTimeUtils.BCT_DEFAULT_TIMEZONE), new Tuple3<>(0.2, 0.05, 0.0));
        }
        return map;
    }

    @Override
    public Double findModelData(ModelTypeEnum modelType, String priceable, String underlyer, InstanceEnum instance,
                                LocalDate valuationDate, ZoneId modelTimezone) {
        // The model type is not part of the key and only picks a component once the key is found.
        // Example: with the stored date and timezone, RISK_FREE_CURVE for p7 on 600030.SH at CLOSE
        // returns 0.05 and VOL_SURFACE returns 0.2. Asking for p1001 or another underlyer throws
        // IllegalArgumentException.
        SimpleModelKey key = new SimpleModelKey(priceable, underlyer, instance, valuationDate, modelTimezone);
        return Optional.ofNullable(models.get(key))
                .map(t3 -> {
                    Double r;
                    switch (modelType) {
                        case VOL_SURFACE:
                            r = t3._1;
                            break;
                        case RISK_FREE_CURVE:
                            r = t3._2;
                            break;
                        case DIVIDEND_CURVE:
                            r = t3._3;
                            break;
                        // Any other model type whose key is found returns 0.0 instead of failing.
                        default:
                            r = 0.0;
                    }
                    return r;
                }).orElseThrow(() -> new IllegalArgumentException(key + " not found"));
    }
}
