// Stand-in for Kotlin's Result.Failure.
package results;

public final class Outcome {
    public final Throwable exception;

    public Outcome(Throwable exception) {
        this.exception = exception;
    }

    public static Throwable exceptionOf(Object result) {
        return result instanceof Outcome ? ((Outcome) result).exception : null;
    }
}
