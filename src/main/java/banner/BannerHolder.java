package banner;

/** Holds the banner view whose events a banner listener reports. */
public final class BannerHolder {
    public final Object bannerView;

    public BannerHolder(Object bannerView) {
        this.bannerView = bannerView;
    }
}
