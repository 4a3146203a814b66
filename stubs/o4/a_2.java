// Stand-in for the ad SDK's reward item.
package o4;

public class a_2 {
    public final int amount;

    public a_2(int amount) {
        this.amount = amount;
    }

    public int a() {
        return amount;
    }
}
