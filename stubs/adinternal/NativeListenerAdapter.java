// Stand-in for the ad SDK's wrapper of a native ad listener.
package adinternal;

import nativead.NativeContent;

public final class NativeListenerAdapter {
    public final NativeContent.LoadedListener listener;

    public NativeListenerAdapter(NativeContent.LoadedListener listener) {
        this.listener = listener;
    }
}
