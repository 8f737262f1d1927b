package com.zenbevio.ue;

import android.content.Context;
import android.os.Handler;

public class ExitHelper {
	/**
	 * Returns at once; the process ends with status 0 when the context's main looper runs the posted task.
	 */
	public static void exitApp (final Context inContext) {
		new Handler(inContext.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Ends the whole process with status 0; no further lifecycle callbacks run.
				System.exit(0);
			}
		});
	}
}
