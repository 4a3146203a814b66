/*
 * isFavorite runs a parameterised lookup by exact URL, so URL text needs no escaping, and reports
 * whether any row matched.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local "favourite" table of image URLs.
 */
public class FavoritesDbHelper extends SQLiteOpenHelper {

    public FavoritesDbHelper(Context context) {
        super(context, "favourites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favourite (id INTEGER PRIMARY KEY AUTOINCREMENT, wallpaper_url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFavorite(String url) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM favourite WHERE wallpaper_url = ?", new String[]{url});
        // moveToFirst is true when at least one row exists, so one or several duplicates of a URL
        // all give true; the cursor is closed before returning.
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }
}
