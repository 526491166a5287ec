// Stand-in for Google Mobile Ads' internal error reporter: logs.
package adsinternal;

import android.content.Context;
import android.util.Log;

public final class ErrorReporter {
    public static ErrorReporter get(Context context) {
        return new ErrorReporter();
    }

    public void report(Throwable error, String where, float sampleRate) {
        Log.w("Ads", where, error);
    }
}
