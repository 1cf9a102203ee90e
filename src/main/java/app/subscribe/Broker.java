/*
 * Subscribes a handler to one class, accepting subscribers of that type or any supertype.
 */
package app.subscribe;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface Broker {
    @KeepForSdk
    <T> void subscribe(Class<T> cls, Subscriber<? super T> subscriber);
}
