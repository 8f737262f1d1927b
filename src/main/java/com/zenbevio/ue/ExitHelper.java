package com.zenbevio.ue;

import android.content.Context;
import android.os.Handler;

public class ExitHelper {
	/**
	 * Returns at once; the process ends with status 0 when the context's main looper runs ExitHelper$1.
	 */
	public static void exitApp (final Context inContext) {
		new Handler(inContext.getMainLooper()).post(new ExitHelper$1());
	}
}
