/*
 * A lifecycle owner that also exposes its foreground state holder.
 */
package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;

public interface ForegroundStateOwner extends LifecycleOwner {
    ForegroundState getForegroundState();
}
