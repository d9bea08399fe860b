// Stand-in for the Bigo ad SDK: the outcome of an ad load.
package sg.bigo.ads.api;

public interface AdLoadListener {
    void onError(AdError error);

    void onAdLoaded(Ad ad);
}
