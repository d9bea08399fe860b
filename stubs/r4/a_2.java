// Stand-in for an ExoPlayer event listener type (obfuscated r4.a_2).
package r4;

public interface a_2 {
}
