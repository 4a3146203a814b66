// Stand-in for the ad SDK's internal provider that makes a new z0_2 on each call.
package f6;

public class a1_2 implements n0_2 {
    @Override
    public Object e() {
        return new z0_2();
    }
}
