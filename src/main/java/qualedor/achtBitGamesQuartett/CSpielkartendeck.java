package qualedor.achtBitGamesQuartett;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * One player's deck of up to 32 slots; slot 0 holds the current card. It draws its current card
 * in the mode that Setdraw gives, and at the end of a mode's animation reports that mode to
 * TheGameState.KartenDeckListener.
 */
public class CSpielkartendeck {

	// Lage der Karte neben der anderen (halbe Größe)
	public static final int SEITE_Y = 212;
	public static final int SEITE_RECHTS_X = 270;

	TheGameState theGameState;
	GameView theGameView;
	CLeveldaten LevelDaten;
	CSpielkarte[] Karten = new CSpielkarte[CLeveldaten.MAXKARTEN];

	Bitmap Backbufferkarte;
	Canvas BackbufferkarteCanvas;
	Paint paint_WinLose;

	CLinearVectorCPointArray Bewegung = new CLinearVectorCPointArray();
	CLinearVectorCPointArray Zoom = new CLinearVectorCPointArray();
	int nDrawModus = 0;
	int nKartenseite = CSpielkarte.DRAW_VORDERGRUND;
	int nFolgeModus = -1;
	boolean bEreignis = false;
	// 0: keine Anzeige, 1: gewonnen, 2: verloren
	int nWinLose = 0;

	public CSpielkartendeck(TheGameState theGameStatetmp, GameView theGameViewtmp)
	{
		theGameState = theGameStatetmp;
		theGameView = theGameViewtmp;
		Backbufferkarte = Bitmap.createBitmap(539, 849, Bitmap.Config.ARGB_8888);
		BackbufferkarteCanvas = new Canvas(Backbufferkarte);
		paint_WinLose = new Paint();
		paint_WinLose.setAntiAlias(true);
		paint_WinLose.setFakeBoldText(true);
		paint_WinLose.setTextSize(44);
		paint_WinLose.setTextAlign(Align.CENTER);
	}

	public void SetLevelDaten(CLeveldaten LevelDatentmp)
	{
		LevelDaten = LevelDatentmp;
	}

	public void LöscheKarte(int nSlot)
	{
		Karten[nSlot] = null;
	}

	/**
	 * Puts the card into the first free slot.
	 */
	public void SetKarte(CSpielkarte Karte)
	{
		for (int i = 0; i < CLeveldaten.MAXKARTEN; i++)
		{
			if (Karten[i] == null)
			{
				Karten[i] = Karte;
				return;
			}
		}
	}

	/**
	 * A won card goes to the back of the deck.
	 */
	public void KarteAdd(CSpielkarte Karte)
	{
		SetKarte(Karte);
	}

	List<CSpielkarte> GetKartenListe()
	{
		List<CSpielkarte> Liste = new ArrayList<CSpielkarte>();
		for (CSpielkarte Karte : Karten)
			if (Karte != null)
				Liste.add(Karte);
		return Liste;
	}

	void SetKartenListe(List<CSpielkarte> Liste)
	{
		for (int i = 0; i < CLeveldaten.MAXKARTEN; i++)
			Karten[i] = i < Liste.size() ? Liste.get(i) : null;
	}

	/**
	 * The same seed gives the same order, so both network players shuffle alike.
	 */
	public void KartenMischen(int nSeed)
	{
		List<CSpielkarte> Liste = GetKartenListe();
		Collections.shuffle(Liste, new Random(nSeed));
		SetKartenListe(Liste);
	}

	/**
	 * Keeps the cards of slots nVon to nBis.
	 */
	public void KartenAufteilen(int nVon, int nBis)
	{
		for (int i = 0; i < CLeveldaten.MAXKARTEN; i++)
			if (i < nVon || i > nBis)
				Karten[i] = null;
		SetKartenListe(GetKartenListe());
	}

