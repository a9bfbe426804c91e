// Stand-in for AndEngine's Debug: logs through Android's Log.
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
	private static final String TAG = "AndEngine";

	/**
	 * Always logs; AndEngine filters by debug level.
	 */
	public static void d(final String pMessage) {
		Log.d(Debug.TAG, pMessage);
	}

	public static void e(final Throwable pThrowable) {
		Log.e(Debug.TAG, pThrowable.getMessage(), pThrowable);
	}
}
