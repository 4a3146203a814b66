/*
 * Each constructor fixes which fields hold what, and each interface method reads the fields for
 * its own role. bindArgs reads second as an array of SQL arguments, getPayload reads first as a
 * String, onUserEarnedReward reads first as a RewardService, and toString reads both as
 * SubscriptionState when type is 2.
 */
package app.notify;

import android.os.RemoteException;

import androidx.sqlite.db.SupportSQLiteProgram;

import com.onesignal.SubscriptionState;

import org.json.JSONException;
import org.json.JSONObject;

import adinternal.AdLog;
import adinternal.RewardService;
import adsdk.RewardItem;
import adsdk.RewardListener;
import z5.ru;

/**
 * One class serves several roles chosen by type: 0 holds a String payload, 1 a service and
 * callback, and 2 two SubscriptionState values for toString.
 */
public final class BindableArgs implements Bindable, RewardListener {
    /**
     * Selects the role; toString is the only method here that checks it.
     */
    public int type;
    public Object first;
    public Object second;

    public BindableArgs(Object first, SubscriptionState second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public void bindArgs(SupportSQLiteProgram binder) {
        // A null second binds nothing, as with the String payload constructor.
        if(second != null){
            // Argument positions are 1-based
            int index = 0;
            // The index is raised before binding, so for {null, 3, "a"} the calls are bindNull(1),
            // bindLong(2, 3) and bindString(3, "a").
            for (Object arg: (Object[])second) {
                index++;
                if (arg == null) {
                    binder.bindNull(index);
                } else if (arg instanceof byte[]) {
                    binder.bindBlob(index, (byte[])arg);
                } else if (arg instanceof Float) {
                    // Float is widened to double; there is no separate float binding.
                    binder.bindDouble(index, (Float) arg);
                } else if (arg instanceof Double) {
                    binder.bindDouble(index, (Double)arg);
                } else if (arg instanceof Long) {
                    binder.bindLong(index, (Long) arg);
                } else if (arg instanceof Integer) {
                    // Integer, Short and Byte are widened to long.
                    binder.bindLong(index, (Integer) arg);
                } else if (arg instanceof Short) {
                    binder.bindLong(index, (Short) arg);
                } else if (arg instanceof Byte) {
                    binder.bindLong(index, (Byte) arg);
                } else if (arg instanceof String) {
                    binder.bindString(index, (String)arg);
                } else {
                    if (!(arg instanceof Boolean)) {
                        throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                    }
                    // Booleans become 1 or 0; any type not matched above throws instead of being
                    // skipped.
                    binder.bindLong(index, (Boolean)arg ? 1L : 0L);
                }
            }
        }
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 2:
                JSONObject obj = new JSONObject();
                try {
                    // If a put throws, the error is printed and the JSON built so far is still
                    // returned.
                    obj.put("from", ((SubscriptionState)this.first).toJSONObject());
                    obj.put("to", ((SubscriptionState)this.second).toJSONObject());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return obj.toString();
            default:
                // Types 0 and 1 fall back to Object.toString.
                return super.toString();
        }
    }

    public BindableArgs(String payload) {
        this(payload, null, 0);
    }

    public BindableArgs(RewardService service, ru callback) {
        this.type = 1;
        this.first = service;
        this.second = callback;
    }

    @Override
    public String getPayload() {
        // The cast only succeeds when first holds a String, as set by the type 0 constructor.
        return (String)this.first;
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        // Forwards only the reward amount; a RemoteException is logged and not rethrown.
        try {
            ((RewardService)this.first).onRewarded(reward.getAmount());
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
    }
}
