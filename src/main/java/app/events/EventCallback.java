/*
 * Declares callbacks that each receive two strings plus either a Bundle or a single object value.
 */
package app.events;

import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;

public interface EventCallback {
    @KeepForSdk
    void onEvent(String str, String str2, Bundle bundle);

    @KeepForSdk
    void onEventValue(String str, String str2, Object obj);
}
