package util;

import android.content.Context;
import android.content.SharedPreferences;

/** The reminder list's order: 1 days left (the default), 2 name, 3 category. */
public class SortPreference {
    private final SharedPreferences prefs;

    public SortPreference(Context context) {
        prefs = context.getSharedPreferences("sort_preference", Context.MODE_PRIVATE);
    }

    public int getSortOrder() {
        return prefs.getInt("sort_order", 1);
    }
}
