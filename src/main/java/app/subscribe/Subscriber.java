/*
 * Generic listener contract whose single method receives an Event typed by the parameter.
 */
package app.subscribe;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface Subscriber<T> {
    @KeepForSdk
    void addListener(Event<T> event);
}
