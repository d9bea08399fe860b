package aderror;

/** An ad load failure as the loaders report it: the code and message they send to AdReporter. */
public final class AdError2 {
    public final String code;
    public final String message;

    public AdError2(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
