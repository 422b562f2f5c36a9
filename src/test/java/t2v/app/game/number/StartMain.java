package t2v.app.game.number;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher entry would (MainActivity) and prints what the screen shows and
 * the activity it opens next. Left out of the normal test run: mvn -B test -Dtest=StartMain
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Screen: " + activity.getTitle());
		print(activity.getWindow().getDecorView());
		System.out.println("Opens next: " + shadowOf(activity).getNextStartedActivity());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
