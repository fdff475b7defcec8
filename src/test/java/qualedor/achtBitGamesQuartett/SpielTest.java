/*
 * Plays the real game against the computer through taps and key events. StarteSpiel taps the title
 * button and runs frames until state 100 with draw mode 1, which is the player's first choice. The
 * property rows start at y 459 and are 64 high. Back key and top-bar taps open the exit dialog,
 * and a top-bar tap also switches the debug display.
 */
package qualedor.achtBitGamesQuartett;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class SpielTest extends TestBasis {

	TheGameState Spiel;

	/**
	 * PlayKarte is private. getDeclaredMethod with setAccessible reaches it, and reflection errors
	 * turn into test failures.
	 */
	static int PlayKarte(TheGameState Spieltmp)
	{
		try
		{
			java.lang.reflect.Method Methode = TheGameState.class.getDeclaredMethod("PlayKarte");
			Methode.setAccessible(true);
			return (Integer) Methode.invoke(Spieltmp);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	/**
	 * From the title page into a game against the computer, up to the player's first choice.
	 */
	void StarteSpiel()
	{
		Start();
		Tap(270, 340);
		Spiel = View.Spiel;
		FramesBis(5000, () -> Spiel.nState == 100 && Spiel.DeckSpieler.nDrawModus == 1);
	}

	/**
	 * Taps the row of a property that wins (bGewinnen) or loses against the computer's card.
	 */
	void WaehleZeile(boolean bGewinnen)
	{
		// The loop tries rows 0 to 4 for the wanted result. If none gives it, the two slot-0 cards
		// are swapped and row 0 or 1 is chosen. The tap lands mid-row, so row 2 is at 459 + 128 +
		// 30 = 617.
		int nZeile = 0;
		while (nZeile < 4 && Spiel.VergleichKarten(nZeile) != bGewinnen)
			nZeile++;
		if (Spiel.VergleichKarten(nZeile) != bGewinnen)
		{
			CSpielkarte Tausch = Spiel.DeckSpieler.Karten[0];
			Spiel.DeckSpieler.Karten[0] = Spiel.DeckGegenSpieler.Karten[0];
			Spiel.DeckGegenSpieler.Karten[0] = Tausch;
			nZeile = Spiel.VergleichKarten(0) == bGewinnen ? 0 : 1;
		}
		Tap(250, 459 + 64 * nZeile + 30);
	}

	@Test
	public void SpielGegenComputerRundenUndComputerWahl()
	{
		StarteSpiel();
		assertEquals(16, Spiel.DeckSpieler.GetAnzKarten());
		assertTrue(Spiel.bdrawPunkte);
		WaehleZeile(true);
		FramesBis(15000, () -> Spiel.nState == 100);
		assertEquals(17, Spiel.DeckSpieler.GetAnzKarten());
		assertEquals(15, Spiel.DeckGegenSpieler.GetAnzKarten());
		// a lost round: the computer chooses next, and the round is played out
		WaehleZeile(false);
		FramesBis(15000, () -> Spiel.nState == 101);
		assertEquals(16, Spiel.DeckSpieler.GetAnzKarten());
		assertEquals(13, Spiel.DeckSpieler.nDrawModus);
		FramesBis(15000, () -> Spiel.nState == 100 || Spiel.nState == 101 && Spiel.DeckSpieler.GetAnzKarten() != 16);
		assertEquals(32, Spiel.DeckSpieler.GetAnzKarten() + Spiel.DeckGegenSpieler.GetAnzKarten());
	}

	@Test
	public void TapAmUnterenRandWaehltDieGezeichneteZeile()
	{
		StarteSpiel();
		// y 459 + 256 + 56 = 771 is near the lower edge of row 4, and it still picks row 4.
		Tap(250, 459 + 64 * 4 + 56);
		FramesBis(1000, () -> Spiel.nState != 100);
		assertEquals(4, Spiel.nKartenEigenschfttest);
	}

	@Test
	public void LeeresDeckBeendetSpiel()
	{
		StarteSpiel();
		// Only the opponent's slot 0 card is left. Winning it empties that deck, which ends the
		// game and brings back the menu and its music.
		for (int i = 1; i < 32; i++)
			Spiel.DeckGegenSpieler.LöscheKarte(i);
		WaehleZeile(true);
		FramesBis(15000, () -> View.nZustand == GameView.MENUE);
		assertEquals(0, Spiel.DeckGegenSpieler.GetAnzKarten());
		Frames(100);
		assertTrue(View.Menue.TitelMusic.isPlaying());
	}

	@Test
	public void ZeitAbgelaufenWaehltFuerSpieler()
	{
		StarteSpiel();
		// After 20000 ms the player still has the choice. Within 7000 ms more the time runs out,
		// and the row chosen for the player is the one PlayKarte returns.
		Frames(20000);
		assertEquals(100, Spiel.nState);
		FramesBis(7000, () -> Spiel.nState != 100);
		assertEquals(PlayKarte(Spiel), Spiel.nKartenEigenschfttest);
	}

	@Test
	public void ExitDialog()
	{
		StarteSpiel();
		Geraet.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(Spiel.b_btn_ExitShow);
		// The dialog gets 1100 ms of frames before its buttons are tapped. 200,295 closes it and
		// 200,235 leads back to the menu.
		Frames(1100);
		Tap(200, 295);
		assertFalse(Spiel.b_btn_ExitShow);
		Tap(270, 40);
		assertTrue(Spiel.b_btn_ExitShow);
		Frames(1100);
		Tap(200, 235);
		assertEquals(GameView.MENUE, View.nZustand);
	}

	@Test
	public void DebugAnzeigeUeberObererLeiste()
	{
		StarteSpiel();
		boolean bVorher = DebugHelp.GetDebugDisPlay();
		Tap(270, 40);
		assertEquals(!bVorher, DebugHelp.GetDebugDisPlay());
		Tap(270, 40);
		assertEquals(bVorher, DebugHelp.GetDebugDisPlay());
	}

	@Test
	public void KartenAnsehenZeigtAlleKarten()
	{
		Start();
		// This is the show-cards mode, state 27. Each swipe runs from x 450 to 90 in 30 pixel
		// steps, one frame per step, and the next card counts once draw mode is back at 16. All 32
		// card numbers must appear.
		Tap(270, 485);
		Spiel = View.Spiel;
		FramesBis(2000, () -> Spiel.nState == 27);
		Set<Integer> Gesehen = new HashSet<Integer>();
		for (int i = 0; i < 32; i++)
		{
			Gesehen.add(Spiel.DeckSpieler.GetAktuelleKarte());
			Touch(MotionEvent.ACTION_DOWN, 450, 400);
			for (int x = 420; x >= 90; x -= 30)
			{
				Frames(GameView.FRAMEZEIT);
				Touch(MotionEvent.ACTION_MOVE, x, 400);
			}
			Touch(MotionEvent.ACTION_UP, 90, 400);
			FramesBis(2000, () -> Spiel.nState == 27 && Spiel.DeckSpieler.nDrawModus == 16);
		}
		assertEquals(32, Gesehen.size());
		Frames(100);
		Tap(270, 40);
		assertTrue(Spiel.b_btn_ExitShow);
		Frames(1100);
		Tap(200, 235);
		assertEquals(GameView.MENUE, View.nZustand);
	}
}
