/*
 * Shows a swipeable pager of wallpapers passed in through the launching intent, with a main button
 * that reveals four action buttons: favorite, apply, share and save. Each action first resolves
 * currentUrl from the pager's current item. In "fav" mode it takes a favorite's stored url;
 * otherwise it builds the URL from a wallpaper's category and file name. Favorites are toggled by
 * direct inserts and deletes on the favorites database. Saving, sharing and setting a still
 * wallpaper run in inner AsyncTasks that download off the main thread and report back through
 * toasts, dialogs or a share chooser. Favorite, save and the .gif apply path act only inside an
 * interstitial's completion callback, and save and .gif apply first need storage permission,
 * resuming in onRequestPermissionsResult under request codes 1 and 2.
 */
package com.BriveRo.Boanoiteamore.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.BriveRo.Boanoiteamore.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.adapters.WallpaperPagerAdapter;
import app.ads.AdCallback;
import app.ads.AdHolder;
import app.ads.BannerAdListener;
import app.ads.InterstitialAdManager;
import database.FavoritesDbHelper;
import models.FavoriteItem;
import models.Wallpaper;
import app.ui.RevealFavoriteButtonRunnable;
import app.ui.RevealSaveButtonRunnable;
import app.ui.RevealShareButtonRunnable;
import app.ui.RevealApplyButtonRunnable;
import app.ui.WallpaperDownloadTask;

public class ShowWallpaper extends AppCompatActivity {

    /**
     * Starting page used when the intent carries no "position" extra.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Choice from the set-wallpaper dialog: 0 home, 1 lock screen, 2 both. It is read only later,
     * in SetWallpaperTask.onPostExecute, so it must be set before that task finishes.
     */
    public int wallpaperTarget;
    public FloatingActionButton fabMain, saveButton, applyButton, shareButton, favoriteButton;
    /**
     * Whether the action buttons were last revealed. The main button flips it, and any pager
     * scroll-state change resets it to false.
     */
    public boolean fabsVisible = false;
    public ViewPager2 imageSlider;
    /**
     * Initially the intent's start position. Each action re-reads it from imageSlider before use,
     * so it is not kept in step with swipes on its own.
     */
    public int currentPosition;
    public FavoritesDbHelper favoritesHelper;
    /**
     * ShareImageTask and SetWallpaperTask each replace progressDialog with a new instance in
     * onPreExecute and dismiss whatever the field holds in onPostExecute. liveWallDialog is reused
     * by the .gif apply flow.
     */
    public ProgressDialog progressDialog,liveWallDialog;
    /**
     * onCreate fills only one of wallpapers and favorites from the intent, according to type; the
     * other stays an empty list.
     */
    public List<Wallpaper> wallpapers;
    public List<FavoriteItem> favorites;
    /**
     * Raw list handed to the adapter; nothing in this class adds to it.
     */
    public ArrayList placeholders;
    public String type = "";
    /**
     * URL the latest action works on. Callbacks, the dialog and tasks that run later all read this
     * shared field, so each action sets it before starting them.
     */
    public String currentUrl;
    public CoordinatorLayout coordinatorLayout;
    public InterstitialAdManager adsManager;


