/*
 * Generic supplier contract with one method that returns a value of its type parameter.
 */
package app.supply;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface Supplier<T> {
    @KeepForSdk
    T get();
}
