/*
 * Stand-in for the GCM client library's GCMRegistrar, which no registry serves; push
 * registration is a service this app only reads from. Only the member Common_Functions calls is
 * here: it answers the registration id stored on this device, "" when there is none.
 */
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

    static final String PREFERENCES = "gcm";
    static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    public static String getRegistrationId(Context context) {
        // Skips the real registrar's check that drops the id after app updates.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(PROPERTY_REG_ID, "");
    }
}
