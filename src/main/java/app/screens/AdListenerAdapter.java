package app.screens;

import actions.Action;

import events.Event;
import events.EventSource;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.AdsHelper;

public final class AdListenerAdapter implements EventSource.Listener {

    public final AdsHelper.Callback listener;

    public AdListenerAdapter(AdsHelper.Callback listener) {
        this.listener = listener;
    }

    /**
     * Forwards every event to the callback. The callback must also implement Action, or this cast
     * throws ClassCastException.
     */
    @Override
    public void onEvent(Event event) {
        ((Action) listener).perform();
    }
}
