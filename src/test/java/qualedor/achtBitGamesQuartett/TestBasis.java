/*
 * Base of the Robolectric tests, on a 540 x 850 mdpi screen. Start launches the app through
 * GeraetStandIn with a fixed Android ID and position, then runs 2000 ms. Frames moves the main
 * looper's clock on without real waiting, and Tap and Touch send touch events to the GameView.
 */
package qualedor.achtBitGamesQuartett;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import qualedor.standin.GeraetStandIn;

/**
 * Starts the app as the device stand-in does and drives it: taps, swipes and the app's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w540dp-h850dp-mdpi", instrumentedPackages = "qualedor.achtBitGamesQuartett")
public abstract class TestBasis {

	ActivityController<QuartettActivity> Geraet;
	GameView View;

	void Start()
	{
		Geraet = GeraetStandIn.Start("1f2e3d4c5b6a7980", 52.5, 13.25);
		View = Geraet.get().theGameView;
		Frames(2000);
	}

	void Frames(long ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Runs frames until the condition holds; fails after ms.
	 */
	void FramesBis(long ms, java.util.function.BooleanSupplier Bedingung)
	{
		// The condition is checked before each step of FRAMEZEIT. The test fails only once the
		// steps taken pass ms.
		for (long t = 0; !Bedingung.getAsBoolean(); t += GameView.FRAMEZEIT)
		{
			if (t > ms)
				throw new AssertionError("not reached in " + ms + " ms");
			Frames(GameView.FRAMEZEIT);
		}
	}

	void Touch(int Aktion, float x, float y)
	{
		long Zeit = SystemClock.uptimeMillis();
		View.dispatchTouchEvent(MotionEvent.obtain(Zeit, Zeit, Aktion, x, y, 0));
	}

	void Tap(int x, int y)
	{
		// The 100 ms between down and up, and after up, let the app handle each event in its
		// frames.
		Touch(MotionEvent.ACTION_DOWN, x, y);
		Frames(100);
		Touch(MotionEvent.ACTION_UP, x, y);
		Frames(100);
	}
}
