/*
 * Robolectric tests of ObjectCallback in two roles. As a content-commit handler, it turns an
 * InputContentInfoCompat into a single ContentInfoCompat for a view's receive-content listener. As
 * a wrapper, its finish completes a Job. view builds a View whose listener stores each payload in
 * received, then either consumes it or hands it back. commitContent's boolean result must follow
 * that choice. info supplies a content URI, a JPEG description and a link URI.
 */
package app.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import java.lang.reflect.Proxy;

import jobs.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ObjectCallbackTest {
    public final Uri content = Uri.parse("content://images/1");
    public final Uri link = Uri.parse("http://wallpapers.example/1");
    public ContentInfoCompat received;

    public View view(boolean takesAll) {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewCompat.setOnReceiveContentListener(view, new String[]{"image/*"}, (v, payload) -> {
            received = payload;
            // Returning null means the whole payload was consumed; returning the payload means
            // none of it was, and commitContent then reports false.
            return takesAll ? null : payload;
        });
        return view;
    }

    public InputContentInfoCompat info() {
        return new InputContentInfoCompat(content, new ClipDescription("wallpaper", new String[]{"image/jpeg"}), link);
    }

    @Test
    public void committedContentReachesTheViewAsOnePayload() {
        Bundle extras = new Bundle();
        extras.putString("from", "keyboard");
        // Flags 0 requests no read permission. The payload must carry the content URI as the
        // clip's first item, along with the link, the caller's extras and the input-method source.
        assertTrue(new ObjectCallback(view(true)).commitContent(info(), 0, extras));
        assertEquals(content, received.getClip().getItemAt(0).getUri());
        assertEquals(link, received.getLinkUri());
        assertEquals("keyboard", received.getExtras().getString("from"));
        assertEquals(ContentInfoCompat.SOURCE_INPUT_METHOD, received.getSource());
        assertFalse(new ObjectCallback(view(false)).commitContent(info(), 0, null));
    }

    @Test
    public void readPermissionIsAskedFirstAndItsFailureStopsTheCommit() throws Exception {
        // Flags 1 requests read permission first, and the payload's extras then also hold the
        // platform InputContentInfo under the androidx key.
        assertTrue(new ObjectCallback(view(true)).commitContent(info(), 1, null));
        assertTrue(received.getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO") instanceof InputContentInfo);
        received = null;
        InputContentInfoCompat refused = info();
        Class<?> token = Class.forName("com.android.internal.inputmethod.IInputContentUriToken");
        // The internal URI token is replaced with a proxy whose every call throws RemoteException,
        // so the permission request fails. The commit must then return false without reaching the
        // listener, which leaves received null.
        ReflectionHelpers.setField(refused.unwrap(), "mUriToken", Proxy.newProxyInstance(token.getClassLoader(), new Class<?>[]{token}, (proxy, method, args) -> {
            throw new RemoteException("denied");
        }));
        assertFalse(new ObjectCallback(view(true)).commitContent(refused, 1, null));
        assertNull(received);
    }

    @Test
    public void finishCompletesItsJob() {
        Job job = new Job();
        new ObjectCallback(job).finish();
        assertTrue(job.completed);
    }
}
