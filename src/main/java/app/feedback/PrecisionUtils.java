package app.feedback;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Decimal arithmetic rounded half-up to a given number of places (Z's PriceUtils). */
public final class PrecisionUtils {
    private PrecisionUtils() {
    }

    public static double add2(double a, double b, int scale) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double multiply2(double a, double b, int scale) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** a / b; a zero divisor gives 0. */
    public static double divide2(double a, double b, int scale) {
        if (b == 0) return 0;
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
