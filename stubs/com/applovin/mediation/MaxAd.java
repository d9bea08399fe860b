// Stand-in for the AppLovin MAX SDK: a loaded ad. No ad is ever served.
package com.applovin.mediation;

public interface MaxAd {
}
