package app.reminder.listener;

import android.widget.EditText;

/** The number a field holds, read after the given prefix ("0" makes an empty field 0). */
public final class EditTextNumbers {

    public static int parse(EditText field, StringBuilder prefix) {
        return Integer.parseInt(prefix.append(field.getText().toString()).toString());
    }
}
