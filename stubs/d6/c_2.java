// Stand-in for ExoPlayer's SsManifest (obfuscated d6.c_2): the manifest's base URI and root attributes.
package d6;

import java.util.Map;

public class c_2 {
    public final String a;
    public final Map<String, String> b;

    public c_2(String baseUri, Map<String, String> attributes) {
        a = baseUri;
        b = attributes;
    }
}
