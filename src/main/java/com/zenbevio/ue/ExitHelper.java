package com.zenbevio.ue;

import android.content.Context;

public class ExitHelper {
	/**
	 * Takes a context and returns at once; the body performs no action.
	 */
	public static void exitApp (final Context inContext) {
	}
}
