/*
 * True only in the small size bucket; the mask drops the other screenLayout bits before comparing.
 */
package com.gn.codebase.util;

import android.content.Context;
import android.content.res.Configuration;

public final class ScreenUtils {

    public static boolean isSmallScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }
}
