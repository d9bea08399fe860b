// Stand-in for the Bigo ad SDK: loads interstitial ads. No ad is ever served: every load ends in an
// error through the listener.
package sg.bigo.ads.api;

public class InterstitialAdLoader {
    private final AdLoadListener listener;

    public InterstitialAdLoader(AdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(String slotId) {
        listener.onError(new AdError(1001, "no ad for slot " + slotId));
    }
}
