package app.ui.listeners;

import android.widget.Toast;

import com.BriveRo.Boanoiteamore.FragmentUi.LatestFragment;

import network.JsonRequest;
import network.RequestError;

public final class LatestErrorListener implements JsonRequest.ErrorListener {
    public final LatestFragment fragment;

    public LatestErrorListener(LatestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(RequestError requestError) {
        requestError.printStackTrace();
        Toast.makeText(fragment.getContext(), "failed", Toast.LENGTH_SHORT).show();
        fragment.showError(true);
    }
}
