/*
 * Checks start-up: after setup, the Unity player's view must be the content view's first child,
 * and the player must have logged its init line. Kunlun's version check must be the first Kunlun
 * call, which get(0) enforces.
 */
package com.obsalia.bighero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends HostTestCase {
	@Test
	public void launchShowsUnityViewOnceKunlunInitCallsBack() {
		MainActivity activity = start(MainActivity.class, null, null);

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(activity.mUnityPlayer.getView(), content.getChildAt(0));
		assertTrue(logs("UnityPlayer").contains("init 1 false"));
		assertEquals("checkVersion com.obsalia.bighero", logs("Kunlun").get(0));
	}
}
