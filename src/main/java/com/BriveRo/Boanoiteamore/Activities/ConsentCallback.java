package com.BriveRo.Boanoiteamore.Activities;

import u7.b_2;

/**
 * Forwards a() to the owning activity's onConsentResult once consent handling completes.
 */
public final class ConsentCallback implements b_2 {
    public final MainActivity.ConsentHandler owner;

    @Override
    public void a() {
        int status = this.owner.mainActivity.consentManager.preferenceStore.preferences.getInt("consent_status", 0);
        this.owner.mainActivity.onConsentResult();
    }

    public ConsentCallback(MainActivity.ConsentHandler owner) {
        this.owner = owner;
    }
}
