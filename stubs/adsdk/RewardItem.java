// Stand-in for the ad SDK's reward item.
package adsdk;

public class RewardItem {
    public final int amount;

    public RewardItem(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
