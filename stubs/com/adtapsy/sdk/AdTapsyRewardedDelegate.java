// Stand-in for the AdTapsy SDK's rewarded video callback, which no registry serves.
package com.adtapsy.sdk;

public interface AdTapsyRewardedDelegate {
    void onRewardEarned(int reward);
}
