// Stand-in for the AdTapsy SDK's ad callbacks, which no registry serves.
package com.adtapsy.sdk;

public interface AdTapsyDelegate {
    void onAdShown(int zoneIdentifier);

    void onAdClicked(int zoneIdentifier);

    void onAdCached(int zoneIdentifier);

    void onAdFailToShow(int zoneIdentifier);

    void onAdSkipped(int zoneIdentifier);
}
