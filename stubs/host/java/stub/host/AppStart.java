/*
 * The app's start under Robolectric, the host here: it does what a device does and no more. It starts the
 * backend stand-in on a free loopback port (unless -Dqinxue.baseUrl names one), launches the manifest's launcher
 * activity, runs the clock, opens each activity the app starts, prints the visible texts of each screen and saves
 * a screenshot of it under target/screens/. Run it with
 *   mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package stub.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlarel.qinxue.R;
import com.lorlarel.qinxue.activity.GuideActivity;
import com.lorlarel.qinxue.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	private static BackendServer backend;

	/** Points the app at the backend stand-in, started once for the whole run. */
	public static synchronized void startBackend() {
		if (System.getProperty("qinxue.baseUrl") == null) {
			backend = BackendServer.start(0);
			System.setProperty("qinxue.baseUrl", backend.baseUrl());
		}
	}

	/** Runs the main looper, letting the clock and the network go on, until the condition holds or 10 s pass. */
	public static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** Lets the clock run for the given time. */
	public static void clock(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Opens the activity that the app started last, as the system would. */
	public static Activity next() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts of the visible views of a screen, in order. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Prints a screen's texts and saves its picture as target/screens/<name>.png. */
	public static void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + texts(activity));
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		root.draw(canvas);
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void start() throws Exception {
		startBackend();
		System.out.println("backend: " + System.getProperty("qinxue.baseUrl"));
		Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		show(splash, "1-splash");
		clock(2000);
		Activity guide = next();
		show(guide, "2-guide");
		// The guide's last page holds the button that opens Home.
		((android.support.v4.view.ViewPager) guide.findViewById(R.id.guide_vp)).setCurrentItem(4);
		clock(500);
		show(guide, "3-guide-last");
		guide.findViewById(R.id.intoBtn).performClick();
		final Activity[] home = new Activity[1];
		waitFor(() -> (home[0] = next()) != null);
		final android.widget.ListView list = (android.widget.ListView) home[0].findViewById(R.id.list_view);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		show(home[0], "4-home");
	}
}
