package com.seldatia.birthdayvideomaker.photo.slideshow.spcm;

import androidx.core.content.FileProvider;
import java.util.Map;
import org.robolectric.util.ReflectionHelpers;

/** What tests of several parts share about files. */
public final class TestFiles {
  /** FileProvider keeps, in a static cache, the roots of the first test that used it: forget them. */
  public static void forgetFileProviderRoots() {
    ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
  }
}
