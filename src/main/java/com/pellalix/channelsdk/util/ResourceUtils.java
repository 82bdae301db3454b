/*
 * Returns the ID of a colour resource found by name in the app's own package.
 * Resources.getIdentifier returns 0 when no such colour exists.
 */
package com.pellalix.channelsdk.util;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package.
 */
public class ResourceUtils {

    public static int getColorIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }
}
