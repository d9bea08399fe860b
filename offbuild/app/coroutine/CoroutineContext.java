package app.coroutine;

import hb.p_2;

/**
 * Context of a coroutine, made of {@link Element}s.
 */
public interface CoroutineContext {
    Object fold(Object initial, p_2 operation);

    Element get(Key key);

    /**
     * ContextHolder rebuilds a deserialized context by chaining plus from EmptyCoroutineContext.
     */
    CoroutineContext plus(CoroutineContext context);

    CoroutineContext minusKey(Key key);
}
