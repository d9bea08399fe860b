package app.coroutine;

import java.io.Serializable;

/**
 * Serialized form of a {@link CoroutineContext}, holding its elements.
 */
public final class ContextHolder implements Serializable {
    /**
     * Changing this value makes previously serialized holders fail to deserialize.
     */
    private static final long serialVersionUID = 0L;
    public final CoroutineContext[] elements;

    /**
     * Constructs a {@code ContextHolder} that wraps the elements of a {@link CoroutineContext}.
     */
    public ContextHolder(CoroutineContext[] elements) {
        this.elements = elements;
    }

    /**
     * Replaces this placeholder with the {@link CoroutineContext} obtained
     * by adding all the elements together using {@link CoroutineContext#plus}
     * starting with {@link EmptyCoroutineContext}.
     */
    private final Object readResolve() {
        // Serialization calls this private method by reflection; an empty array yields
        // EmptyCoroutineContext.INSTANCE.
        CoroutineContext context = EmptyCoroutineContext.INSTANCE;
        CoroutineContext[] coroutineContextArr = this.elements;

        for(CoroutineContext ctx : coroutineContextArr) {
            context = context.plus(ctx);
        }

        return context;
    }
}
