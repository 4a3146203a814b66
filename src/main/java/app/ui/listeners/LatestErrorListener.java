/*
 * Handles a failed request for the latest-wallpapers screen. It logs the stack trace, shows a
 * short "failed" toast and switches the fragment into its error state.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.BriveRo.Boanoiteamore.FragmentUi.LatestFragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LatestErrorListener implements Response.ErrorListener {
    public final LatestFragment fragment;

    public LatestErrorListener(LatestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError requestError) {
        requestError.printStackTrace();
        Toast.makeText(fragment.getContext(), "failed", Toast.LENGTH_SHORT).show();
        // This is the same error state the response listener shows when the JSON cannot be parsed.
        fragment.showError(true);
    }
}
