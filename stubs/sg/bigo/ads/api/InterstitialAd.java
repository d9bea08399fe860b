// Stand-in for the Bigo ad SDK: an interstitial ad. No ad is ever served, so nothing creates one.
package sg.bigo.ads.api;

public class InterstitialAd implements Ad {
    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Holds no ad to show, so the listener hears of an error. */
    public void show() {
        if (listener != null) {
            listener.onAdError(new AdError(-1, "no ad"));
        }
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
