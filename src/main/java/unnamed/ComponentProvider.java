package unnamed;

import java.util.concurrent.Executor;

/**
 * Firebase's event subscriber: a handler gets each event of a type, run on the given executor.
 */
public interface ComponentProvider {
    <T> void subscribe(Class<T> type, Executor executor, Handler<? super T> handler);

    interface Handler<T> {
        void handle(Event<T> event);
    }

    interface Event<T> {
        T getPayload();
    }
}
