/*
 * Callback contract that exposes a coroutine context and accepts a result through resumeWith.
 */
package app.coroutine;

public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
