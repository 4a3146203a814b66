/*
 * Opens the app-private SharedPreferences file named "filename", the same one WallpaperSaver
 * writes to, and keeps it in a public field.
 */
package app.rating;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceHolder {
    public SharedPreferences preferences;

    public PreferenceHolder(Context context) {
        this.preferences = context.getSharedPreferences("filename", Context.MODE_PRIVATE);
    }

}
