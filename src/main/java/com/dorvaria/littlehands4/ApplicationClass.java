/*
 * Keeps the application instance in a static field so other code can get a Context without being
 * passed one.
 */
package com.dorvaria.littlehands4;

import android.app.Application;
import android.content.Context;

public class ApplicationClass extends Application{
    private static Context mContext;

    public ApplicationClass() {
        // Set when the system constructs the application; until then getContext returns null.
        mContext = this;
    }

    public static Context getContext(){
        return mContext;
    }
}
