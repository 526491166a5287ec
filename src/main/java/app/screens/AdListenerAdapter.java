package app.screens;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.AdsHelper;

public final class AdListenerAdapter implements ConsentInformation.OnConsentInfoUpdateFailureListener {

    public final AdsHelper.Callback listener;

    public AdListenerAdapter(AdsHelper.Callback listener) {
        this.listener = listener;
    }

    /**
     * Forwards every error to the callback. The callback must also implement
     * OnConsentFormDismissedListener, or this cast throws ClassCastException.
     */
    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        ((ConsentForm.OnConsentFormDismissedListener) listener).onConsentFormDismissed(formError);
    }
}
