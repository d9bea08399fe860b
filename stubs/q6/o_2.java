// Stand-in for ExoPlayer's DataSourceInputStream (obfuscated q6.o_2).
package q6;

import java.io.FilterInputStream;
import java.io.InputStream;

public class o_2 extends FilterInputStream {
    public o_2(InputStream in) {
        super(in);
    }
}
