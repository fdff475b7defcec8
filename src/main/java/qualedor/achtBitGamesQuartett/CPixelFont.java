package qualedor.achtBitGamesQuartett;

import android.graphics.Canvas;

/**
 * A font picture: one glyph after another for the character codes 32 to 127. Each glyph has its
 * own width; SetFrame_XDimensionAbschluss works out where each one starts.
 */
public class CPixelFont extends Sprite2D {

	static final int ERSTER_BUCHSTABE = 32;
	static final int ANZ_BUCHSTABEN = 96;

	int[] BuchstabeBreite = new int[ANZ_BUCHSTABEN];
	int[] BuchstabeStart = new int[ANZ_BUCHSTABEN];

	public CPixelFont(GameView theGameViewtmp, int ResIDtmp)
	{
		super(theGameViewtmp, ResIDtmp, false);
	}

	/**
	 * Codes outside the picture are drawn as a blank.
	 */
	int Index(int Codetmp)
	{
		if (Codetmp < ERSTER_BUCHSTABE || Codetmp >= ERSTER_BUCHSTABE + ANZ_BUCHSTABEN)
			return 0;
		return Codetmp - ERSTER_BUCHSTABE;
	}

	public void SetFrame_XDimensionAll(int Breitetmp)
	{
		for (int i = 0; i < ANZ_BUCHSTABEN; i++)
			BuchstabeBreite[i] = Breitetmp;
	}

	public void SetFrame_XDimensionBuchstabe(int Codetmp, int Breitetmp)
	{
		BuchstabeBreite[Index(Codetmp)] = Breitetmp;
	}

	public void SetFrame_XDimensionAbschluss()
	{
		int Xtmp = 0;
		for (int i = 0; i < ANZ_BUCHSTABEN; i++)
		{
			BuchstabeStart[i] = Xtmp;
			Xtmp += BuchstabeBreite[i];
		}
	}

	public int GetAbstand_XBuchstabe(int Codetmp)
	{
		return BuchstabeBreite[Index(Codetmp)];
	}

	public void drawLetter(Canvas canvas, char Buchstabe)
	{
		if (Bild == null)
			return;
		int i = Index(Buchstabe);
		Quelle.set(BuchstabeStart[i], 0, BuchstabeStart[i] + BuchstabeBreite[i], Bild.getHeight());
		Ziel.set(X, Y, X + BuchstabeBreite[i], Y + Bild.getHeight());
		canvas.drawBitmap(Bild, Quelle, Ziel, paint);
	}
}