    /**
     * Builds ads, views, dialogs and lists, fills the pager from the intent, then wires every
     * button. The page callback is registered before the adapter is set and the start page
     * selected.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_wallpaper);
        getSupportActionBar().hide();
        adsManager = new InterstitialAdManager(ShowWallpaper.this);


        // Initialize views
        fabMain = findViewById(R.id.fab);
        applyButton = findViewById(R.id.apply_btn);
        shareButton = findViewById(R.id.share_icon);
        saveButton = findViewById(R.id.save_btn);
        favoriteButton = findViewById(R.id.favorite_icon);
        // Interstitial loading is requested here, before any button can call showInterstitial.
        adsManager.loadInterstitial();
        FrameLayout bannerContainer = findViewById(R.id.Banner_container);
        AdHolder adHolder = adsManager.interstitial;
        // The banner is created with the activity held by the interstitial's AdHolder, loaded with
        // a fresh request and added to Banner_container. Its listener receives both the container
        // and the banner view.
        adsdk.AdViewHandle bannerAdView = new adsdk.AdViewHandle(adHolder.activity);
        bannerAdView.setAdSize(adsdk.AdSize.BANNER);
        bannerAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adsdk.AdRequest.Builder requestBuilder = new adsdk.AdRequest.Builder();
        bannerAdView.loadAd(new adsdk.AdRequest(requestBuilder));
        bannerContainer.addView(bannerAdView);
        bannerAdView.setAdListener(new BannerAdListener(bannerContainer, bannerAdView));
        imageSlider = findViewById(R.id.image_slider);
        favoritesHelper = new FavoritesDbHelper(this);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        setTitle("");
        progressDialog = new ProgressDialog(this);
        liveWallDialog = new ProgressDialog(this);
        wallpapers = new ArrayList<>();
        favorites = new ArrayList<>();
        placeholders = new ArrayList();
        Intent intent = getIntent();
        // For example, a missing "position" extra gives 0, the first page.
        currentPosition = intent.getIntExtra("position", DEFAULT_INDEX);
        type = intent.getStringExtra("type");

        imageSlider.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageScrollStateChanged(int position) {
                toggleFabs(ShowWallpaper.this, false);  // Hide floating action buttons
                fabsVisible = false;
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageSelected(int position) {
                // Returns early when there is no application context, before any list or database
                // is touched.
                if (getApplicationContext() == null) {
                    return;
                }
                // The pager's current item indexes favorites in "fav" mode and wallpapers
                // otherwise, matching the list the adapter was built from.
                int x = imageSlider.getCurrentItem();
                if (type.equals("fav")) {
                    currentUrl = favorites.get(x).url;
                } else {
                    // Example: category "nature" and fileName "a.jpg" give the base categories
                    // path followed by "nature/a.jpg". The same format is rebuilt in every action
                    // below, so all of them must stay in step.
                    currentUrl = "http://wallpapers.example/hd_xbomdia/categories/" + wallpapers.get(x).category + "/" + wallpapers.get(x).fileName;
                }

                // Keeps the heart icon in line with whether this URL has a row in the favorites
                // table.
                if (favoritesHelper.isFavorite(currentUrl)) {
                    favoriteButton.setImageResource(R.drawable.baseline_favorite_24);
                } else {
                    favoriteButton.setImageResource(R.drawable.baseline_favorite_border_24);
                }
            }
        });

        // A "type" of "fav" selects the favorites list from the "BriveRo" extra. Any other value
        // selects the wallpapers list. The list not filled from the intent stays empty, but both
        // lists are still passed to the adapter.
        if (type.equals("fav")) {
            // Unchecked cast of the serializable extra; its element type must match the mode
            // chosen by type.
            favorites = (List<FavoriteItem>) intent.getSerializableExtra("BriveRo");
            WallpaperPagerAdapter adapter = new WallpaperPagerAdapter(this, wallpapers, favorites, placeholders, type);
            imageSlider.setAdapter(adapter);
            // Shows the page the caller asked for after the adapter is attached.
            imageSlider.setCurrentItem(currentPosition);
        } else {
            wallpapers = (List<Wallpaper>) intent.getSerializableExtra("BriveRo");
            WallpaperPagerAdapter adapter = new WallpaperPagerAdapter(this, wallpapers, favorites, placeholders, type);
            imageSlider.setAdapter(adapter);
            imageSlider.setCurrentItem(currentPosition);
        }


        // Set click listener for FAB main
        fabMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap alternates between revealing and hiding the four buttons.
                fabsVisible = !fabsVisible;
                toggleFabs(ShowWallpaper.this, fabsVisible);
            }
        });

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle runs only in the ad's completion callback, so the database change
                // happens after the interstitial step ends.
                adsManager.showInterstitial(new AdCallback() {
                    @Override
                    public void onComplete() {
                        // Position is re-read inside the callback because it runs later than the
                        // click, and the callback should act on the page shown at that moment.
                        currentPosition = imageSlider.getCurrentItem();
                        if (type.equals("fav")) {
                            currentUrl = favorites.get(currentPosition).url;
                        } else {
                            currentUrl = "http://wallpapers.example/hd_xbomdia/categories/" + wallpapers.get(currentPosition).category + "/" + wallpapers.get(currentPosition).fileName;
                        }

                        // An existing favorite is removed; otherwise a new row is inserted. Either
                        // way the icon is set to the new state.
                        if (favoritesHelper.isFavorite(currentUrl)) {
                            SQLiteDatabase db = favoritesHelper
                                    .getWritableDatabase();
                            String tableName = "favourite";
                            String whereClause = "wallpaper_url = ?";
                            String[] whereArgs = new String[]{currentUrl};
                            // delete removes every row whose wallpaper_url equals currentUrl and
                            // returns how many were removed; 0 means none matched.
                            int rowsDeleted = db.delete(tableName, whereClause, whereArgs);
                            String message;
                            if (rowsDeleted > 0) {
                                // The URL was successfully removed from the database
                                message = "Removed from favorites";
                                Toast.makeText(ShowWallpaper.this, message, Toast.LENGTH_SHORT).show();
                            } else {
                                // Failed to remove the URL from the database
                                message = "Failed to remove from favorites";
                                Toast.makeText(ShowWallpaper.this, message, Toast.LENGTH_SHORT).show();
                            }
                            favoriteButton.setImageResource(R.drawable.baseline_favorite_border_24);
                        } else {
                            SQLiteDatabase db = favoritesHelper.getWritableDatabase();
                            String tableName = "favourite";
                            String message;
                            ContentValues values = new ContentValues();
                            values.put("wallpaper_url", currentUrl);
                            // The row holds only wallpaper_url. insert returns the new row id, or
                            // -1 on error.
                            long result = db.insert(tableName, null, values);
                            db.close();
                            if (result != -1) {
                                // URL was successfully added to the database
                                message = "Added to favorites";
                                Toast.makeText(ShowWallpaper.this, message, Toast.LENGTH_SHORT).show();
                            } else {
                                // Failed to add the URL to the database
                                message = "Failed to add to favorites";
                                Toast.makeText(ShowWallpaper.this, message, Toast.LENGTH_SHORT).show();
                            }
                            favoriteButton.setImageResource(R.drawable.baseline_favorite_24);
                        }
                    }
                });


            }
        });

        // Set click listeners for other FABs
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("fav")) {
                    currentPosition = imageSlider.getCurrentItem();
                    currentUrl = favorites.get(currentPosition).url;
                } else {
                    currentPosition = imageSlider.getCurrentItem();
                    currentUrl = "http://wallpapers.example/hd_xbomdia/categories/" + wallpapers.get(currentPosition).category + "/" + wallpapers.get(currentPosition).fileName;
                }
                // Open action for apply button
                if (currentUrl.endsWith(".gif")) {
                    // The .gif path needs WRITE_EXTERNAL_STORAGE. If it is missing, request code 2
                    // hands control to onRequestPermissionsResult, which then continues without an
                    // interstitial.
                    int permissionCheck = ContextCompat.checkSelfPermission(ShowWallpaper.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    boolean permissionGranted = permissionCheck == PackageManager.PERMISSION_GRANTED;
                    if (permissionGranted) {
                        adsManager.showInterstitial(new AdCallback() {
                            @Override
                            public void onComplete() {
                                liveWallDialog.setMessage("Live wall set...");
                                liveWallDialog.setCancelable(false);
                                liveWallDialog.show();
                                // The dialog is shown first. WallpaperDownloadTask is posted to
                                // run 2500 ms later and receives the dialog, the layout, this
                                // activity and the URL.
                                new Handler().postDelayed(new WallpaperDownloadTask(liveWallDialog, coordinatorLayout, ShowWallpaper.this, currentUrl), 2500);
                            }
                        });
                    } else {
                        // Permission is not granted, request it
                        ActivityCompat.requestPermissions(ShowWallpaper.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    }
                } else {
                    // showDialog(1) reaches onCreateDialog(1). The list item the user picks starts
                    // SetWallpaperTask with the currentUrl set just above.
                    showDialog(1);
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs no permission and no ad. The second argument only picks the cached
                // file name, "gif" for .gif URLs and "jpg" otherwise.
                if (type.equals("fav")) {
                    currentPosition = imageSlider.getCurrentItem();
                    currentUrl = favorites.get(currentPosition).url;

                    if (currentUrl.endsWith(".gif")) {
                        new ShareImageTask().execute(currentUrl, "gif");
                    } else {
                        currentPosition = imageSlider.getCurrentItem();
                        new ShareImageTask().execute(currentUrl, "jpg");
                    }
                } else {
                    currentPosition = imageSlider.getCurrentItem();
                    currentUrl = "http://wallpapers.example/hd_xbomdia/categories/" + wallpapers.get(currentPosition).category + "/" + wallpapers.get(currentPosition).fileName;

                    if (currentUrl.endsWith(".gif")) {
                        new ShareImageTask().execute(currentUrl, "gif");
                    } else {
                        new ShareImageTask().execute(currentUrl, "jpg");

                    }
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("fav")) {
                    currentPosition = imageSlider.getCurrentItem();
                    currentUrl = favorites.get(currentPosition).url;
                } else {
                    currentPosition = imageSlider.getCurrentItem();
                    currentUrl = "http://wallpapers.example/hd_xbomdia/categories/" + wallpapers.get(currentPosition).category + "/" + wallpapers.get(currentPosition).fileName;
                }
                // Permission is checked before the ad. The task object is created up front but
                // executed only in the callback. An AsyncTask runs once, so each click builds a
                // new one.
                int permissionCheck = ContextCompat.checkSelfPermission(ShowWallpaper.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean permissionGranted = permissionCheck == PackageManager.PERMISSION_GRANTED;
                if (permissionGranted) {
                    // Permission is already granted, save the image
                    ShowWallpaper.SaveImageTask saveImageTask = new ShowWallpaper.SaveImageTask(ShowWallpaper.this);
                    adsManager.showInterstitial(new AdCallback() {
                        @Override
                        public void onComplete() {
                            // Example: "x.gif" is saved as format "gif". Any other ending, such as
                            // ".png", is passed as "jpg", which decides the saved file's name.
                            if (currentUrl.endsWith(".gif")) {
                                currentPosition = imageSlider.getCurrentItem();
                                saveImageTask.execute(currentUrl, "gif");
                            } else {
                                currentPosition = imageSlider.getCurrentItem();
                                saveImageTask.execute(currentUrl, "jpg");
                            }
                        }
                    });

                } else {
                    // Permission is not granted, request it
                    ActivityCompat.requestPermissions(ShowWallpaper.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }


        });


    }


    /**
     * Static helper driven by the main button and the pager callback. Reveal posts four runnables
     * at 60, 120, 180 and 240 ms, so the buttons appear in the order favorite, save, share, apply.
     * Hiding starts the scale-down animations and then sets all four GONE in the same call.
     */
    public static void toggleFabs(ShowWallpaper wallpaper, boolean showFabs) {
        if (showFabs) {
            new Handler().postDelayed(new RevealFavoriteButtonRunnable(wallpaper), 60 * 1);
            new Handler().postDelayed(new RevealSaveButtonRunnable(wallpaper), 60 * 2);
            new Handler().postDelayed(new RevealShareButtonRunnable(wallpaper), 60 * 3);
            new Handler().postDelayed(new RevealApplyButtonRunnable(wallpaper), 60 * 4);
        } else {
            // Hide the FABs with a scale animation
            hideFab(wallpaper.favoriteButton);
            hideFab(wallpaper.applyButton);
            hideFab(wallpaper.saveButton);
            hideFab(wallpaper.shareButton);
            wallpaper.favoriteButton.setVisibility(View.GONE);
            wallpaper.applyButton.setVisibility(View.GONE);
            wallpaper.saveButton.setVisibility(View.GONE);
            wallpaper.shareButton.setVisibility(View.GONE);

        }
    }

