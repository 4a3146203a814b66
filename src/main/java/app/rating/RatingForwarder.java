/*
 * Implements a reward listener and stores two untyped objects, owner and handler, whose types
 * depend on which constructor ran. The Activity constructor pairs the activity with a
 * PreferenceHolder for the rating dialog, and that dialog reads owner as a Context.
 * onUserEarnedReward forwards the reward amount to owner cast to a RewardService.
 */
package app.rating;

import android.app.Activity;
import android.os.RemoteException;

import adinternal.AdLog;
import adinternal.RewardService;
import adsdk.RewardItem;
import adsdk.RewardListener;
import z5.l10;
import z5.ru;
import z5.tm1;

public final class RatingForwarder implements RewardListener {
    public Object owner;
    public Object handler;

    public RatingForwarder(u5.a_2 owner, l10 handler) {
        this.owner = owner;
        this.handler = handler;
    }

    /**
     * Leaves owner null.
     */
    public RatingForwarder(tm1 handler) {
        this.handler = handler;
    }

    public RatingForwarder(Activity activity) {
        this.owner = activity;
        this.handler = new PreferenceHolder(activity);
    }

    public RatingForwarder(RewardService service, ru handler) {
        this.owner = service;
        this.handler = handler;
    }

    @Override
    public final void onUserEarnedReward(RewardItem reward) {
        // Expects owner to be a RewardService, which only the (RewardService, ru) constructor sets.
        // A RemoteException is logged and not rethrown.
        try {
            ((RewardService) owner).onRewarded(reward.getAmount());
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
    }
}
