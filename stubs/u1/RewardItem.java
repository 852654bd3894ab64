// Stand-in for the rewarded ads SDK's reward (not served): its type and amount.
package u1;

public final class RewardItem {
    private final String type;
    private final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

}
