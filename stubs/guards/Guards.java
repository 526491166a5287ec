// Stand-in for Google Mobile Ads' internal Preconditions.
package guards;

public final class Guards {
    public static void requireNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
