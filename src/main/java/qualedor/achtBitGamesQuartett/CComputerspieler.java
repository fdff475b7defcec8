package qualedor.achtBitGamesQuartett;

import java.util.ArrayList;
import java.util.List;

/**
 * The opponent in a game against the computer. It answers what TheGameState sends as a network
 * peer would, and on its turn chooses the best-placed property of its current card.
 */
public class CComputerspieler {

	// Bedenkzeit, bevor der Computer seine Eigenschaft wählt
	public static final long BEDENKZEIT = 2000;

	CSpielkartendeck KartenDeck;
	KartenSpielkommunikationsThread Kommunikation;
	List<int[]> Eingang = new ArrayList<int[]>();
	long Wahlzeit = 0;

	/**
	 * A new game: nothing of the last one is left to answer.
	 */
	public synchronized void SetKartenDeck(CSpielkartendeck KartenDecktmp)
	{
		KartenDeck = KartenDecktmp;
		Eingang.clear();
		Wahlzeit = 0;
	}

	public void SetKommunikationListener(KartenSpielkommunikationsThread Kommunikationtmp)
	{
		Kommunikation = Kommunikationtmp;
	}

	/**
	 * What TheGameState sent; GameLogic answers it.
	 */
	public synchronized void Empfange(int nAktion, int nWert, int nEigenschaft)
	{
		Eingang.add(new int[] {nAktion, nWert, nEigenschaft});
	}

	public synchronized void GameLogic()
	{
		for (int[] Nachricht : Eingang)
		{
			switch (Nachricht[0])
			{
			// Runde fertig: der Computer ist auch bereit
			case 21:
				Kommunikation.Empfange(21, KartenDeck.GetAktuelleKarte(), Nachricht[1]);
				break;
			// Der Spieler wählt: der Computer wartet
			case 17:
				Kommunikation.Empfange(18, 0, 0);
				break;
			// Der Computer ist am Zug
			case 18:
				Kommunikation.Empfange(17, 0, 0);
				Wahlzeit = System.currentTimeMillis() + BEDENKZEIT;
				break;
			}
		}
		Eingang.clear();
		if (Wahlzeit != 0 && System.currentTimeMillis() >= Wahlzeit)
		{
			Wahlzeit = 0;
			Kommunikation.Empfange(7, KartenDeck.GetAktuelleKarte(), Wahl());
		}
	}

	/**
	 * The property of its current card with the best place among all cards.
	 */
	int Wahl()
	{
		CSpielkarte Karte = KartenDeck.GetAktuelleSpielkarte();
		int nWahl = 0;
		for (int i = 1; i < Karte.GetSpielkarteneigenschaftAnz(); i++)
		{
			if (Karte.GetSpielkarteneigenschaft(i).Get_Pleace() < Karte.GetSpielkarteneigenschaft(nWahl).Get_Pleace())
				nWahl = i;
		}
		return nWahl;
	}
}
