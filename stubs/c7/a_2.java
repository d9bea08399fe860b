// Stand-in for an obfuscated library listener interface (c7.a_2); ConfirmDialog's confirm calls it.
package c7;

public interface a_2 {
    void releaseCurrentPhoto();
}
