/*
 * Finds the package that owns the app's resources by looking up a known string resource; when that
 * resource is missing, it falls back to the context's package name.
 */
package resources;

import android.content.Context;
import android.content.res.Resources;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

public final class PackageNameResolver {
  public static String resolve(Context context) {
    try {
      return context.getResources()
          .getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    } catch (Resources.NotFoundException notFoundException) {
      return context.getPackageName();
    }
  }
}
