package qualedor.achtBitGamesQuartett;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;

/**
 * A button: its graphic or a plain box, with its text. With a point array it stands, while the
 * array runs, where the array says (the slide-in), and stays at the last place it was given.
 */
public class CButton {

	GameView theGameView;
	Sprite2D Grafik;
	CPointArray PointArray;
	String Text;
	Paint paint;
	Rect rect;
	int X;
	int Y;
	int Breite;
	int Hoehe;
	float fdensity;

	public CButton(GameView theGameViewtmp)
	{
		theGameView = theGameViewtmp;
		Text = "";
		paint = new Paint();
		paint.setAntiAlias(true);
		rect = new Rect();
		Breite = 380;
		Hoehe = 40;
		fdensity = 1.0f;
	}

	public void SetText(String Texttmp)
	{
		Text = Texttmp;
	}

	/**
	 * The button takes the graphic's size.
	 */
	public void SetGrafik(int ResIDtmp)
	{
		Grafik = new Sprite2D(theGameView, ResIDtmp, false);
		Breite = Grafik.Get_RealWidth();
		Hoehe = Grafik.Get_RealHeight();
	}

	public void SetPos(int Xtmp, int Ytmp)
	{
		X = Xtmp;
		Y = Ytmp;
	}

	public void SetHight(int Hoehetmp)
	{
		Hoehe = Hoehetmp;
	}

	public void SetWidth(int Breitetmp)
	{
		Breite = Breitetmp;
	}

	/**
	 * The size as multiples of the graphic's size.
	 */
	public void SetDimension(int nBreitetmp, int nHoehetmp)
	{
		Breite = Grafik.Get_RealWidth() * nBreitetmp;
		Hoehe = Grafik.Get_RealHeight() * nHoehetmp;
	}

	public void Setfdensity(float fdensitytmp)
	{
		fdensity = fdensitytmp;
	}

	public void SetPointArray(CPointArray PointArraytmp)
	{
		PointArray = PointArraytmp;
	}

	public boolean TouchEventTest(Point ptmp)
	{
		return ptmp.x >= X && ptmp.x < X + Breite && ptmp.y >= Y && ptmp.y < Y + Hoehe;
	}

	public void draw(Canvas canvas)
	{
		if (PointArray != null && PointArray.isRunnig())
		{
			Point Postmp = PointArray.GetPos();
			X = Postmp.x;
			Y = Postmp.y;
		}
		rect.set(X, Y, X + Breite, Y + Hoehe);
		if (Grafik != null)
		{
			Grafik.SetFrame(0);
			Grafik.SetXY(X, Y);
			Grafik.SetScalefaktor((float)Hoehe / Grafik.Get_RealHeight());
			Grafik.draw(canvas);
		}
		else
		{
			paint.setStyle(Style.FILL);
			paint.setColor(0xff3e32a2);
			canvas.drawRect(rect, paint);
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(3);
			paint.setColor(0xff7c71da);
			canvas.drawRect(rect, paint);
		}
		paint.setStyle(Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setTextSize(Hoehe * 0.7f);
		paint.setTextAlign(Align.CENTER);
		canvas.drawText(Text, rect.centerX(), rect.centerY() + Hoehe * 0.25f, paint);
	}
}
