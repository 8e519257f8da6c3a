package unnamed;

public final class MathUtil {

    public static int abs(final int value) {
        return value < 0 ? -value : value;
    }
}
