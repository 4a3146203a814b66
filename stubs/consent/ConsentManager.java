// Stand-in for the consent SDK's manager: no consent form is shown; it records the status
// "not required" (1) under "consent_status" and completes at once.
package consent;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConsentManager {
    public final PreferenceStore preferenceStore;

    public ConsentManager(Context context) {
        preferenceStore = new PreferenceStore(context);
    }

    public void requestConsent(ConsentListener callback) {
        preferenceStore.preferences.edit().putInt("consent_status", 1).apply();
        callback.onConsentComplete();
    }

    public static final class PreferenceStore {
        public final SharedPreferences preferences;

        public PreferenceStore(Context context) {
            preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
        }
    }
}
