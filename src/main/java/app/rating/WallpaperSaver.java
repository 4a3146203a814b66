/*
 * Holds two static file helpers. readAllBytes loads a whole file into one array. saveWallpaper
 * writes bytes to a folder named after the app and asks the media scanner to index the file. It
 * then stores the folder in WallpaperState.gifPath and the file name in WallpaperState.gifName,
 * records the same pair in the "filename" preferences, clears the current wallpaper and opens the
 * live wallpaper preview for SetGIFAsWallpaperService. Those static fields and preference entries
 * are the state that later code can read.
 */
package app.rating;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;

import app.state.WallpaperState;

import com.BriveRo.Boanoiteamore.Activities.ShowWallpaper;
import com.BriveRo.Boanoiteamore.R;
import com.BriveRo.Boanoiteamore.Service.SetGIFAsWallpaperService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class WallpaperSaver {

    public static byte[] readAllBytes(File file) throws IOException {
        long length = file.length();
        // A Java array is indexed by int, so files longer than Integer.MAX_VALUE bytes are
        // rejected before anything is allocated.
        if (length > Integer.MAX_VALUE) {
            throw new IOException("File is too large!");
        } else {
            int remaining = (int)length;
            byte[] bytes = new byte[remaining];
            int nb;
            int offset = 0;
            InputStream inputStream = new FileInputStream(file);

            try {
                // Reads until the array is full or the stream ends. Example: length 10 with reads
                // of 6 and 4 leaves remaining at 0. If the stream ends after 6, remaining stays 4
                // and the check below throws.
                while(remaining > 0 && (nb = inputStream.read(bytes, offset, remaining)) >= 0) {
                    offset += nb;
                    remaining -= nb;
                }
            } finally {
                // The stream is closed even when a read throws.
                inputStream.close();
            }

            if (remaining > 0) {
                throw new IOException("Could not completely read file " + file.getName());
            } else {
                return bytes;
            }
        }
    }

    /**
     * Writes the bytes into an app-named folder and has the media scanner index the file. It then
     * stores the folder and name and opens the live wallpaper picker. Any exception is printed and
     * passed on as an IOException.
     */
    public static void saveWallpaper(ShowWallpaper activity, byte[] fileByteArray, String fileName) throws IOException {
        try {
            File file;

            // Android 11 (API 30) and later use the public Pictures directory. Earlier versions
            // put the folder at the root of external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        + "/" + activity.getString(R.string.app_name));
            } else {
                file = new File(Environment.getExternalStorageDirectory()
                        + "/" + activity.getString(R.string.app_name));
            }

            boolean success = true;
            // success stays true for a folder that already exists. If mkdirs fails, nothing else
            // runs and the method returns without an error.
            if (!file.exists()) {
                success = file.mkdirs();
            }
            if (success) {
                File gifFile = new File(file, fileName);
                // try-with-resources closes the stream, and a file with the same name is
                // overwritten.
                try (FileOutputStream fos = new FileOutputStream(gifFile)) {
                    fos.write(fileByteArray);
                    fos.flush();
                }

                // Asks the media scanner to index the new file so gallery apps can list it.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                File f = new File(gifFile.getAbsolutePath());
                Uri contentUri = Uri.fromFile(f);
                mediaScanIntent.setData(contentUri);
                activity.sendBroadcast(mediaScanIntent);

                // Installs a VM policy with no checks enabled, replacing any StrictMode VM policy
                // set earlier for the whole process.
                StrictMode.VmPolicy builder = new StrictMode.VmPolicy.Builder().build();
                StrictMode.setVmPolicy(builder);

                // Recomputes the same folder path chosen above and keeps it in the shared static
                // state.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WallpaperState.gifPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + activity.getString(R.string.app_name);
                } else {
                    WallpaperState.gifPath = Environment.getExternalStorageDirectory() + "/" + activity.getString(R.string.app_name);
                }

                String path = WallpaperState.gifPath;
                WallpaperState.gifName = f.getName();

                SharedPreferences sharedPreferences = activity.getSharedPreferences("filename", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The key is the folder path and the value is the file name, so each folder keeps
                // only the latest name. commit writes synchronously.
                editor.putString(path, WallpaperState.gifName);
                editor.commit();

                try {
                    // A failure to clear is only printed, and the picker still opens.
                    WallpaperManager.getInstance(activity).clear();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The extra names the service, so the system opens a preview of that live
                // wallpaper.
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(activity, SetGIFAsWallpaperService.class));
                activity.startActivity(intent);

                Log.d("GIF_PATH", WallpaperState.gifPath);
                Log.d("GIF_NAME", WallpaperState.gifName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        }
    }

}
