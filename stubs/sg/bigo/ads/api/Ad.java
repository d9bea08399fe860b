// Stand-in for the Bigo ad SDK: a loaded ad. No ad is ever served.
package sg.bigo.ads.api;

public interface Ad {
    void destroy();
}
