/*
 * Device stand-in, not part of the app: a phone is not rebuilt here. It runs the real
 * QuartettActivity under Robolectric from the command line on a 540 x 850 screen and reads
 * commands from standard input, one a line:
 *   tap X Y | swipe X1 Y1 X2 Y2 | wait MS | key back | pause | resume | name TEXT | shot FILE.png | quit
 * It prints each link the app opens and when the app ends. Options give the device what a phone
 * would have: --android-id HEX, --nord DEGREES, --ost DEGREES.
 * Start: mvn -q test-compile exec:java [-Dexec.args="--android-id 1f2e3d --nord 52.5 --ost 13.4"]
 */
package qualedor.standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import qualedor.achtBitGamesQuartett.GameView;
import qualedor.achtBitGamesQuartett.QuartettActivity;
import qualedor.achtBitGamesQuartett.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w540dp-h850dp-mdpi", instrumentedPackages = "qualedor.achtBitGamesQuartett")
public class GeraetStandIn {

	static volatile boolean bQuit = false;

	ActivityController<QuartettActivity> Geraet;
	View Bildschirm;
	Application App;

	public static void main(String[] args)
	{
		// The test runs in Robolectric's own class loader: the options reach it as properties.
		for (int i = 0; i + 1 < args.length; i += 2)
			System.setProperty("geraet." + args[i].substring(2), args[i + 1]);
		Result Ergebnis = JUnitCore.runClasses(GeraetStandIn.class);
		Ergebnis.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(Ergebnis.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Gives the device its ID, position and the title music, then starts the app.
	 */
	public static ActivityController<QuartettActivity> Start(String AndroidIDtmp, double Nordtmp, double Osttmp)
	{
		Application App = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(App.getContentResolver(), Settings.Secure.ANDROID_ID, AndroidIDtmp);
		shadowOf(App).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location Position = new Location(LocationManager.GPS_PROVIDER);
		Position.setLatitude(Nordtmp);
		Position.setLongitude(Osttmp);
		shadowOf(App.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, Position);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + App.getPackageName() + "/" + R.raw.loop_music),
			new ShadowMediaPlayer.MediaInfo(8000, 0));
		return Robolectric.buildActivity(QuartettActivity.class).setup();
	}

	@Test
	public void Geraet() throws Exception
	{
		Runtime.getRuntime().addShutdownHook(new Thread(() -> { if (!bQuit) System.out.println("App beendet"); }));
		Geraet = Start(System.getProperty("geraet.android-id", "1f2e3d4c5b6a7980"),
			Double.parseDouble(System.getProperty("geraet.nord", "52.52")), Double.parseDouble(System.getProperty("geraet.ost", "13.40")));
		App = RuntimeEnvironment.getApplication();
		Bildschirm = Geraet.get().getWindow().getDecorView();
		BufferedReader Eingabe = new BufferedReader(new InputStreamReader(System.in));
		for (String Zeile; (Zeile = Eingabe.readLine()) != null; )
		{
			String[] w = Zeile.trim().split("\\s+");
			switch (w[0])
			{
			case "tap":
				Touch(MotionEvent.ACTION_DOWN, w[1], w[2]);
				Frames(100);
				Touch(MotionEvent.ACTION_UP, w[1], w[2]);
				break;
			case "swipe":
				float x1 = Float.parseFloat(w[1]), y1 = Float.parseFloat(w[2]), x2 = Float.parseFloat(w[3]), y2 = Float.parseFloat(w[4]);
				Touch(MotionEvent.ACTION_DOWN, x1, y1);
				for (int i = 1; i <= 12; i++)
				{
					Frames(GameView.FRAMEZEIT);
					Touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 12, y1 + (y2 - y1) * i / 12);
				}
				Touch(MotionEvent.ACTION_UP, x2, y2);
				break;
			case "wait":
				Frames(Long.parseLong(w[1]));
				break;
			case "key":
				Geraet.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				Geraet.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				break;
			case "pause":
				Geraet.pause();
				break;
			case "resume":
				Geraet.resume();
				break;
			case "name":
				Name(Zeile.trim().substring(4).trim());
				break;
			case "shot":
				Bitmap Bild = Bitmap.createBitmap(Bildschirm.getWidth(), Bildschirm.getHeight(), Bitmap.Config.ARGB_8888);
				Bildschirm.draw(new Canvas(Bild));
				try (FileOutputStream Datei = new FileOutputStream(w[1]))
				{
					Bild.compress(Bitmap.CompressFormat.PNG, 100, Datei);
				}
				break;
			case "quit":
				bQuit = true;
				return;
			}
			Frames(GameView.FRAMEZEIT);
			for (Intent Link; (Link = shadowOf(App).getNextStartedActivity()) != null; )
				System.out.println("Link: " + Link.getDataString());
		}
		bQuit = true;
	}

	/**
	 * Types the name into the name dialog and presses OK.
	 */
	static void Name(String Text)
	{
		AlertDialog Dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		if (Dialog == null || !Dialog.isShowing())
		{
			System.out.println("No name dialog open");
			return;
		}
		EditText Feld = SucheEditText(Dialog.getWindow().getDecorView());
		Feld.setText(Text);
		Dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static EditText SucheEditText(View v)
	{
		if (v instanceof EditText)
			return (EditText) v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
			{
				EditText e = SucheEditText(((android.view.ViewGroup) v).getChildAt(i));
				if (e != null)
					return e;
			}
		return null;
	}

	void Touch(int Aktion, String x, String y)
	{
		Touch(Aktion, Float.parseFloat(x), Float.parseFloat(y));
	}

	void Touch(int Aktion, float x, float y)
	{
		long Zeit = SystemClock.uptimeMillis();
		MotionEvent Ereignis = MotionEvent.obtain(Zeit, Zeit, Aktion, x, y, 0);
		Bildschirm.dispatchTouchEvent(Ereignis);
		Ereignis.recycle();
	}

	/**
	 * Runs the app's frames for ms of its time, no faster than a device would.
	 */
	static void Frames(long ms) throws InterruptedException
	{
		long Start = System.nanoTime();
		for (long t = 0; t < ms; t += GameView.FRAMEZEIT)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameView.FRAMEZEIT));
			long Rest = (Start / 1000000 + t + GameView.FRAMEZEIT) - System.nanoTime() / 1000000;
			if (Rest > 0)
				Thread.sleep(Rest);
		}
	}
}
