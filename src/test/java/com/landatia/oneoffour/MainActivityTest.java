/*
 * Finds the launcher activity the way Android does, by querying the package manager with a MAIN
 * and LAUNCHER intent limited to this package. It then builds that class by name, prints its
 * button labels and clicks each button, checking the started activities through the shadow.
 */
package com.landatia.oneoffour;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the app as Android would, from the manifest's launcher, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherStartsGameAndLeaderboard() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launch, 0);
		// The manifest must declare exactly one launcher activity, so that the class built below
		// is well defined.
		assertEquals(1, found.size());
		// asSubclass throws ClassCastException if the manifest names a class that is not an
		// Activity.
		Class<? extends Activity> launcherClass = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		Activity launcher = Robolectric.buildActivity(launcherClass, launch).setup().get();
		Button play = (Button)launcher.findViewById(R.id.play);
		Button leaderboard = (Button)launcher.findViewById(R.id.leaderboard);
		System.out.println(launcherClass.getSimpleName() + " shows the buttons: " + play.getText() + ", " + leaderboard.getText());

		play.performClick();
		// getNextStartedActivity removes each intent it returns, so the next check sees only the
		// leaderboard's intent.
		assertEquals(GameActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		leaderboard.performClick();
		assertEquals(LeaderboardActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}
}
