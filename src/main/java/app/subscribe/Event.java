package app.subscribe;

/**
 * An event of type T, handed to Subscriber.addListener; only its type is used.
 */
public class Event<T> {
}
