/*
 * Checks the app's building blocks on their own: the path and timer used for sliding buttons, the
 * frame and touch maths of Sprite2D, the pixel font's glyph widths, and whether a saved sponsor
 * picture is picked up at start. Only the last three tests start the app.
 */
package qualedor.achtBitGamesQuartett;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

import org.junit.Test;

public class MenueRegelnTest extends TestBasis {

	@Test
	public void EinfahrwegUndTimerwerte()
	{
		// A path from x 500 to x 80 over 1000 ms is linear. After 250 ms the position is 500 - 420
		// * 250 / 1000 = 395. Once 1050 ms have passed it stops at the end point, and isRunnig
		// turns false.
		CLinearVectorCPointArray Weg = new CLinearVectorCPointArray();
		Weg.SetStartbreich(500, 320);
		Weg.SetEndbreich(80, 320);
		Weg.SetTime(1000);
		Weg.Start();
		Frames(250);
		assertEquals(395, Weg.GetPos().x);
		assertTrue(Weg.isRunnig());
		Frames(800);
		assertEquals(80, Weg.GetPos().x);
		assertFalse(Weg.isRunnig());

		// The timer counts down from 1000 ms and maps the elapsed time onto 0..255. After 400 ms,
		// 600 ms are left and the value is 255 * 400 / 1000 = 102. Past the end the time stays at
		// 0 and the value at 255.
		CTimer Timer = new CTimer();
		Timer.Starttimer(1000);
		Timer.SetWerteBereich(0, 255);
		Frames(400);
		assertEquals(600, Timer.Gettime());
		assertEquals(102, (int) Timer.GetTimerWert());
		Frames(700);
		assertEquals(0, Timer.Gettime());
		assertEquals(255, (int) Timer.GetTimerWert());
	}

	@Test
	public void SpriteFrameUndSkalierterTouch()
	{
		Start();
		// The false flag keeps the picture's own pixels, so Get_RealWidth reports its 150 pixel
		// width. With no frame size set, the whole picture counts as one frame.
		Sprite2D Symbol = new Sprite2D(View, R.drawable.sound_onoff, false);
		assertEquals(1, Symbol.GetAnzFrames());
		assertEquals(150, Symbol.Get_RealWidth());
		// With 75 pixel frames, GetAnzFrames gives 150 / 75 = 2.
		Symbol.SetSpriteDimensioninPixel(75, 75);
		assertEquals(2, Symbol.GetAnzFrames());
		Symbol.SetXY(20, 462);
		// at half size the frame covers 10..47 x 231..268
		assertTrue(Symbol.TouchEventTestSkaliert(new Point(10, 231), 0.5));
		assertTrue(Symbol.TouchEventTestSkaliert(new Point(47, 268), 0.5));
		// The test uses x < (20 + 75) * 0.5 = 47.5, so 47 is inside and 48 is outside.
		assertFalse(Symbol.TouchEventTestSkaliert(new Point(48, 240), 0.5));
	}

	@Test
	public void PixelFontBreiten()
	{
		Start();
		CPixelFont Font = View.Menue.PixelFont;
		assertEquals(46, Font.GetAbstand_XBuchstabe('A'));
		assertEquals(15, Font.GetAbstand_XBuchstabe('.'));
		assertEquals(15, Font.GetAbstand_XBuchstabe(','));
		// '/' (47) starts after 13 glyphs of 46 and ',' and '.' of 15
		assertEquals(13 * 46 + 2 * 15, Font.BuchstabeStart[Font.Index('/')]);
		// a code outside the font is a blank
		assertEquals(Font.Index(' '), Font.Index('\u00e4'));
	}

	@Test
	public void GespeichertesSponsorbildGehtVor() throws Exception
	{
		Bitmap Bild = Bitmap.createBitmap(111, 40, Bitmap.Config.ARGB_8888);
		// The PNG has to be in the app's files before Start, because the menu is only checked
		// after that start.
		try (FileOutputStream Datei = org.robolectric.RuntimeEnvironment.getApplication().openFileOutput("sponsor_gameid3_klein.png", 0))
		{
			Bild.compress(Bitmap.CompressFormat.PNG, 100, Datei);
		}
		Start();
		assertTrue(View.Menue.bSponsorvorhanden);
	}
}
