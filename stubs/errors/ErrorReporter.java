// Stand-in for RxJava's RxJavaPlugins.onError: logs.
package errors;

import android.util.Log;

public final class ErrorReporter {
    public static void report(Throwable error) {
        Log.e("Rx", "undeliverable error", error);
    }
}
