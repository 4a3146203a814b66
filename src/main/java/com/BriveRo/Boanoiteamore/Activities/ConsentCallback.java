package com.BriveRo.Boanoiteamore.Activities;

import consent.ConsentListener;

/**
 * Forwards onConsentComplete() to the owning activity's onConsentResult once consent handling
 * completes.
 */
public final class ConsentCallback implements ConsentListener {
    public final MainActivity.ConsentHandler owner;

    @Override
    public void onConsentComplete() {
        this.owner.mainActivity.onConsentResult();
    }

    public ConsentCallback(MainActivity.ConsentHandler owner) {
        this.owner = owner;
    }
}
