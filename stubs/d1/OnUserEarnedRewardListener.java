// Stand-in for the rewarded ads SDK's reward listener (not served).
package d1;

import u1.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