    // Grows the button from zero scale to full size
    public static void showFab(ShowWallpaper wallpaper, FloatingActionButton fab) {
        // Scale is reset to zero first, so the grow animation runs from nothing even if the button
        // was left at full size.
        fab.setScaleX(0.0f);
        fab.setScaleY(0.0f);
        fab.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
    }

    /**
     * Animates the scale to zero over 100 ms without changing visibility; callers set GONE
     * themselves.
     */
    public static void hideFab(FloatingActionButton fab) {
        fab.animate().scaleX(0.0f).scaleY(0.0f).setDuration(100).start();
    }

    /**
     * Resumes the action that asked for permission: code 1 saves and code 2 sets the live
     * wallpaper. Both re-read the current page and skip the interstitial. An empty grantResults,
     * as when the request is cancelled, counts as a denial.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, save the image
                if (type.equals("fav")) {
                    currentPosition = imageSlider.getCurrentItem();
                    currentUrl = favorites.get(currentPosition).url;
                    SaveImageTask saveImageTask = new SaveImageTask(this);
                    // The format follows the same rule as the save button: "gif" for .gif URLs,
                    // "jpg" for anything else.
                    saveImageTask.execute(currentUrl, currentUrl.endsWith(".gif") ? "gif" : "jpg");
                } else {
                    currentPosition = imageSlider.getCurrentItem();
                    currentUrl = "http://wallpapers.example/hd_xbomdia/categories/" + wallpapers.get(currentPosition).category + "/" + wallpapers.get(currentPosition).fileName;
                    SaveImageTask saveImageTask = new SaveImageTask(this);
                    saveImageTask.execute(currentUrl, currentUrl.endsWith(".gif") ? "gif" : "jpg");
                }

            } else {
                // Permission denied, show an error message
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2) {
            // An empty or denied result shows a toast and stops before any URL is built.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                return;
            }
            currentPosition = imageSlider.getCurrentItem();
            if (type.equals("fav")) {
                currentUrl = favorites.get(currentPosition).url;
            } else {
                currentUrl = "http://wallpapers.example/hd_xbomdia/categories/" + wallpapers.get(currentPosition).category + "/" + wallpapers.get(currentPosition).fileName;
            }
            liveWallDialog.setMessage("Live wall set...");
            liveWallDialog.setCancelable(false);
            liveWallDialog.show();

            WallpaperDownloadTask backgroundRunnable = new WallpaperDownloadTask(liveWallDialog, coordinatorLayout, ShowWallpaper.this, currentUrl);

            // Start the delay
            new Handler().postDelayed(backgroundRunnable, 2500);
        }
    }


    /**
     * Downloads a URL into the public Downloads directory as "image.gif" or "image.jpg", chosen by
     * the format argument. Every save of one format uses the same file name. Arguments are (url,
     * format), and the task returns the file, or null on any exception.
     */
    public final class SaveImageTask extends AsyncTask<String, Void, File> {
        /**
         * Used both for the progress toasts and as Ion's context.
         */
        public final Context context;

