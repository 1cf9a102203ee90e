package lib.core.app;

/**
 * Stand-in for the outside library's AppHost, which no registry serves: only the nested Sink
 * interface that app.impl.DefaultCallback implements.
 */
public final class AppHost {
    public interface Sink {
    }
}
