/*
 * Hides the soft keyboard once the watched field holds exactly ten characters, using the window
 * token of the given view; the before and after callbacks do nothing.
 */
package app.reminder.listener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardHideTextWatcher implements TextWatcher {
    public final EditText editText;
    public final View view;
    public final Activity activity;

    public KeyboardHideTextWatcher(Activity activity, EditText editText, View view) {
        this.activity = activity;
        this.editText = editText;
        this.view = view;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only an exact length of 10 triggers this, so typing an eleventh character or deleting
        // back to nine leaves the keyboard as it is; a paste that ends at ten characters also
        // hides it.
        if (editText.getText().toString().length() == 10) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService("input_method");
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