	/**
	 * Each card's level: its places over all properties, 1.0 when it is first in all of them.
	 */
	public void RechneKartenLevelAus()
	{
		for (CSpielkarte Karte : GetKartenListe())
		{
			double fSumme = 0;
			int nAnz = Karte.GetSpielkarteneigenschaftAnz();
			for (int i = 0; i < nAnz; i++)
				fSumme += CLeveldaten.MAXKARTEN - Karte.GetSpielkarteneigenschaft(i).Get_Pleace();
			Karte.SetKarteLevelInProzent(fSumme / (nAnz * (CLeveldaten.MAXKARTEN - 1)));
		}
	}

	/**
	 * The card to show gets its big picture.
	 */
	public void SetBigGrafikNextKarte()
	{
		CSpielkarte Karte = GetKarte();
		if (Karte != null)
			Karte.SetGrafik_BildGross(LevelDaten.GetBildGross(Karte.GetKartenNumber()));
	}

	public CSpielkarte GetKarte()
	{
		return Karten[0];
	}

	public CSpielkarte GetAktuelleSpielkarte()
	{
		return Karten[0];
	}

	public int GetAktuelleKarte()
	{
		return GetKartenNummer(0);
	}

	public int GetAktuelleTouchEigenschaft()
	{
		return Karten[0].Get_TouchEigenschaftnumber();
	}

	/**
	 * The current card goes to the back; the next one is shown.
	 */
	public void NextKarte()
	{
		List<CSpielkarte> Liste = GetKartenListe();
		if (Liste.isEmpty())
			return;
		Liste.add(Liste.remove(0));
		SetKartenListe(Liste);
		SetBigGrafikNextKarte();
	}

	public void LöscheAktuelleKarte()
	{
		Karten[0] = null;
		SetKartenListe(GetKartenListe());
		SetBigGrafikNextKarte();
	}

	public void ResetNewRound()
	{
		for (CSpielkarte Karte : GetKartenListe())
			Karte.ResetEigenschaften();
		nWinLose = 0;
	}

	public int GetAnzKarten()
	{
		return GetKartenListe().size();
	}

	public int GetKartenNummer(int nSlot)
	{
		if (Karten[nSlot] == null)
			return -1;
		return Karten[nSlot].GetKartenNumber();
	}

	public void SetWinLoseGrafik(boolean bGewonnen)
	{
		nWinLose = bGewonnen ? 1 : 2;
	}

	/**
	 * The comparison (mode 12) with row nEigenschaft marked: green where the player's value is the
	 * larger (bGroesser 1), orange where it is the smaller.
	 */
	public void Setdraw(int nModus, int a, int bGroesser, int nEigenschaft)
	{
		Setdraw(nModus);
		GetKarte().Set_TouchEigenschaftnumber(nEigenschaft);
		GetKarte().Set_TouchEigenschaftCount(bGroesser == 1 ? 4 : 5);
	}

