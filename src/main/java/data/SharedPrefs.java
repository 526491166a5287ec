package data;

import android.content.Context;

/** The app's own settings, kept in the preferences file "MyBirthPref". */
public final class SharedPrefs {
    private static final SharedPrefs INSTANCE = new SharedPrefs();

    public static SharedPrefs getInstance() {
        return INSTANCE;
    }

    public void putString(Context context, String key, String value) {
        context.getSharedPreferences("MyBirthPref", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
