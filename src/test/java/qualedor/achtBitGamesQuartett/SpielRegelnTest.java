/*
 * Checks the card game's rules without taps: the deck operations, card comparison, game-over
 * results, the PlayKarte search, the level data texts and places, and the computer player's
 * answers. Decks sets play mode 402 so that both decks hold all 32 cards in order. It keeps the
 * card objects in Karte, so tests can put chosen cards into slot 0.
 */
package qualedor.achtBitGamesQuartett;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SpielRegelnTest extends TestBasis {

	TheGameState Spiel;
	CSpielkartendeck A;
	CSpielkartendeck B;
	CSpielkarte[] Karte = new CSpielkarte[32];

	/**
	 * Both decks hold all 32 cards in order, as the show-cards mode deals them.
	 */
	void Decks()
	{
		Start();
		Spiel = View.Spiel;
		CEnumStates.SetPlaymode(402);
		Spiel.ResetLevel();
		A = Spiel.DeckSpieler;
		B = Spiel.DeckGegenSpieler;
		for (int i = 0; i < 32; i++)
			Karte[i] = A.Karten[i];
	}

	@Test
	public void DeckRegeln()
	{
		Decks();
		// The same seed gives both decks the same order. The loop also checks that at least one
		// card has moved.
		A.KartenMischen(17);
		B.KartenMischen(17);
		int[] Reihe = new int[32];
		boolean bGemischt = false;
		for (int i = 0; i < 32; i++)
		{
			Reihe[i] = A.GetKartenNummer(i);
			assertEquals(Reihe[i], B.GetKartenNummer(i));
			bGemischt |= Reihe[i] != i;
		}
		assertTrue(bGemischt);
		// KartenAufteilen(16, 31) keeps the shuffled slots 16..31, which is 16 cards. The first of
		// them becomes the current card, and index 16 is now past the end, so it gives -1.
		A.KartenAufteilen(16, 31);
		assertEquals(16, A.GetAnzKarten());
		assertEquals(Reihe[16], A.GetAktuelleKarte());
		assertEquals(-1, A.GetKartenNummer(16));
		// NextKarte moves the current card to the back, to index 15, and makes the next one
		// current.
		A.NextKarte();
		assertEquals(Reihe[17], A.GetAktuelleKarte());
		assertEquals(Reihe[16], A.GetKartenNummer(15));
		// KarteAdd puts the card at the end, index 16. LöscheAktuelleKarte then removes the
		// current card Reihe[17], so Reihe[18] becomes current.
		A.KarteAdd(Karte[Reihe[0]]);
		assertEquals(17, A.GetAnzKarten());
		assertEquals(Reihe[0], A.GetKartenNummer(16));
		A.LöscheAktuelleKarte();
		assertEquals(16, A.GetAnzKarten());
		assertEquals(Reihe[18], A.GetAktuelleKarte());
	}

	@Test
	public void VergleichKarten()
	{
		Decks();
		// Grafik (row 1): 98 beats 97
		A.Karten[0] = Karte[10];
		B.Karten[0] = Karte[0];
		// VergleichKarten compares slot 0 of the player's deck with slot 0 of the opponent's deck
		// in the given row. true means the player wins.
		assertTrue(Spiel.VergleichKarten(1));
		assertEquals(1, Spiel.nArbeit1tmp);
		A.Karten[0] = Karte[0];
		B.Karten[0] = Karte[10];
		assertFalse(Spiel.VergleichKarten(1));
		// Veröffentlichung (row 4): 09/83 beats 01/85
		A.Karten[0] = Karte[14];
		B.Karten[0] = Karte[4];
		assertTrue(Spiel.VergleichKarten(4));
		assertEquals(0, Spiel.nArbeit1tmp);
		A.Karten[0] = Karte[4];
		B.Karten[0] = Karte[14];
		assertFalse(Spiel.VergleichKarten(4));
		// equal values go to the player
		B.Karten[0] = Karte[4];
		assertTrue(Spiel.VergleichKarten(1));
		assertTrue(Spiel.VergleichKarten(4));
	}

	@Test
	public void GameOverTest()
	{
		Decks();
		// KartenAufteilen(0, -1) leaves a deck empty. The test then reads GameOverTest for 20
		// against 10 cards, for an empty opponent deck, and for two empty decks.
		assertEquals(-1, Spiel.GameOverTest(0));
		assertEquals(103, Spiel.GameOverTest(1));
		A.KartenAufteilen(0, 19);
		B.KartenAufteilen(0, 9);
		assertEquals(104, Spiel.GameOverTest(1));
		B.KartenAufteilen(0, -1);
		assertEquals(102, Spiel.GameOverTest(0));
		assertEquals(104, Spiel.GameOverTest(1));
		A.KartenAufteilen(0, -1);
		assertEquals(103, Spiel.GameOverTest(1));
	}

	@Test
	public void PlayKarteBegrenztDieSuche()
	{
		Decks();
		// card 10: Kult place 13, Grafik place 1; with 32 cards only the first find counts
		A.Karten[0] = Karte[10];
		assertEquals(0, SpielTest.PlayKarte(Spiel));
		A.KartenAufteilen(0, 15);
		// Cutting the deck to 16 cards lets the later find count, so the result is row 1.
		assertEquals(1, SpielTest.PlayKarte(Spiel));
	}

	@Test
	public void LeveldatenPlaetzeUndTexte()
	{
		Start();
		// Card 10 holds Grafik place 1 and card 0 place 2. For row 3 the values come out as h:mm
		// with unit h, or in minutes with unit min. Row 4 gives month/year, and there the lower
		// value wins.
		CLeveldaten Daten = new CLeveldaten(View);
		assertEquals(1, Daten.GetPleace_Eigenschaft(10, CLeveldaten.GRAFIK, true));
		assertEquals(2, Daten.GetPleace_Eigenschaft(0, CLeveldaten.GRAFIK, true));
		assertEquals(1, Daten.GetPleace_Eigenschaft(14, CLeveldaten.BAUJAHR, false));
		assertEquals("1:11", Daten.GetEigenschaft(3, 1).Get_WertText());
		assertEquals("h", Daten.GetEigenschaft(3, 1).Get_EinheitText());
		assertEquals("5:00", Daten.GetEigenschaft(3, 5).Get_WertText());
		assertEquals("9:31", Daten.GetEigenschaft(3, 14).Get_WertText());
		assertEquals("15", Daten.GetEigenschaft(3, 0).Get_WertText());
		assertEquals("min", Daten.GetEigenschaft(3, 0).Get_EinheitText());
		assertEquals("03/89", Daten.GetEigenschaft(4, 0).Get_WertText());
		assertFalse(Daten.GetEigenschaft(4, 0).Get_Winup());
		// Card numbers count four to a group. Index 5 gives 5 / 4 + 1 = 2 and letter 5 % 4 = b, so
		// "2b". -1 gives an empty text and 32 gives "ERROR".
		assertEquals("1a", Daten.GetKartenNumberAsString(0));
		assertEquals("2b", Daten.GetKartenNumberAsString(5));
		assertEquals("8d", Daten.GetKartenNumberAsString(31));
		assertEquals("", Daten.GetKartenNumberAsString(-1));
		assertEquals("ERROR", Daten.GetKartenName(32));
		assertNull(Daten.GetEigenschaft(5, 0).Get_Name());
		// each card's own picture: card 5 is karten_6
		assertEquals(android.graphics.BitmapFactory.decodeResource(View.getResources(), R.drawable.karten_6).getPixel(0, 0),
				Daten.GetBild(5).GetImage().getPixel(0, 0));
	}

	@Test
	public void ComputerAntwortetUndWaehlt()
	{
		Decks();
		// The computer's answers go into the thread's Eingang queue as {action, value, value}.
		// Action 21 with 5 and 3 is answered with its card 10 and the 5.
		CComputerspieler Computer = new CComputerspieler();
		KartenSpielkommunikationsThread Kommunikation = new KartenSpielkommunikationsThread(Spiel, Computer);
		Computer.SetKommunikationListener(Kommunikation);
		B.Karten[0] = Karte[10];
		Computer.SetKartenDeck(B);
		Computer.Empfange(21, 5, 3);
		Computer.GameLogic();
		assertArrayEquals(new int[] {21, 10, 5}, Kommunikation.Eingang.poll());
		Computer.Empfange(17, 0, 0);
		Computer.GameLogic();
		assertArrayEquals(new int[] {18, 0, 0}, Kommunikation.Eingang.poll());
		// Both 17 and 18 get the other of the two as an answer. After 18 the computer chooses only
		// after a delay: nothing after 1000 ms of frames, a choice after 2100 ms.
		Computer.Empfange(18, 0, 0);
		Computer.GameLogic();
		assertArrayEquals(new int[] {17, 0, 0}, Kommunikation.Eingang.poll());
		Frames(1000);
		Computer.GameLogic();
		assertNull(Kommunikation.Eingang.poll());
		Frames(1100);
		Computer.GameLogic();
		// its choice arrives as action 20: Grafik, where card 10 is first
		assertArrayEquals(new int[] {20, 10, 1}, Kommunikation.Eingang.poll());
	}
}
