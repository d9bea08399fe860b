/*
 * Context element type whose constant DEFAULT_VALUE is computed once and is always zero.
 */
package app.coroutine;

public interface InterceptorKey extends Element {

    int DEFAULT_VALUE = initDefaultValue();

    static int initDefaultValue() {
        return 0;
    }
}
