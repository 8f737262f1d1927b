// Stand-in for the outside SDK that the launch activity calls: it does nothing with the number.
package com.android.app.Activity;

import android.app.Activity;

public class Viewloge {
    public static void c(Activity activity, int value) {
    }
}
