// Stand-in for ExoPlayer's TrackGroupArray (obfuscated l1_2).
package app.media;

public class l1_2 {
    public final int a;
    private final k1_2[] groups;

    public l1_2(k1_2[] groups) {
        this.groups = groups;
        this.a = groups.length;
    }

    public k1_2 a(int index) {
        return groups[index];
    }
}
