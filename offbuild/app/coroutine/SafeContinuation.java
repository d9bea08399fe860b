/*
 * Guards a delegate continuation so that a result is delivered at most once, whichever of resume
 * and suspension happens first. The volatile result field moves from UNDECIDED either to the
 * resumed value (resume came first) or to COROUTINE_SUSPENDED (getOrThrow came first), and from
 * the suspended state to RESUMED when the value is forwarded. Every transition is a RESULT_UPDATER
 * compare-and-set, so racing threads agree on one winner.
 */
package app.coroutine;

import ab.a_2;
import bb.d_2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Continuation wrapper that accepts a single resume and forwards it to the delegate.
 */
public final class SafeContinuation implements Continuation, d_2 {
    /**
     * Holds UNDECIDED, COROUTINE_SUSPENDED, RESUMED or the stored result, and changes only through
     * RESULT_UPDATER.
     */
    private volatile Object result;
    public final Continuation delegate;

    /**
     * Creates an undecided {@code SafeContinuation} for the specified delegate.
     */
    public SafeContinuation(Continuation delegate) {
        this.delegate = delegate;
        this.result = a_2.UNDECIDED;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override
    public final d_2 getCallerFrame() {
        Continuation continuation = this.delegate;
        return continuation instanceof d_2 ? ((d_2) continuation) : null;
    }

    @Override
    public final void resumeWith(Object value) {
        // A failed compare-and-set means getOrThrow changed the state at the same moment, so the
        // loop rereads and takes the other branch. A second resume after a value was stored, or
        // after RESUMED, throws IllegalStateException.
        while (true) {
            Object current = this.result;
            Object result;

            if (current == a_2.UNDECIDED) {
                if (RESULT_UPDATER.compareAndSet(this, a_2.UNDECIDED, value)) {
                    return;
                }
            } else if (current == a_2.COROUTINE_SUSPENDED) {
                if (RESULT_UPDATER.compareAndSet(this, a_2.COROUTINE_SUSPENDED, a_2.RESUMED)) {
                    result = value;
                    Continuation delegate = this.delegate;
                    delegate.resumeWith(result);
                    return;
                }
            } else {
                throw new IllegalStateException("Already resumed");
            }
        }
    }

    @Override
    public final String toString() {
        return "SafeContinuation for " + this.delegate;
    }

    /**
     * If no result exists yet, marks the state suspended and returns COROUTINE_SUSPENDED, so the
     * caller waits for resumeWith to reach the delegate. RESUMED also returns COROUTINE_SUSPENDED,
     * a va.i_2 result throws its a field, and any other value is returned as is.
     */
    public final Object getOrThrow() {
        try {
            Object result = this.result;
            a_2 undecided = a_2.UNDECIDED;

            if (result == a_2.UNDECIDED) {
                boolean cas = RESULT_UPDATER.compareAndSet(this, undecided, a_2.COROUTINE_SUSPENDED);
                if (cas) return a_2.COROUTINE_SUSPENDED;

                result = this.result;
            }

            if (result == a_2.RESUMED) {
                return a_2.COROUTINE_SUSPENDED;
            } else if (result instanceof va.i_2) {
                throw ((va.i_2) result).a;
            } else {
                return result;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows the throwable unchanged without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final AtomicReferenceFieldUpdater<SafeContinuation, Object> RESULT_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");
}
