/*
 * Mirrors the owner's started state into a ForegroundState flag: ON_START sets inForeground and
 * ON_STOP clears it.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class StartStopObserver implements LifecycleEventObserver {
    public final ForegroundState foregroundState;

    public StartStopObserver(ForegroundState foregroundState) {
        this.foregroundState = foregroundState;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Other events are ignored, so resuming or pausing leaves the flag as it was.
        if (event == Lifecycle.Event.ON_START) {
            foregroundState.inForeground = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            foregroundState.inForeground = false;
        }
    }
}
