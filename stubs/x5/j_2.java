// Stand-in for ExoPlayer's RangedUri (obfuscated x5.j_2).
package x5;

public class j_2 {
}
