// Stand-in for the ad SDK's remote reward service.
package adinternal;

import android.os.RemoteException;

public interface RewardService {
    void onRewarded(int amount) throws RemoteException;
}
