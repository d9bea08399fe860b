/*
 * Final class whose single constructor takes a Class argument and ignores it.
 */
package app.filter;

public final class ClassUtil
{
    public ClassUtil(Class<?> cls)
    {
    }
}