	public void Setdraw(int nModus)
	{
		nDrawModus = nModus;
		nFolgeModus = -1;
		switch (nModus)
		{
		// Karte klein links: Vergleich, gewonnene Karte, Runde zu Ende, verlorene Karte
		case 8:
			Bewege(0, 0, 0, SEITE_Y, 100, 50, 800, CSpielkarte.DRAW_VORDERGRUND);
			break;
		case 12:
			Bewege(0, SEITE_Y, 0, SEITE_Y, 50, 50, 2500, CSpielkarte.DRAW_VORDERGRUND);
			break;
		case 3:
			Bewege(SEITE_RECHTS_X, SEITE_Y, 0, SEITE_Y, 50, 50, 800, CSpielkarte.DRAW_VORDERGRUND);
			break;
		case 4:
			Bewege(0, SEITE_Y, 0, 850, 50, 50, 800, CSpielkarte.DRAW_VORDERGRUND);
			break;
		case 2:
			Bewege(0, SEITE_Y, 540, SEITE_Y, 50, 50, 800, CSpielkarte.DRAW_VORDERGRUND);
			break;
		// Mischen und Austeilen, dann die Vorderseite
		case 5:
			Bewege(0, -850, 0, 0, 100, 100, 1500, CSpielkarte.DRAW_HINDERGRUND);
			nFolgeModus = 1;
			break;
		// Karte des Gegners rechts neben der des Spielers
		case 7:
			Bewege(540, SEITE_Y, SEITE_RECHTS_X, SEITE_Y, 50, 50, 800, CSpielkarte.DRAW_VORDERGRUND);
			break;
		case 17:
			Bewege(SEITE_RECHTS_X, SEITE_Y, SEITE_RECHTS_X, SEITE_Y, 50, 50, 1, CSpielkarte.DRAW_VORDERGRUND);
			break;
		// Karten ansehen: nach links oder rechts hinauswischen
		case 18:
			Bewege(0, 0, -540, 0, 100, 100, 500, CSpielkarte.DRAW_VORDERGRUND);
			nFolgeModus = 16;
			break;
		case 19:
			Bewege(0, 0, 540, 0, 100, 100, 500, CSpielkarte.DRAW_VORDERGRUND);
			nFolgeModus = 16;
			break;
		case 15:
			Bewege(0, 0, 0, 0, 100, 100, 1, CSpielkarte.DRAW_HINDERGRUND);
			break;
		case 13:
		case 14:
			Bewege(0, 0, 0, 0, 100, 100, 1, CSpielkarte.DRAW_VORGRUNDWARTEN);
			break;
		default:
			Bewege(0, 0, 0, 0, 100, 100, 1, CSpielkarte.DRAW_VORDERGRUND);
			break;
		}
		// Diese Modi melden das Ende ihrer Animation
		bEreignis = nModus == 2 || nModus == 3 || nModus == 4 || nModus == 5 || nModus == 7 || nModus == 8
			|| nModus == 12 || nModus == 18 || nModus == 19;
	}

	void Bewege(int xVon, int yVon, int xBis, int yBis, int nZoomVon, int nZoomBis, long Zeit, int nKartenseitetmp)
	{
		Bewegung.SetStartbreich(xVon, yVon);
		Bewegung.SetEndbreich(xBis, yBis);
		Bewegung.SetTime(Zeit);
		Bewegung.Start();
		Zoom.SetStartbreich(nZoomVon, 0);
		Zoom.SetEndbreich(nZoomBis, 0);
		Zoom.SetTime(Zeit);
		Zoom.Start();
		nKartenseite = nKartenseitetmp;
	}

	/**
	 * Each frame: reports a chosen row of the front card (6) and the end of an animation.
	 */
	public void RunGame()
	{
		CSpielkarte Karte = GetKarte();
		if (nDrawModus == 1 && Karte != null && Karte.GetTouchEigenschaftCount() == 3)
			theGameState.KartenDeckListener(6);
		if (bEreignis && !Bewegung.isRunnig())
		{
			int nEreignis = nDrawModus;
			if (nFolgeModus >= 0)
				Setdraw(nFolgeModus);
			else
				bEreignis = false;
			theGameState.KartenDeckListener(nEreignis);
		}
	}

	public void draw(Canvas canvas)
	{
		if (nDrawModus == 0 || GetKarte() == null)
			return;
		Point Pos = Bewegung.GetPos();
		int nZoom = Zoom.GetPos().x;
		if (nDrawModus == 3)
		{
			drawKarte(canvas, GetKarte(), 0, SEITE_Y, 50);
			drawKarte(canvas, Karten[GetAnzKarten() - 1], Pos.x, Pos.y, nZoom);
		}
		else
			drawKarte(canvas, GetKarte(), Pos.x, Pos.y, nZoom);

		if (nWinLose != 0 && (nDrawModus == 12 || nDrawModus == 17))
		{
			paint_WinLose.setColor(nWinLose == 1 ? Color.GREEN : Color.RED);
			canvas.drawText(nWinLose == 1 ? "GEWONNEN" : "VERLOREN", Pos.x + 135, SEITE_Y - 20, paint_WinLose);
		}
	}

	void drawKarte(Canvas canvas, CSpielkarte Karte, int x, int y, int nZoom)
	{
		Karte.SetPos(x, y);
		Karte.SetSkalierung(nZoom);
		Karte.SetDraw(nKartenseite);
		Karte.SetReDraw(true);
		Karte.draw(Backbufferkarte, BackbufferkarteCanvas, canvas);
	}
}
