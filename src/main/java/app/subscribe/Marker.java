/*
 * Annotated marker interface that declares no methods, so implementing it adds no behavior.
 */
package app.subscribe;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface Marker {
}
