// Stand-in for ExoPlayer's ParserException (obfuscated q4.z1_2).
package q4;

import java.io.IOException;

public class z1_2 extends IOException {
    public z1_2(String message, Throwable cause) {
        super(message, cause);
    }

    /** Malformed manifest. */
    public static z1_2 b(String message, Throwable cause) {
        return new z1_2(message, cause);
    }
}
