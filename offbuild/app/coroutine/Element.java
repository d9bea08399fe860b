package app.coroutine;

/**
 * An element of the {@link CoroutineContext}.
 */
public interface Element extends CoroutineContext {
    /**
     * A key of this {@link CoroutineContext} {@link Element}.
     */
    Key getKey();
}
