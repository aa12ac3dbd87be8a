package it.partytrack.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the PartyTrack tracking SDK: calls are logged under the tag "Track".
 */
public class Track {
	public static void start(Context context, int appId, String appKey) {
		Log.i("Track", "start " + appId + " " + appKey);
	}

	public static void payment(String itemName, float price, String currency, int count) {
		Log.i("Track", "payment " + itemName + " " + price + " " + currency + " " + count);
	}

	public static void event(int eventId) {
		Log.i("Track", "event " + eventId);
	}
}
