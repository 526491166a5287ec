/*
 * Pairs an Activity with an AdsHelper.Callback in an object typed as a consent-information success
 * listener. Both fields are final and are set only in the constructor.
 */
package app.screens;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.AdsHelper;

public final class AdCallbackBinder implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final Activity activity;
    public final AdsHelper.Callback listener;

    public AdCallbackBinder(
            Activity activity,
            AdsHelper.Callback listener
    ) {
        this.activity = activity;
        this.listener = listener;
    }
}
