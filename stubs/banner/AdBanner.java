// Stand-in for Google Mobile Ads' AdView under the name the banner screens use.
package banner;

import android.content.Context;

public final class AdBanner extends n6.h_2 {
    public AdBanner(Context context) {
        super(context);
    }
}
