// Stand-in for Kotlin's Intrinsics.
package checks;

/**
 * Kotlin's message also names the calling method; this one names only the parameter.
 */
public final class ParamChecks {
    public static void checkNotNullParam(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkParameterNotNull(Object value, String name) {
        checkNotNullParam(value, name);
    }
}
