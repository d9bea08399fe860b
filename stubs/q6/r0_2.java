// Stand-in for ExoPlayer's ParsingLoadable.Parser (obfuscated q6.r0_2).
package q6;

import android.net.Uri;

import java.io.IOException;

public interface r0_2 {
    d6.c_2 r(Uri uri, o_2 inputStream) throws IOException;
}
