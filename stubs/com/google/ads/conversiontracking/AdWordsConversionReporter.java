package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AdWords conversion tracking SDK: reports are logged under the tag
 * "AdWordsConversionReporter".
 */
public class AdWordsConversionReporter {
	/**
	 * Only logs, whereas the real SDK sends a conversion ping to Google.
	 */
	public static void reportWithConversionId(Context context, String conversionId, String label, String value, boolean repeatable) {
		Log.i("AdWordsConversionReporter", "reportWithConversionId " + conversionId + " " + label + " " + value + " " + repeatable);
	}
}
