package qualedor.achtBitGamesQuartett;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;

/**
 * The game's debug overlay: numbered debug values, set from anywhere, and the texts drawn over
 * the game while the overlay is switched on.
 */
public class DebugHelp {

	static final int ANZ_DEBUGINFO = 10;
	static int[] Debuginfo = new int[ANZ_DEBUGINFO];
	static boolean bDebugDisPlay = false;
	static Paint paint = new Paint();

	public DebugHelp()
	{
		paint.setAntiAlias(true);
		paint.setTextSize(18);
		paint.setTextAlign(Align.LEFT);
	}

	public static void SetDebuginfo(int nIndex, int nWert)
	{
		Debuginfo[nIndex] = nWert;
	}

	public static void AddDebuginfo(int nIndex, int nWert)
	{
		Debuginfo[nIndex] += nWert;
	}

	public static void SetBitDebuginfo(int nIndex, int nBit)
	{
		Debuginfo[nIndex] |= nBit;
	}

	public static boolean GetDebugDisPlay()
	{
		return bDebugDisPlay;
	}

	public static void SetDebugDisPlay(boolean bDebugDisPlaytmp)
	{
		bDebugDisPlay = bDebugDisPlaytmp;
	}

	public static void DisplayDebugFeld(int x, int y, int Breite, int Hoehe, Canvas canvas)
	{
		paint.setStyle(Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setAlpha(160);
		canvas.drawRect(x, y, x + Breite, y + Hoehe, paint);
	}

	/**
	 * The values from nVon to nBis in one line, as "index:value".
	 */
	public static void DisplayDebuginfo(int x, int y, Canvas canvas, int nVon, int nBis)
	{
		String Texttmp = "";
		for (int i = nVon; i <= nBis; i++)
			Texttmp += i + ":" + Debuginfo[i] + " ";
		Display(x, y, canvas, Texttmp);
	}

	/**
	 * The values from nVon to nBis in one line, each as its bits.
	 */
	public static void DisplayBitDebuginfo(int x, int y, Canvas canvas, int nVon, int nBis)
	{
		String Texttmp = "";
		for (int i = nVon; i <= nBis; i++)
			Texttmp += i + ":" + Integer.toBinaryString(Debuginfo[i]) + " ";
		Display(x, y, canvas, Texttmp);
	}

	public static void Display(int x, int y, Canvas canvas, String Texttmp)
	{
		paint.setStyle(Style.FILL);
		paint.setColor(Color.WHITE);
		canvas.drawText(Texttmp, x, y, paint);
	}
}
