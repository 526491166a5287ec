/*
 * Turns an auto-complete text field into a tap-only drop-down picker. Filtering is always allowed
 * and runs with empty text on focus, while the keyboard is hidden and the key listener removed so
 * nothing can be typed. Taps shorter than 200 ms toggle the list, with its state tracked in
 * dropDownOpen, and an item click records its index for getPosition.
 */
package com.talnedor.extra.greeting.reminder.utility;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.util.Calendar;

public class BetterSpinner extends AppCompatAutoCompleteTextView implements AdapterView.OnItemClickListener {
    /**
     * True while this view treats its list as showing; reset on item click and when focus is lost.
     */
    public boolean dropDownOpen;
    /**
     * Stays -1 until an item is chosen, so getPosition returns -1 when there is no choice.
     */
    public int selectedPosition;
    public long lastTapTime;

    @Override
    public final boolean enoughToFilter() {
        return true;
    }

    public BetterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPosition = -1;
        setOnItemClickListener(this);
    }

    public int getPosition() {
        return selectedPosition;
    }

    @Override
    public final void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
        if (hasFocus) {
            // Filtering runs with empty text before the list is dismissed, so the next tap opens
            // the list without any typed prefix.
            performFiltering("", 0);
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getWindowToken(), 0);
            // Removing the key listener stops typed input, leaving item selection as the only way
            // to set the text.
            setKeyListener(null);
            dismissDropDown();
        } else
            dropDownOpen = false;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        dropDownOpen = false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Touches on a disabled view are reported as not handled.
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTapTime = Calendar.getInstance().getTimeInMillis();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A short tap toggles the drop-down list
                long currentTapTime = Calendar.getInstance().getTimeInMillis();
                // Only the gap since the last ACTION_DOWN counts: down at 1000 ms and up at 1150
                // ms gives 150, under 200, so the list toggles; up at 1300 ms gives 300 and leaves
                // the list as it is.
                if (currentTapTime - lastTapTime < 200) {
                    if (dropDownOpen) {
                        dismissDropDown();
                        dropDownOpen = false;
                    } else {
                        requestFocus();
                        showDropDown();
                        dropDownOpen = true;
                    }
                }
                break;
            }
        }
        // Every event still reaches the base class, so normal text view touch handling runs after
        // the toggle.
        return super.onTouchEvent(event);
    }

    @Override
    public final void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Whatever right drawable is passed in is replaced by the expand icon when that resource
        // loads; mutate keeps the alpha of 128, about half of 255, from changing other users of
        // the same drawable.
        Drawable customRightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_black_18dp);
        if (customRightDrawable != null) {
            customRightDrawable.mutate().setAlpha(128);
            super.setCompoundDrawablesWithIntrinsicBounds(left, top, customRightDrawable, bottom);
        } else
            super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }
}
