// Stand-in for the ad SDK's remote reward service.
package z5;

import android.os.RemoteException;

public interface tv {
    void q(int amount) throws RemoteException;
}
