/*
 * Draws one playing card into an off-screen bitmap, copies it scaled onto a target canvas, and
 * maps touch points to the card's property rows. Callers set up sprites, texts, the property list,
 * position and scale through setters, then call draw each frame with the buffer bitmap, that
 * bitmap's canvas and the destination canvas. draw passes the buffer to drawKarte, which repaints
 * only when a redraw is pending and picks the back or front by nDrawKarteStatus. Move, Click and
 * OnUp update the touched row number and touch count, which the property drawing reads to
 * highlight that row. Drawing and hit tests place row n at y = n * (icon height + 4) + 462 - 3, so
 * both must change together.
 */
package qualedor.achtBitGamesQuartett;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class CSpielkarte 
{
	/**
	 * Text paint and reusable rectangles are shared by every draw step, so each step sets the
	 * colour, size, alignment and style it needs rather than relying on what the previous step
	 * left.
	 */
	Typeface Font_Eigenschaft;
	Paint    paint_Eigenschaft;
	Paint	 paint_Offset;
	Paint 	 painteigenschaftrect;
	Rect	 rect_eigenschaft;
	
	
	private Sprite2D Gr_KarteBild    = null;
	private Sprite2D Gr_KarteBildGross = null;
	/**
	 * Points at whichever picture is shown on the front: the large one if set, otherwise the
	 * normal one.
	 */
	private Sprite2D Gr_KarteBilddarstelllung    = null;
	
	private Sprite2D Gr_KarteTrenner = null;
	private Sprite2D Gr_KartePicon   = null;
	private Sprite2D Gr_KultStars = null;
	private Sprite2D KarteRand;

	private Sprite2D KarteVordergrund;
	private Sprite2D KarteHintergrund;
	private Sprite2D KarteEigenschaft;


	// Canvas Handling
	Bitmap Backbufferkarte;
	/**
	 * Canvas that draws into Backbufferkarte; both are supplied again on every call to draw.
	 */
	Canvas BackbufferkarteCanvas;
	
	// Karte Touch und Mausposition
	Point KartePos;

	// Skalierungsfaktor
	double fSkalierung;
	
	// Darstellungsmodi
	double KarteBildAniAlpha = 0.0;
	/**
	 * One of the DRAW_ constants; it selects the back, the active front, or one of two waiting
	 * fronts.
	 */
	int nDrawKarteStatus = 0;
	/**
	 * Non-zero means the buffer is repainted on the next drawKarte; drawKarte itself never lowers
	 * it, but SetReDraw with an unchanged flag sets it back to 0.
	 */
	int bReDrawKarteCount = 0;
	boolean bReDrawKarte;
	boolean bDrawKarteVordergrund = true;
	double KarteLevelInProzent;
	boolean bEigenschaftAktiv;
	boolean bKarteLandkarte;
	
	// Touchdarstellung
	int nTouchEigenschaftnumber =-1;
	/**
	 * 0 = nothing touched, 1 = hovered by Move, 3 = picked by Click; values 2 to 5 tint the value
	 * field in drawKarteEigenschaftRect.
	 */
	int nTouchEigenschaftCount = 0;
	int nTouchEigenschaftnumberSave =-1;
	long Touchtimer = 0;
	Point TouchStart = new Point(0,0);
	Point TouchAktuell = new Point(0,0);
	/**
	 * Only its x is read, to shift the touched row left; OnUp sets it back to 0.
	 */
	Point TouchOffset = new Point(0,0);
	long KarteBildAnistartTime;
	int KarteBildAniFrame;


	// Kartenbeschriftung
	private float fdensity;
	String Kartentext;
	String KartennumberAsString;
	String KartenName;
	int KartenNumber;
	
	
	private List<CSpielkarteneigenschaft> EigenschaftList = new ArrayList<CSpielkarteneigenschaft>();
	private GameView theGameView;
	
	/**
	 * Values switched on in drawKarte.
	 */
	public final static int DRAW_VORDERGRUND  	  	   = 0;
	public final static int DRAW_HINDERGRUND     	   = 1;
	public final static int DRAW_VORGRUNDWARTEN  	   = 2;
	public final static int DRAW_VORGRUNDWARTENZUG    = 3;
	
	// Koordinaten Karte
	public final static int BILD_X = 99;
	public final static int BILD_Y = 133;
	public final static int KARTENNAME_X = 267;
	public final static int KARTENNAME_Y = 435;
	public final static int KARTENNUMMER_X = 60;
	public final static int KARTENNUMMER_Y = 80;
	public final static int KARTEVORDER_X  = 32;
	public final static int KARTEVORDER_Y  = 30;
	public final static int KARTENTEXT_X  = 47;
	public final static int KARTENTEXT_Y  = 415;



	
	
	public CSpielkarte(GameView theGameViewtmp)
	{
		theGameView = theGameViewtmp;
		fdensity = theGameView.getResources().getDisplayMetrics().density;
		Init();
	}
	
	/**
	 * Loads the card sprites and fixes their pixel sizes, and sets the paints, position, 100%
	 * scale and animation timer; the text fields stay null until their setters are called.
	 */
	public void Init()
	{
		KarteVordergrund  	    = new Sprite2D(theGameView,R.drawable.karte_vorne); 
		KarteVordergrund.SetSpriteDimensioninPixel(462, 750);


		KarteHintergrund  	    = new Sprite2D(theGameView,R.drawable.karte_hinten); 
		KarteHintergrund.SetSpriteDimensioninPixel(534, 826);

		KarteRand  	    = new Sprite2D(theGameView,R.drawable.karte_rand); 
		KarteRand.SetSpriteDimensioninPixel(534, 826);

		KarteEigenschaft    = new Sprite2D(theGameView,R.drawable.karte_eigenschaft);

		Gr_KartePicon    = new Sprite2D(theGameView,R.drawable.karte_picon);
		Gr_KartePicon.SetSpriteDimensioninPixel(60, 60);
		
		Gr_KultStars  = new Sprite2D(theGameView,R.drawable.kultstars2);
		Gr_KultStars.SetSpriteDimensioninPixel(194, 28);


		Gr_KarteTrenner  = new Sprite2D(theGameView,R.drawable.karte_trenner);
		    
		rect_eigenschaft = new Rect(0,0,460,60);
		// Typeface.create with a family name falls back to the default font when that family is
		// missing.
		Font_Eigenschaft = Typeface.create("Arial", Typeface.NORMAL);
		
		paint_Eigenschaft  = new Paint();
		paint_Eigenschaft.setColor(Color.WHITE);
		paint_Eigenschaft.setTypeface(Font_Eigenschaft);
		paint_Eigenschaft.setTextSize(32);
		paint_Eigenschaft.setTextAlign(Align.LEFT);
		paint_Eigenschaft.setAntiAlias(true);
		
		paint_Offset  = new Paint();
		painteigenschaftrect  = new Paint();
		
		KartePos = new Point(0,0);
		bReDrawKarte = true;
		
		fSkalierung     = 1.0;
		KarteBildAnistartTime = System.currentTimeMillis();
		bKarteLandkarte = false;
		KarteBildAniFrame = 0;
		KarteBildAniAlpha = 0;
		
		
	}
	
	public void SetBackbufferkarteBitmap(Bitmap tmp)
	{
		Backbufferkarte = tmp;
	}

	public void SetBackbufferkarteCanvas(Canvas tmp)
	{
		BackbufferkarteCanvas = tmp;
	}

	/**
	 * Appends to the same property list as SetEigenschaft.
	 */
	public void SetKarteVordergrund(CSpielkarteneigenschaft tmp)
	{
		EigenschaftList.add(tmp);

	}
	
	public void SetEigenschaft(CSpielkarteneigenschaft tmp)
	{
		EigenschaftList.add(tmp);

	}

	public void SetKarteLevelInProzent(double tmp)
	{
		KarteLevelInProzent = tmp;
	}

	public void SetbKarteLandkarte(boolean tmp)
	{
		bKarteLandkarte = tmp;
	}
	
	/**
	 * Passing null recycles the old sprite before dropping it; passing a new sprite replaces the
	 * old one without recycling it.
	 */
	public void SetGrafik_Bild(Sprite2D tmp)
	{
		if ((tmp == null) && (Gr_KarteBild != null)) Gr_KarteBild.RecycleSprite();
		
		Gr_KarteBild = tmp;
	}

	public void SetGrafik_BildGross(Sprite2D tmp)
	{
		if ((tmp == null) && (Gr_KarteBildGross != null)) Gr_KarteBildGross.RecycleSprite();
		
		Gr_KarteBildGross = tmp;
	}
	
	
	/**
	 * The alpha is applied when the buffer is copied to the screen in draw, so it fades the whole
	 * card.
	 */
	public void SetAlpha(int tmp)
	{
		paint_Offset.setAlpha(tmp);
		
	}

	/**
	 * A change of the flag forces one more repaint, so the card is also redrawn once when
	 * redrawing is switched off; setting the same value clears the pending count.
	 */
	public void SetReDraw(boolean tmp)
	{
		if (bReDrawKarte != tmp)
		{
			bReDrawKarteCount = 1;
		}
		else
		{
			bReDrawKarteCount = 0;
		}

		
		bReDrawKarte = tmp;
		
		
	}

	public void SetDraw(int tmp)
	{
		// Switching between back and front always forces a repaint, even when continuous redraw is
		// off.
		if (nDrawKarteStatus != tmp) bReDrawKarteCount = 1;
		
		nDrawKarteStatus = tmp;
		
	}

	public void SetPos(int x, int y)
	{
		KartePos.x = x;
		KartePos.y = y;
	}
	
	public Point GetPos()
	{
		return KartePos;
	}
	
	public void SetSkalierung(double stmp)
	{
		fSkalierung = stmp;
	}

	/**
	 * Takes a percentage: 75 gives a factor of 0.75.
	 */
	public void SetSkalierung(int stmp)
	{
		fSkalierung = stmp / 100.0;
	}
	
	public void SetKartenName(String stmp)
	{
		KartenName = stmp;
	}
	
	public void SetKartenText(String stmp)
	{
		Kartentext = stmp;
	}

	public void SetKartenNumberAsString(int tmp,String stmp)
	{
		KartennumberAsString = stmp;
		KartenNumber = tmp;
	}
	
	public int GetKartenNumber()
	{
		return KartenNumber;
	}
	
	public int GetTouchEigenschaftCount()
	{
		return nTouchEigenschaftCount;
	}
	
	public void SetTouchEigenschaftCount(int tmp)
	{
		nTouchEigenschaftCount = tmp;
	}
	
	/**
	 * Runs only while a repaint is pending and dispatches on nDrawKarteStatus; the two waiting
	 * modes show dimmed properties, and only the first also swaps the card name for the waiting
	 * label.
	 */
	public void drawKarte()
	{
		if (bReDrawKarte) bReDrawKarteCount = 1;
		
		if (bReDrawKarteCount > 0)
		{
			switch(nDrawKarteStatus)
			{
				case DRAW_HINDERGRUND:
					drawKarteHintergrund();
					break;

				case DRAW_VORDERGRUND:
					bEigenschaftAktiv = true;
					drawKarteVordergrund(true,true);
					break;

				case DRAW_VORGRUNDWARTEN:
					bEigenschaftAktiv = false;
					drawKarteVordergrund(false,true);
					break;
				case DRAW_VORGRUNDWARTENZUG:
					bEigenschaftAktiv = false;
					drawKarteVordergrund(true,true);
					break;
					
			}
		} 
	}
	
	private void drawKarte(int nDrawKarteStatustmp)
	{
		SetDraw(nDrawKarteStatustmp);
		drawKarte();
	}
	

	// Zeichnen Karte Hintergrund
	private void drawKarteHintergrund()
	{
		Paint transPainter = new Paint();
		transPainter.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		BackbufferkarteCanvas.drawRect(0f, 0f, 539f, 849f, transPainter);
		
		KarteHintergrund.SetXY(0, 0);
		KarteHintergrund.SetFrame(0);
		KarteHintergrund.draw(BackbufferkarteCanvas);

		
		
	}

	
	// Zeichnet Eigenschaftsrechteck
	private void drawKarteEigenschaftRect(int nNumbertmp,int Color,int x,int y,boolean bTouch)
	{
		
		int rectColor = 0;
		
		// Even rows get the light shade, odd rows the dark one, so adjacent rows differ.
		if (nNumbertmp % 2 == 0)
		{
			 rectColor = 0xFFA69773;
		}
		else
		{
			rectColor = 0xFF635B43;
		}
		
		rect_eigenschaft.left   = x;
		rect_eigenschaft.right  = rect_eigenschaft.left + KarteEigenschaft.Get_RealWidth();
		rect_eigenschaft.top    = y;
		rect_eigenschaft.bottom = rect_eigenschaft.top + KarteEigenschaft.Get_RealHeight();
	
		painteigenschaftrect.setColor(rectColor);
		painteigenschaftrect.setStyle(Style.FILL);
		BackbufferkarteCanvas.drawRect(rect_eigenschaft, painteigenschaftrect);
		
		// Weisses Feld rechts fuer den Wert
		
			int Offset = 0;
			// The value field starts further right on each row in a cycle of five: row 3 gives
			// 290, so with x = 31 the field starts at 321 and, having width minus 290, ends at the
			// same right edge as the background.
			switch(nNumbertmp % 5)
			{
			 	   case 0:
			 		          Offset = 230;
			 		          break;
				   case 1:
				              Offset = 250;
				              break;
				   case 2:
				              Offset = 270;
				              break;
				   case 3:
			                  Offset = 290;
			                  break;
				   case 4:
			                  Offset = 310;
			                  break;
				   case 5:
			                  Offset = 330;
			                  break;
			}
			
			rect_eigenschaft.left   = x + Offset;
			// Subtracting Offset from the width keeps the field's right edge fixed at x plus the
			// full row width.
			rect_eigenschaft.right  = rect_eigenschaft.left + (KarteEigenschaft.Get_RealWidth() - Offset);
			rect_eigenschaft.top    = y;
			rect_eigenschaft.bottom = rect_eigenschaft.top + KarteEigenschaft.Get_RealHeight();
			painteigenschaftrect.setColor(android.graphics.Color.WHITE);
			
			// Touch counts 2 to 5 tint the value field; counts 0 and 1 leave it white.
			if (bTouch)
			{
				if (nTouchEigenschaftCount == 2) {painteigenschaftrect.setColor(0xFF666666);}
				if (nTouchEigenschaftCount == 3) {painteigenschaftrect.setColor(0xFFAAAAAA);}
				if (nTouchEigenschaftCount == 4) {painteigenschaftrect.setColor(0xFF7AF26A);}
				if (nTouchEigenschaftCount == 5) {painteigenschaftrect.setColor(0xFFF66F1E);}
			}
			
			painteigenschaftrect.setStyle(Style.FILL);
			BackbufferkarteCanvas.drawRect(rect_eigenschaft, painteigenschaftrect);

			Gr_KartePicon.SetXY(x, y);
			if (!bTouch)
			{
				// The icon sprite holds five normal frames followed by five highlighted ones, so a
				// touched row 2 uses frame 7.
				Gr_KartePicon.SetFrame(nNumbertmp % 5);
			}
			else
			{
				Gr_KartePicon.SetFrame((nNumbertmp % 5) + 5);
			}
			Gr_KartePicon.draw(BackbufferkarteCanvas);
			
			
			
			// Trenner
			Gr_KarteTrenner.SetXY(x+Offset - 25, y);
			Gr_KarteTrenner.draw(BackbufferkarteCanvas);
			
			if (bTouch)
			{
				rect_eigenschaft.left   = x;
				rect_eigenschaft.right  = rect_eigenschaft.left + KarteEigenschaft.Get_RealWidth();
				rect_eigenschaft.top    = y;
				rect_eigenschaft.bottom = rect_eigenschaft.top + KarteEigenschaft.Get_RealHeight();
			
				painteigenschaftrect.setColor(android.graphics.Color.BLACK);
				// The style stays STROKE after this, which is why both fills above set FILL first.
				painteigenschaftrect.setStyle(Style.STROKE);
				BackbufferkarteCanvas.drawRect(rect_eigenschaft, painteigenschaftrect);
				
			}
				
	
	}

	
	
	// Zeichnet Eigenschaften
	private void drawKarteEigenschaften()
	{
		// Rows are drawn from the last list entry to the first; each row's height comes from its
		// own Get_Number, not from its list position.
		int y_EigenschaftStart = 462; 
		

		
		 ListIterator<CSpielkarteneigenschaft> it = EigenschaftList.listIterator(EigenschaftList.size());
		
		 while (it.hasPrevious())
		 {
			 CSpielkarteneigenschaft tmp = it.previous();
			int nNumber = tmp.Get_Number();
			int x_tmp = 31;
			int high_Eigenschaft = Gr_KartePicon.Get_RealHeight() + 4;
			// For example, if the icon height is 60, row 2 is drawn at 2 * 64 + 462 - 3 = 587.
			int y_tmp = (nNumber*high_Eigenschaft + y_EigenschaftStart) - 3;

			// Rows other than the touched one are drawn normally; the touched row is shifted left
			// by TouchOffset, drawn bold, and enlarged once the touch count reaches 2.
			if (nTouchEigenschaftnumber != nNumber)
			{
				drawKarteEigenschaftRect(nNumber,0,x_tmp,y_tmp,false);

				paint_Eigenschaft.setFakeBoldText(false);
				if (bEigenschaftAktiv)
				{
					paint_Eigenschaft.setColor(Color.WHITE);
				}
				else
				{
					paint_Eigenschaft.setColor(0xFFCCCCCC);
				}
				paint_Eigenschaft.setTextSize(30);
				paint_Eigenschaft.setTextAlign(Align.LEFT);
				String Stringtmp = tmp.Get_Name();
				if (nNumber == 0)
				{
					// The text baseline sits 12 pixels above the row's bottom edge, and the name
					// starts 62 pixels right of the row so it clears the icon.
					BackbufferkarteCanvas.drawText(Stringtmp, x_tmp + 62, y_tmp + KarteEigenschaft.Get_RealHeight() - 12,paint_Eigenschaft);
				}
				else
				{
					BackbufferkarteCanvas.drawText(Stringtmp, x_tmp + 62, y_tmp + KarteEigenschaft.Get_RealHeight() - 12,paint_Eigenschaft);
				}
				
				if (bEigenschaftAktiv)
				{
					paint_Eigenschaft.setColor(Color.BLACK);
				}
				else
				{
					paint_Eigenschaft.setColor(0xFF444444);
				}
				// The value text is right-aligned, so x + 450 is where it ends.
				paint_Eigenschaft.setTextAlign(Align.RIGHT);
				Stringtmp = tmp.Get_WertText() + " " +tmp.Get_EinheitText();
				
				if (nNumber > 0)
				{
					BackbufferkarteCanvas.drawText(Stringtmp, x_tmp + 450, y_tmp + KarteEigenschaft.Get_RealHeight() - 12,paint_Eigenschaft);
				}
				else
				{
					// Eigenschaft 0 wird als Sterne-Bewertung dargestellt
					float fWert = tmp.Get_Wert() / 100.0f;
					
					Gr_KultStars.SetFrame(1);
					Gr_KultStars.SetXY(296,y_tmp + 15);
					Gr_KultStars.draw(BackbufferkarteCanvas);
					
					Gr_KultStars.SetFrame(0);
					Gr_KultStars.drawProzent(BackbufferkarteCanvas, fWert);
					
				}
				
			}
				
			else
			{
				int nAlpha = 255;
				
				drawKarteEigenschaftRect(nNumber,0,x_tmp - TouchOffset.n_Get_X(),y_tmp,true);
				
				if (bEigenschaftAktiv)
				{
					paint_Eigenschaft.setColor(Color.WHITE);
				}
				else
				{
					paint_Eigenschaft.setColor(0xFFCCCCCC);
				}
				paint_Eigenschaft.setFakeBoldText(true);
				// setColor just above already set full alpha; the explicit 255 keeps the touched
				// row opaque whatever alpha the paint had before.
				paint_Eigenschaft.setAlpha(nAlpha);
				
				if (nTouchEigenschaftCount < 2) 
				{
					paint_Eigenschaft.setTextSize(30);
				}
				else
				{
					paint_Eigenschaft.setTextSize(32);
				}
				
				paint_Eigenschaft.setTextAlign(Align.LEFT);
				String Stringtmp = tmp.Get_Name();
				if (nNumber == 0)
				{
					BackbufferkarteCanvas.drawText(Stringtmp, x_tmp + 62 - TouchOffset.n_Get_X(), y_tmp + KarteEigenschaft.Get_RealHeight() - 12,paint_Eigenschaft);
				}
				else
				{
					BackbufferkarteCanvas.drawText(Stringtmp, x_tmp + 62 - TouchOffset.n_Get_X(), y_tmp + KarteEigenschaft.Get_RealHeight() - 12,paint_Eigenschaft);
				}
				
				if (bEigenschaftAktiv)
				{
					paint_Eigenschaft.setColor(Color.BLACK);
				}
				else
				{
					paint_Eigenschaft.setColor(0xFF444444);
				}
				paint_Eigenschaft.setTextAlign(Align.RIGHT);
				Stringtmp = tmp.Get_WertText() + " " +tmp.Get_EinheitText();
				
				
				if (nNumber > 0)
				{
					BackbufferkarteCanvas.drawText(Stringtmp, x_tmp + 450 - TouchOffset.n_Get_X(), y_tmp + KarteEigenschaft.Get_RealHeight() - 12,paint_Eigenschaft);
				}
				else
				{
					float fWert = tmp.Get_Wert() / 100.0f;
						
					Gr_KultStars.SetFrame(1);
					Gr_KultStars.SetXY(296,y_tmp + 15);
					Gr_KultStars.draw(BackbufferkarteCanvas);
										
					Gr_KultStars.SetFrame(0);
					Gr_KultStars.drawProzent(BackbufferkarteCanvas, fWert);
					
				}
				
			}
			
		 }
		
	}
	
	
	
	// Zeichnet Karte Vordergrund
	private void drawKarteVordergrund(boolean bEigenschaftenaktiv,boolean bBeschriftungaktiv)
	{
		
		// Clears the buffer, then stacks front face, picture, properties, labels and finally the
		// border sprite, so the border is painted over everything else.
		Paint transPainter = new Paint();
		transPainter.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		BackbufferkarteCanvas.drawRect(0f, 0f, 539f, 849f, transPainter);		
		KarteVordergrund.SetXY(KARTEVORDER_X, KARTEVORDER_Y);
		KarteVordergrund.SetFrame(0);
		KarteVordergrund.draw(BackbufferkarteCanvas);
		
		// At least one of the two picture sprites must be set before the front is drawn, since the
		// chosen sprite is used without a null check.
		if (Gr_KarteBildGross != null) 
		{
			Gr_KarteBilddarstelllung = Gr_KarteBildGross;
		}
		else
		{
			Gr_KarteBilddarstelllung = Gr_KarteBild;
	
		}
		
		Gr_KarteBilddarstelllung.SetXY(BILD_X, BILD_Y);
		Gr_KarteBilddarstelllung.SetFrame(KarteBildAniFrame);
		Gr_KarteBilddarstelllung.draw(BackbufferkarteCanvas);
		
	
		
		// Every frame shown stays for more than 5000 ms; the frame only advances while repaints
		// are happening, and the wrap uses the normal picture's frame count.
		if ((System.currentTimeMillis() - KarteBildAnistartTime) > 5000) 
		{
			KarteBildAnistartTime = System.currentTimeMillis();
			KarteBildAniFrame++;
			KarteBildAniFrame = KarteBildAniFrame % Gr_KarteBild.GetAnzFrames();
		}
		
		// Both branches draw the properties; with the flag off, the waiting label replaces the
		// card name.
		if (bEigenschaftenaktiv)
		{
			drawKarteEigenschaften();
			
			if (bBeschriftungaktiv)
			{
				drawKarteBeschriftungName();
				drawKarteBeschriftungNummer();
			}
		}
		else
		{
			drawKarteEigenschaften();
			if (bBeschriftungaktiv)
			{
				drawKarteWartenPlayer();
				drawKarteBeschriftungNummer();
			}
			
		}
		
		KarteRand.SetXY(0, 0);
		KarteRand.SetFrame(0);
		KarteRand.draw(BackbufferkarteCanvas);
		
	}	
	
	private void drawKarteBeschriftungNummer()
	{	
		// Sets colour first and alpha after, because setColor also overwrites the alpha.
		paint_Eigenschaft.setColor(Color.BLACK);
		paint_Eigenschaft.setAlpha(255);
		paint_Eigenschaft.setFakeBoldText(false);
		paint_Eigenschaft.setTextSize(46); 
		paint_Eigenschaft.setTextAlign(Align.LEFT);
		
		BackbufferkarteCanvas.drawText(KartennumberAsString,KARTENNUMMER_X,KARTENNUMMER_Y,paint_Eigenschaft);
	}

	/**
	 * Draws the card number and the level as a whole percent: a level of 0.42 gives "42%".
	 */
	private void drawKarteBeschriftungDebug()
	{	
		
		paint_Eigenschaft.setTextSize(28);
		paint_Eigenschaft.setTextAlign(Align.LEFT);
		paint_Eigenschaft.setColor(0xFF444444);
		String tmp = Integer.toString(KartenNumber);
		BackbufferkarteCanvas.drawText(tmp,120.0f,80.0f,paint_Eigenschaft);
		
		int nProzent = (int)(KarteLevelInProzent * 100.0);
		String tmp2 = Integer.toString(nProzent) + "%";
		
		BackbufferkarteCanvas.drawText(tmp2,360.0f,80.0f,paint_Eigenschaft);
		
	}


	private void drawKarteBeschriftungName()
	{	
		paint_Eigenschaft.setColor(Color.WHITE);
		paint_Eigenschaft.setAlpha(255);
		paint_Eigenschaft.setFakeBoldText(false);
		paint_Eigenschaft.setTextSize(40);
		paint_Eigenschaft.setTextAlign(Align.CENTER);
		
		BackbufferkarteCanvas.drawText(KartenName,KARTENNAME_X,KARTENNAME_Y,paint_Eigenschaft);
	}

	private void drawKartenText()
	{
		paint_Eigenschaft.setColor(Color.WHITE);
		paint_Eigenschaft.setAlpha(255);
		paint_Eigenschaft.setFakeBoldText(false);
		paint_Eigenschaft.setTextSize(20);
		paint_Eigenschaft.setTextAlign(Align.LEFT);
		
		Rect drawSpace = new Rect(0,0,430,150);
		
		drawMultilineText(Kartentext,KARTENTEXT_X,KARTENTEXT_Y,paint_Eigenschaft,BackbufferkarteCanvas,20,drawSpace);
	}
	
	
	/**
	 * Wraps greedily at spaces: words are added while the line fits in drawSpace.width(), then the
	 * line is drawn and the next line starts lineHeight lower.
	 */
	private void drawMultilineText(String str, int x, int y, Paint paint, Canvas canvas, int fontSize, Rect drawSpace) 
	{
		String[] lines = str.split(" ");
		
		int yoffset = 0;
		// Line height is the measured height of the whole text plus 20%: a 15-pixel bound gives
		// 18.
		int lineHeight = (int)(calculateHeightFromFontSize(str,fontSize) * 1.2);
		String line = "";
		
		for (int i=0; i < lines.length; i++) 
		{
			// Widths are measured with a fresh Paint at fontSize, not with the paint used for
			// drawing, so the typeface it sets does not affect the wrap.
			if (calculateWidthFromFontSize(line + " " + lines[i],fontSize) <= drawSpace.width()) 
			{ // if it fits in width add the word to the line
				line = line + lines[i] + " ";
			} 
			else 
			{ // if the line is full now we need to go to next line
				canvas.drawText(line, x, y + yoffset, paint);
				yoffset += lineHeight;
				line = lines[i]+ " ";
			}
		}
		// The last line is always drawn, even when it is empty.
		canvas.drawText(line, x, y + yoffset, paint);		
	}
	
	private int calculateWidthFromFontSize(String testString, int currentSize) 
	{
		Rect bounds = new Rect();
		Paint paint = new Paint();
		paint.setTextSize(currentSize);
		paint.getTextBounds(testString, 0, testString.length(), bounds);
		return (int) Math.ceil(bounds.width());
	}

	private int calculateHeightFromFontSize(String testString, int currentSize) 
	{
		Rect bounds = new Rect();
		Paint paint = new Paint();
		paint.setTextSize(currentSize);
		paint.getTextBounds(testString, 0, testString.length(), bounds);
		return (int) Math.ceil(bounds.height());
	}
	private void drawKarteWartenPlayer()
	{	
		paint_Eigenschaft.setColor(Color.WHITE);
		paint_Eigenschaft.setAlpha(255);
		paint_Eigenschaft.setFakeBoldText(false);
		paint_Eigenschaft.setTextSize(40);
		paint_Eigenschaft.setTextAlign(Align.CENTER);
		
		BackbufferkarteCanvas.drawText("Warten auf Player",KARTENNAME_X,KARTENNAME_Y,paint_Eigenschaft);
	}
	
	
	/**
	 * Looks up by list position, not by the property's number; an index equal to or above the size
	 * returns null, while a negative index passes the check and reaches List.get, which throws.
	 */
	public CSpielkarteneigenschaft GetSpielkarteneigenschaft(int Number)
	{
		CSpielkarteneigenschaft Spielkarteneigenschafttmp = null;
		if (EigenschaftList.size() > Number) 
		{
			Spielkarteneigenschafttmp  = EigenschaftList.get(Number);
		} 
	
		return Spielkarteneigenschafttmp;
	}

	public int GetSpielkarteneigenschaftAnz()
	{
		return EigenschaftList.size();
	}

	
	
	/**
	 * Turns a screen point into card-local offsets and marks the first row hit while scanning from
	 * the last list entry, which is the hover state drawn on the next repaint.
	 */
	public void Move(int x, int y)
	{
		int dx = x - KartePos.x;
		int dy = y - KartePos.y;
		
		Point ptmp = new Point(dx,dy); 
		
		// Cleared first so that a point outside every row leaves nothing highlighted.
		nTouchEigenschaftnumber = -1;
		
		int y_EigenschaftStart = 462;
		
		 ListIterator<CSpielkarteneigenschaft> it = EigenschaftList.listIterator(EigenschaftList.size());
		while (it.hasPrevious())
		{ 
			CSpielkarteneigenschaft tmp = it.previous();
			
			int nNumber = tmp.Get_Number();

			int x_tmp = 31;
			// Hit areas lie where drawKarteEigenschaften draws the rows.
			int y_tmp = (nNumber*(Gr_KartePicon.Get_RealHeight() + 4) + y_EigenschaftStart) - 3;
			KarteEigenschaft.SetXY(x_tmp, y_tmp);
		
			// The point is card-local but unscaled; the sprite's hit test receives fSkalierung to
			// match the scaled copy drawn by draw.
			if (KarteEigenschaft.TouchEventTestSkaliert(ptmp,fSkalierung)) 
			{
				nTouchEigenschaftnumber = nNumber;

				// Only raises 0 to 1, so a row already picked by Click keeps its higher count
				// while hovered.
				if (nTouchEigenschaftCount == 0) 
				{
					nTouchEigenschaftCount = 1;
				}
				
				break;
				
			}
		}
		
	}
	
	public int Get_TouchEigenschaftnumber()
	{
		return nTouchEigenschaftnumber;
	}
	
	public void Set_TouchEigenschaftCount(int tmp)
	{
		nTouchEigenschaftCount = tmp;
	}

	public void Set_TouchEigenschaftnumber(int tmp)
	{
		nTouchEigenschaftnumber = tmp;
	}

	public void ResetEigenschaften()
	{
		Set_TouchEigenschaftCount(0);
		
		nTouchEigenschaftnumberSave = -1;
		nTouchEigenschaftnumber = -1;
		
		bReDrawKarteCount = 1;
	}
	
	
	/**
	 * A hit on the picture restarts the 5000 ms timer and steps to the next frame at once; a hit
	 * on a row picks it with count 3.
	 */
	public void Click(int x, int y)
	{
		int dx = x - KartePos.x;
		int dy = y - KartePos.y;
		
		Point ptmp = new Point(dx,dy); 
		
		if (Gr_KarteBild.TouchEventTestSkaliert(ptmp,fSkalierung)) 
		{
			// Animation starten.
			
			KarteBildAnistartTime = System.currentTimeMillis();
			
			KarteBildAniFrame++;
			KarteBildAniFrame = KarteBildAniFrame % Gr_KarteBild.GetAnzFrames();
		}
		
		int y_EigenschaftStart = 462;
		
		 ListIterator<CSpielkarteneigenschaft> it = EigenschaftList.listIterator(EigenschaftList.size());
		while (it.hasPrevious())
		{ 
			CSpielkarteneigenschaft tmp = it.previous();
			
			int nNumber = tmp.Get_Number();

			int x_tmp = 31;
			int y_tmp = (nNumber*(Gr_KartePicon.Get_RealHeight() + 4) + y_EigenschaftStart) - 3;
			KarteEigenschaft.SetXY(x_tmp, y_tmp);
		
			if (KarteEigenschaft.TouchEventTestSkaliert(ptmp,fSkalierung)) 
			{
				
				// Count 3 gives the value field its 0xFFAAAAAA tint and, being 2 or more, survives
				// OnUp.
				nTouchEigenschaftCount = 3;

				if (nTouchEigenschaftnumberSave == nTouchEigenschaftnumber)
				{
					if (Touchtimer + 100000 >= System.currentTimeMillis())
					{	
						if (nTouchEigenschaftCount < 2)
						{
							nTouchEigenschaftCount = 2;
						}
						else
						{
							nTouchEigenschaftCount = 3;
						}
						
						
						if (nTouchEigenschaftCount > 2) 
						{
							nTouchEigenschaftCount = 3;
						}
						
						Touchtimer = System.currentTimeMillis();
					}
				}
				
				// Remembers the time and number of this pick for the comparison with the next
				// click.
				Touchtimer = System.currentTimeMillis();
				nTouchEigenschaftnumber = nNumber;
				nTouchEigenschaftnumberSave = nNumber;
				break;
			}
		}	
		
	}
	
	/**
	 * Ends a gesture: a hover (count below 2) is cleared, while a row picked by Click stays
	 * selected until ResetEigenschaften.
	 */
	public void OnUp(int x, int y)
	{	
		TouchStart.Set_X(0);
		TouchOffset.Set_X(0);
		TouchAktuell.Set_X(0);
		
		if (nTouchEigenschaftCount < 2) 
		{
			nTouchEigenschaftCount = 0;
			nTouchEigenschaftnumber = -1;
		}
	}
	
	/**
	 * The buffer bitmap and canvas must belong together, since drawKarte paints through the canvas
	 * and the bitmap is what gets copied.
	 */
	public void draw(Bitmap tmp,Canvas canvasKarte,Canvas canvas)
	{
		
		SetBackbufferkarteBitmap(tmp);
		SetBackbufferkarteCanvas(canvasKarte);
		
		drawKarte();
		// The destination is the bitmap size times fSkalierung at KartePos: a 540 x 850 bitmap at
		// 0.5 becomes 270 x 425.
		int nSkalierung_X = (int)(Backbufferkarte.getWidth() * fSkalierung);
		int nSkalierung_Y = (int)(Backbufferkarte.getHeight() * fSkalierung);
		
		Rect source = new Rect(0, 0,Backbufferkarte.getWidth(),Backbufferkarte.getHeight());
		Rect destine = new Rect(KartePos.x,KartePos.y,KartePos.x+nSkalierung_X,KartePos.y+nSkalierung_Y);	
		
		
		
		// paint_Offset carries the alpha from SetAlpha, so the whole card can be faded.
		canvas.drawBitmap(Backbufferkarte, source,destine,paint_Offset);
		
	}

}
