// Stand-in for appcompat's MenuBuilder (obfuscated m.o_2).
package m;

public class o_2 {
}
