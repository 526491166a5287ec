/*
 * Connects an Animation to a VerticalSlidingPanel and a view. The listener only reacts to the
 * start and end callbacks and never starts the animation itself.
 */
package widget;

import android.view.View;
import android.view.animation.Animation;

import com.almerel.video.slideshow.views.VerticalSlidingPanel;

/**
 * Shows the view when the animation starts and lays the
 * {@link com.almerel.video.slideshow.views.VerticalSlidingPanel} out again when it ends.
 */
public final class PanelAnimationListener implements Animation.AnimationListener {

    public final VerticalSlidingPanel panel;
    public final View view;

    public PanelAnimationListener(VerticalSlidingPanel verticalSlidingPanel, View view) {
        this.panel = verticalSlidingPanel;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.panel.requestLayout();
        // The panel's currentAnimation field is reset to null after the layout request.
        this.panel.currentAnimation = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // no-op
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Making the view visible at the start lets an animation that begins from a hidden view be
        // seen from its first frame.
        this.view.setVisibility(View.VISIBLE);
    }
}
