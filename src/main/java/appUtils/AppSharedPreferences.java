package appUtils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device's push registration id, sent with the main menu request.
 */
public class AppSharedPreferences {
    private static final String PREFS = "app_prefs";
    private static final String REG_ID = "reg_id";
    private final SharedPreferences preferences;

    private AppSharedPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static AppSharedPreferences getSharePreference(Context context) {
        return new AppSharedPreferences(context);
    }

    /**
     * "" while no registration id is stored.
     */
    public String getRegID() {
        return preferences.getString(REG_ID, "");
    }
}
