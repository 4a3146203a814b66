// Stand-in for the ad SDK's reward listener.
package z4;

import o4.a_2;

public interface d_2 {
    void b(a_2 reward);
}
