package app.rating;

import android.app.Activity;
import android.os.RemoteException;

import z4.d_2;
import z5.l10;
import z5.o30;
import z5.ru;
import z5.tm1;
import z5.tv;

public final class RatingForwarder implements d_2 {
    public Object owner;
    public Object handler;

    public RatingForwarder(u5.a_2 owner, l10 handler) {
        this.owner = owner;
        this.handler = handler;
    }

    public RatingForwarder(tm1 handler) {
        this.handler = handler;
    }

    /**
     * Keeps the activity as owner. The rating dialog later casts owner to Context to build store
     * links.
     */
    public RatingForwarder(Activity activity) {
        this.owner = activity;
        this.handler = new PreferenceHolder(activity);
    }

    public RatingForwarder(tv service, ru handler) {
        this.owner = service;
        this.handler = handler;
    }

    @Override
    public final void b(o4.a_2 rating) {
        // Expects owner to be a tv, which only the (tv, ru) constructor sets. A RemoteException is
        // logged and not rethrown.
        try {
            ((tv) owner).q(rating.a());
        } catch (RemoteException e) {
            o30.e("", e);
        }
    }
}
