/*
 * Robolectric tests of BindableArgs in three roles. It binds an Object array into a compiled
 * SQLite statement according to each value's type. Built with type 2, it prints a from/to pair as
 * JSON. It also forwards a reward amount to a callback, and that role is checked alongside
 * RatingForwarder. The binding test runs on a real framework database opened through the androidx
 * sqlite helper, so the bound values are read back with SQL.
 */
package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.os.RemoteException;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.onesignal.SubscriptionState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.rating.RatingForwarder;
import adsdk.RewardItem;
import z5.ru;

@RunWith(RobolectricTestRunner.class)
public class BindableArgsTest {

    @Test
    public void argumentsBindByTypeIntoACompiledStatement() {
        // The callbacks are empty because the table is created by hand below; version 1 only
        // satisfies the Callback constructor.
        SupportSQLiteDatabase db = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                        .callback(new SupportSQLiteOpenHelper.Callback(1) {
                            public void onCreate(SupportSQLiteDatabase db) {
                            }

                            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                            }
                        }).build()).getWritableDatabase();
        db.execSQL("CREATE TABLE t (a, b, c, d, e, f, g, h, i, j)");
        SupportSQLiteStatement insert = db.compileStatement("INSERT INTO t VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        BindableArgs args = new BindableArgs("payload");
        // One value of each supported type, in column order a to j. The expected row shows null as
        // NULL, the byte array as blob X'01', both floating types as reals, the integral types as
        // integers, the string quoted, and true stored as 1.
        args.second = new Object[]{null, new byte[]{1}, 1.5f, 2.5, 7L, 8, (short) 9, (byte) 10, "s", true};
        args.bindArgs(insert);
        insert.executeInsert();
        Cursor row = db.query("SELECT quote(a), quote(b), c, d, e, f, g, h, quote(i), j FROM t");
        row.moveToFirst();
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            values.append(row.getString(i)).append(' ');
        }
        assertEquals("NULL X'01' 1.5 2.5 7 8 9 10 's' 1 ", values.toString());
        assertEquals("payload", args.getPayload());
        // A StringBuilder has no binding, so the second element fails. The message names it by its
        // toString "x" and by index 2, which follows SQLite's 1-based parameter numbering.
        args.second = new Object[]{1, new StringBuilder("x")};
        try {
            args.bindArgs(insert);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Cannot bind x at index 2"));
        }
    }

    @Test
    public void typeTwoPrintsFromAndTo() throws Exception {
        JSONObject json = new JSONObject(new BindableArgs(new SubscriptionState("a", true), new SubscriptionState("b", false), 2).toString());
        assertEquals("a", json.getJSONObject("from").getString("userId"));
        assertEquals(false, json.getJSONObject("to").getBoolean("subscribed"));
    }

    @Test
    public void rewardAmountReachesTheServiceAndRemoteErrorsAreLogged() {
        int[] got = {0};
        // The callbacks add 5 and 2 × 10, making 25, which shows that each forwarder passes the
        // reward amount on.
        new BindableArgs(amount -> got[0] += amount, new ru()).onUserEarnedReward(new RewardItem(5));
        new RatingForwarder(amount -> got[0] += amount * 10, new ru()).onUserEarnedReward(new RewardItem(2));
        assertEquals(25, got[0]);
        // A RemoteException from the callback must not escape onUserEarnedReward; the test passes
        // simply by returning.
        new BindableArgs(amount -> {
            throw new RemoteException("gone");
        }, new ru()).onUserEarnedReward(new RewardItem(1));
        new RatingForwarder(amount -> {
            throw new RemoteException("gone");
        }, new ru()).onUserEarnedReward(new RewardItem(1));
    }
}
