// Stand-in for an obfuscated library callback interface (t_2) that SwitchingAdapter implements.
package app.base;

public interface t_2 {
    void j();
}
