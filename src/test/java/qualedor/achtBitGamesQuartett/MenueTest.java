/*
 * Drives the title menu through taps at screen positions: sound switch, help, about-us links, the
 * network page with its name dialog, and pause and resume. Each test starts a fresh app through
 * TestBasis.Start, which has already run 2000 ms of frames.
 */
package qualedor.achtBitGamesQuartett;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import qualedor.standin.GeraetStandIn;

public class MenueTest extends TestBasis {

	@Test
	public void StartZeigtTitelseiteMitMusik()
	{
		Start();
		assertEquals(TheMenueState.STARTGAME, View.Menue.nMenuSeite);
		assertTrue(View.Menue.TitelMusic.isPlaying());
		// the five buttons have slid in
		assertEquals(80, View.Menue.btn_Start.X);
		assertEquals(80, View.Menue.btn_AboutUs.X);
		assertFalse(View.Menue.bSponsorvorhanden);
	}

	@Test
	public void SoundSymbolSchaltetMusikUndBehaeltEinstellung()
	{
		Start();
		// The sound symbol sits at the bottom left. Turning it off must outlast a full stop and
		// destroy of the activity. A new Start then reads it back as off. Tapping it again starts
		// the music within 100 ms of frames.
		Tap(30, 800);
		assertFalse(View.Menue.TitelMusic.isPlaying());
		Geraet.pause().stop().destroy();
		Start();
		assertFalse(CEnumStates.GetSoundPlay());
		assertFalse(View.Menue.TitelMusic.isPlaying());
		Tap(30, 800);
		Frames(100);
		assertTrue(View.Menue.TitelMusic.isPlaying());
	}

	@Test
	public void HilfeUndZurueck()
	{
		Start();
		Tap(270, 555);
		assertEquals(TheMenueState.HELP, View.Menue.nMenuSeite);
		// The help page gets 2000 ms of frames before the back tap at 270,690 is made.
		Frames(2000);
		Tap(270, 690);
		assertEquals(TheMenueState.STARTGAME, View.Menue.nMenuSeite);
	}

	@Test
	public void UeberUnsWechseltWerbungUndOeffnetLinks()
	{
		Start();
		Tap(270, 625);
		assertEquals(TheMenueState.ABOUTUS, View.Menue.nMenuSeite);
		// After 6500 ms on the page, the advertisement frame has moved on to 1 and text is being
		// shown.
		Frames(6500);
		assertEquals(1, View.Menue.nFrameWerbung);
		assertTrue(View.Menue.nTextAnzeige > 0);
		Tap(150, 480);
		// getNextStartedActivity hands out the started link intents one at a time, so each tap is
		// checked against its own link.
		Intent Link = shadowOf(Geraet.get().getApplication()).getNextStartedActivity();
		assertTrue(Link.getDataString().contains("facebook.com/pages"));
		Tap(320, 500);
		assertTrue(shadowOf(Geraet.get().getApplication()).getNextStartedActivity().getDataString().contains("sharer"));
		Tap(400, 565);
		assertTrue(shadowOf(Geraet.get().getApplication()).getNextStartedActivity().getDataString().contains("play.google.com"));
		Tap(270, 690);
		assertEquals(TheMenueState.STARTGAME, View.Menue.nMenuSeite);
	}

	@Test
	public void NetzwerkseiteNimmtNamen()
	{
		Start();
		Tap(270, 415);
		assertEquals(TheMenueState.NETZWERKGAME, View.Menue.nMenuSeite);
		// The ID is the Android ID that Start passes in, read as hex and reduced modulo 10^9. The
		// north position is the 52.5 that Start gives.
		assertEquals(0x1f2e3d4c5b6a7980L % 1000000000L, CEnumStates.GetID());
		assertEquals(52.5, CEnumStates.GetGpsNord(), 0.0);
		assertEquals(1, CEnumStates.GetVersion());
		Frames(2000);
		Tap(270, 620);
		AlertDialog Dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// SucheEditText walks the dialog's view tree to find the name field. The 100 ms of frames
		// after OK give the name time to reach CEnumStates.
		GeraetStandIn.SucheEditText(Dialog.getWindow().getDecorView()).setText("Ann Lee");
		Dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Frames(100);
		assertEquals("Ann Lee", CEnumStates.GetPlayerName());
		Tap(270, 690);
		assertEquals(TheMenueState.STARTGAME, View.Menue.nMenuSeite);
		Frames(1000);
		assertEquals(GameView.MENUE, View.nZustand);
	}

	@Test
	public void PauseUndWeiterPausierenDieMusik()
	{
		Start();
		// While paused, 1000 ms of frames go by and the music must not play. Resume brings it back
		// within 100 ms.
		Geraet.pause();
		Frames(1000);
		assertFalse(View.Menue.TitelMusic.isPlaying());
		Geraet.resume();
		Frames(100);
		assertTrue(View.Menue.TitelMusic.isPlaying());
		// with the sound switched off, resume leaves it off
		Tap(30, 800);
		Geraet.pause().resume();
		Frames(100);
		assertFalse(View.Menue.TitelMusic.isPlaying());
	}
}
