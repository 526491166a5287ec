// Stand-in for Kotlin's ResultKt (createFailure).
package helpers;

public final class DateCalculator {
    public static Object createFailure(Throwable exception) {
        return new results.Outcome(exception);
    }
}
