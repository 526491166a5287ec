// Stand-in for Google Mobile Ads' internal IAppEventListener.
package client;

import android.os.IInterface;

public interface AppEventListener extends IInterface {
}
