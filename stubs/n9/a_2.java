// Stand-in for an obfuscated library interface (n9.a_2) that SwitchingAdapter implements; it has no member it overrides.
package n9;

public interface a_2 {
}
