/*
 * Takes the committed content info, its flags and an options bundle, and answers with a boolean.
 */
package app.wallpaper;

import android.os.Bundle;

import androidx.core.view.inputmethod.InputContentInfoCompat;

/**
 * Receives content committed from an input method.
 */
public interface ResultCallback {
    boolean commitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle bundle);
}
