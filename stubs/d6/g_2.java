// Stand-in for ExoPlayer's SmoothStreamingMediaParser (obfuscated d6.g_2).
package d6;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class g_2 {
    private final String baseUri;

    public g_2(String baseUri) {
        this.baseUri = baseUri;
    }

    /** Reads the root element's attributes into a manifest. */
    public Object e(XmlPullParser xpp) throws XmlPullParserException, IOException {
        while (xpp.next() != XmlPullParser.START_TAG) {
            if (xpp.getEventType() == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("No root element");
            }
        }
        // Unlike ExoPlayer's parser, this reads no stream elements or chunks, only the root's
        // attributes.
        Map<String, String> attributes = new HashMap<>();
        for (int i = 0; i < xpp.getAttributeCount(); i++) {
            attributes.put(xpp.getAttributeName(i), xpp.getAttributeValue(i));
        }
        return new c_2(baseUri, attributes);
    }
}
