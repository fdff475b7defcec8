package qualedor.achtBitGamesQuartett;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * A picture whose frames stand side by side. Without SetSpriteDimensioninPixel the whole picture
 * is one frame.
 */
public class Sprite2D {

	GameView theGameView;
	Bitmap Bild;
	Paint paint;
	Rect Quelle;
	Rect Ziel;
	float fFrameBreite;
	float fFrameHoehe;
	float fScalefaktor;
	float fdensity;
	int nFrame;
	int X;
	int Y;

	public Sprite2D(GameView theGameViewtmp)
	{
		theGameView = theGameViewtmp;
		paint = new Paint();
		paint.setFilterBitmap(true);
		Quelle = new Rect();
		Ziel = new Rect();
		fScalefaktor = 1.0f;
		fdensity = theGameView.getResources().getDisplayMetrics().density;
	}

	public Sprite2D(GameView theGameViewtmp, int ResIDtmp)
	{
		this(theGameViewtmp, ResIDtmp, true);
	}

	/**
	 * bSkalieren lets Android scale the picture to the screen's density; false keeps its pixels.
	 */
	public Sprite2D(GameView theGameViewtmp, int ResIDtmp, boolean bSkalieren)
	{
		this(theGameViewtmp);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = bSkalieren;
		SetBild(BitmapFactory.decodeResource(theGameView.getResources(), ResIDtmp, options));
	}

	public Sprite2D(GameView theGameViewtmp, Bitmap Bildtmp)
	{
		this(theGameViewtmp);
		SetBild(Bildtmp);
	}

	void SetBild(Bitmap Bildtmp)
	{
		Bild = Bildtmp;
		if (Bild != null)
		{
			fFrameBreite = Bild.getWidth();
			fFrameHoehe = Bild.getHeight();
		}
	}

	/**
	 * Loads a picture that the app saved in its files; without one, GetImage stays null.
	 */
	public void LoadSpriteFromFileStream(String Nametmp)
	{
		try (FileInputStream Stream = theGameView.getContext().openFileInput(Nametmp))
		{
			SetBild(BitmapFactory.decodeStream(Stream));
		}
		catch (IOException e)
		{
			Bild = null;
		}
	}

	public void SetSpriteDimensioninPixel(float fBreitetmp, float fHoehetmp)
	{
		fFrameBreite = fBreitetmp;
		fFrameHoehe = fHoehetmp;
	}

	public int GetAnzFrames()
	{
		if (Bild == null)
			return 1;
		return Math.max(1, (int)(Bild.getWidth() / fFrameBreite));
	}

	public void SetFrame(int nFrametmp)
	{
		nFrame = nFrametmp;
	}

	public void SetXY(int Xtmp, int Ytmp)
	{
		X = Xtmp;
		Y = Ytmp;
	}

	public void SetAlpha(int Alphatmp)
	{
		paint.setAlpha(Alphatmp);
	}

	public void SetScalefaktor(float fScalefaktortmp)
	{
		fScalefaktor = fScalefaktortmp;
	}

	public void draw(Canvas canvas)
	{
		drawProzent(canvas, 1.0f);
	}

	/**
	 * Draws the left part of the frame: 0.5 draws its left half.
	 */
	public void drawProzent(Canvas canvas, float fProzent)
	{
		if (Bild == null)
			return;
		int nBreite = (int)(fFrameBreite * fProzent);
		Quelle.set((int)(nFrame * fFrameBreite), 0, (int)(nFrame * fFrameBreite) + nBreite, (int)fFrameHoehe);
		Ziel.set(X, Y, X + (int)(nBreite * fScalefaktor), Y + (int)(fFrameHoehe * fScalefaktor));
		canvas.drawBitmap(Bild, Quelle, Ziel, paint);
	}

	public int Get_RealWidth()
	{
		return (int)fFrameBreite;
	}

	public int Get_RealHeight()
	{
		return (int)fFrameHoehe;
	}

	public int GetnWidthd()
	{
		return Bild.getWidth();
	}

	public int GetnnHeightd()
	{
		return Bild.getHeight();
	}

	public float GetDensity()
	{
		return fdensity;
	}

	public Bitmap GetImage()
	{
		return Bild;
	}

	/**
	 * Is the point inside the frame's rectangle, both taken at the given scale?
	 */
	public boolean TouchEventTestSkaliert(Point ptmp, double fSkalierung)
	{
		return ptmp.x >= X * fSkalierung && ptmp.x < (X + fFrameBreite) * fSkalierung
			&& ptmp.y >= Y * fSkalierung && ptmp.y < (Y + fFrameHoehe) * fSkalierung;
	}

	public void RecycleSprite()
	{
		if (Bild != null)
			Bild.recycle();
		Bild = null;
	}
}
