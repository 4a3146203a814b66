/*
 * A dialog that asks the user to rate the app, shows a native ad and offers four controls.
 * onCreate inflates the layout, builds an ad loader and a RatingForwarder from the host activity,
 * starts loading the ad into its view and attaches click listeners. Rate opens the store listing
 * for this package and falls back to the web listing when no app can handle the market link. More
 * opens a URI built from a string resource. Later ends the app's task, and the dismiss icon only
 * closes the dialog. show sets the window animation before the dialog appears.
 */
package app.rating;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import app.ads.NativeAdLoader;

import com.BriveRo.Boanoiteamore.R;

public final class RatingDialog extends Dialog {

    public Activity activity;
    public RatingForwarder actionHandler;
    public NativeAdLoader adLoader;

    public RatingDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_rating);
        this.adLoader = new NativeAdLoader(activity);
        // The Activity constructor stores the activity as owner, which the rate listener later
        // casts to Context.
        actionHandler = new RatingForwarder(activity);

        AppCompatButton rate = findViewById(R.id.rate_now);
        AppCompatButton more = findViewById(R.id.more_app);
        AppCompatButton later = findViewById(R.id.later_btn);
        ImageView dismiss = findViewById(R.id.dismiss_layout);

        // The ad loads into the view with id AdmobNative in the inflated layout.
        adLoader.loadNativeAd(findViewById(R.id.AdmobNative));

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                RatingForwarder handler = actionHandler;
                // The store link names this app by the owner activity's package name.
                Uri uri = Uri.parse("market://details?id=" + ((Context) handler.owner).getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen off the back stack once the user leaves it.
                // NEW_DOCUMENT with MULTIPLE_TASK opens it in a separate task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    ((Context) handler.owner).startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no store app installed, fall back to the web page
                    ((Context) handler.owner).startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + ((Context) handler.owner).getPackageName())));
                }
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The URI is the play_more_apps string followed by a fixed publisher query.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.play_more_apps) + "pub:ExampleStudio")));
            }
        });
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Finishes the host activity and every activity below it with the same affinity in
                // this task, not just the dialog.
                activity.finishAffinity();
            }
        });
    }

    @Override
    public final void show() {
        // The animation style is set on the window before super.show, so this appearance already
        // uses it.
        getWindow().setWindowAnimations(R.style.DialogAnimationPopup);
        super.show();
    }

}