        public SaveImageTask(Context context) {
            this.context = context;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(context, "Downloading...", Toast.LENGTH_SHORT).show();
        }

        @Override
        public final File doInBackground(String... strings) {
            String url = strings[0];
            String format = strings[1];
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // The result of mkdirs is not checked. A directory that cannot be created shows up
            // later as a failed write, which lands in the catch block.
            storageDir.mkdirs(); // Create the directory if it doesn't exist
            String fileName = "image." + format;
            File newFile = null;

            try {
                newFile = new File(storageDir, fileName);
                // get() blocks this background thread until Ion finishes writing or fails. A
                // returned file therefore has been fully written, and any failure arrives as an
                // exception.
                Ion.with(context).load("GET", url).write(newFile).get();
            } catch (Exception e) {
                e.printStackTrace();
                // A null result tells onPostExecute to report failure instead of a path.
                newFile = null;
            }

            return newFile;
        }

        @Override
        public final void onPostExecute(File file) {
            Toast toast;


            // On success the toast shows the absolute path of the written file.
            if (file != null) {
                toast = Toast.makeText(context, "Image saved: " + file.getAbsolutePath(), Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(context, "Failed to save the image", Toast.LENGTH_SHORT);
            }
            toast.show();


        }
    }

    /**
     * Downloads a URL with HttpURLConnection into this app's external Pictures directory, then
     * offers it through a share chooser via FileProvider. Arguments are (url, format).
     */
    public final class ShareImageTask extends AsyncTask<String, Void, File> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // A fresh dialog replaces the shared field. onPostExecute dismisses the field, so it
            // must still point at this dialog when the task ends.
            progressDialog = new ProgressDialog(ShowWallpaper.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        public final File doInBackground(String... params) {
            String imageUrl = params[0];
            String format = params[1];


            try {
                URL url = new URL(imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();

                File imageFile;
                if (format.equals("gif")) {
                    // getExternalFilesDir is the app's own external folder, so writing there needs
                    // no storage permission. Each share overwrites the same name for its format.
                    imageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "image.gif");
                } else {
                    imageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "image.jpg");
                }


                // Try-with-resources closes the input and output streams, and finally then
                // disconnects. Data is copied in 1024-byte chunks until read returns -1 at end of
                // stream.
                try (InputStream in = input; FileOutputStream output = new FileOutputStream(imageFile)) {
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = in.read(buffer)) != -1) {
                        output.write(buffer, 0, bytesRead);
                    }
                    output.flush();
                } finally {
                    connection.disconnect();
                }
                return imageFile;
            } catch (Exception e) {
                // Any failure, from a bad URL through an HTTP or file error, is logged and turned
                // into a null result.
                Log.e("TAG", "Error downloading image: " + e.getMessage());
                return null;
            }
        }

        @Override
        public final void onPostExecute(File imageFile) {
            progressDialog.dismiss();
            if (imageFile != null) {
                Context context = ShowWallpaper.this;
                // The authority is the package name plus ".fileprovider". It must match a
                // FileProvider declared for this package whose paths cover the Pictures folder, or
                // getUriForFile throws.
                Uri imageUri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".fileprovider", imageFile);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The MIME type comes from the cached file's name: image/gif for .gif, image/jpeg
                // otherwise.
                shareIntent.setType(imageFile.getName().endsWith(".gif") ? "image/gif" : "image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // Lets the chosen receiving app read the content URI without holding any storage
                // permission itself.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
            } else {
                Toast.makeText(ShowWallpaper.this, "Failed to download image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the target picker for id 1; other ids go to the framework. The framework can reuse a
     * dialog created through showDialog, and the click handler reads currentUrl when an item is
     * tapped, so a reused dialog still targets the page chosen last.
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        if (id == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Set Wallpaper");
            String[] wallpaperTargets = {"Set as Home Wallpaper", "Set as Lock Screen Wallpaper", "Set as Both"};
            builder.setItems(wallpaperTargets, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 0 for Home Wallpaper, 1 for Lock Screen Wallpaper, 2 for Both
                    wallpaperTarget = which;

                    // Passes the URL value at tap time, so later changes to currentUrl do not
                    // affect this task.
                    new SetWallpaperTask(currentUrl).execute();
                }
            });
            return builder.create();
        }
        return super.onCreateDialog(id);
    }

    /**
     * Downloads and decodes a bitmap from url, then applies it to the home screen, the lock screen
     * or both, according to wallpaperTarget. A failure at any step dismisses the progress dialog
     * and shows a failure toast.
     */
    public final class SetWallpaperTask extends AsyncTask<Void, Void, Bitmap> {
        public String url;

        public SetWallpaperTask(String url) {
            this.url = url;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared progressDialog field. Each onPostExecute branch below dismisses
            // it.
            progressDialog = new ProgressDialog(ShowWallpaper.this);
            String message = "wallpaper set...";
            ProgressDialog dialog = progressDialog;
            dialog.setMessage(message);
            dialog.setCancelable(false);
            dialog.setIndeterminate(true);
            dialog.show();

        }

        @Override
        public final Bitmap doInBackground(Void... voids) {

            Bitmap bitmap = null;
            try {
                // Only IOException is caught here, covering a malformed URL, connection errors and
                // stream errors; each leaves bitmap null.
                URL imageUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                // decodeStream returns null for data it cannot decode. A null bitmap skips the
                // wallpaper step and closes the dialog.
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                connection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                // Applying the wallpaper happens here in onPostExecute, on the main thread, after
                // the download finishes.
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    // wallpaperTarget is read now, not when the task started, so it holds the
                    // latest dialog choice.
                    switch (wallpaperTarget) {
                        case 0:
                            wallpaperManager.setBitmap(bitmap);
                            Toast.makeText(getApplicationContext(), "Home wallpaper set", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 1:
                            // Case 1 has its own try, so its IOException is handled here and shows
                            // the same message as the outer catch.
                            try {
                                // A null crop hint applies the whole bitmap, true allows backup,
                                // and FLAG_LOCK targets only the lock screen.
                                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                                Toast.makeText(getApplicationContext(), "Lock wallpaper set", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            } catch (IOException e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "Failed to set wallpaper", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 2:
                            // Two separate calls. If the first throws, the second is skipped and
                            // the outer catch dismisses the dialog and reports failure.
                            wallpaperManager.setBitmap(bitmap);
                            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Home and lock screen BriveRo set", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Failed to set wallpaper", Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null bitmap, from a caught IOException or data decodeStream could not read,
                // ends here.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Failed to set wallpaper", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
