/*
 * Holds the fixed statistics of a 32-card deck and turns them into display data for the game view.
 * Each card index selects a row of LevelArray, and a property getter reads one column, builds the
 * name, value text and unit, and gets the card's rank in that column across the whole deck from
 * GetPleace_Eigenschaft. The getter then stores all of it in a CSpielkarteneigenschaft. Names,
 * credits and pictures are looked up by the same index. Resource strings and bitmaps come through
 * the GameView given to the constructor, so that view must be set before any of these calls.
 */
package qualedor.achtBitGamesQuartett;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class CLeveldaten {

	//Struktur von Level Array
	// 0: Grafik
	// 1: Sound 
	// 2: Spielspa§
	// 3: Veröffentlichung (JJJJMM)
	// 4: Kult-Faktor
	// 5: Zeit
	
	
	// Konstanten zum Zugriff auf die Eigenschaften
	public static final int GRAFIK 		= 0;
	public static final int SOUND  		= 1;
	public static final int SPIELSPASS  	= 2;
	public static final int BAUJAHR 		= 3;
	public static final int KULT  	 	= 4;
	public static final int SPIELZEIT  	= 5;		 			
	/**
	 * Shares column 4 with KULT, so GetWappenFrame derives its frame from the cult value.
	 */
	public static final int WAPPEN  	 	= 4;
	public static final int MAXEIGENSCHAFT  = 5;		 		
	public static final int NAME		  = 7;		 		
	public static final int NUMBER		  = 8;		 	
	public static final int INFOTEXT 	= 9;		
	
	/**
	 * Must match the row count of LevelArray, because the rank loop reads every row from 0 up to
	 * this bound.
	 */
	public static final int MAXKARTEN  		= 32;		 		// Anzahl der Karten im Deck

	
	/**
	 * One row per card, indexed 0 to 31, and one column per constant above. The playtime column
	 * packs hours, minutes and seconds as decimal digit pairs, so 11100 is 1 h 11 min 0 s. The
	 * release column is year times 100 plus month. An index outside 0..31 throws
	 * ArrayIndexOutOfBoundsException in every method that reads this table.
	 */
	int LevelArray[][] =
		{/* 0 */{97, 93, 94, 198903,91, 1500},
		 /* 1 */{88, 89, 98, 199106,97, 11100}, 
		 /* 2 */{74, 83, 95, 198802,85, 2800}, 
		 /* 3 */{70, 81, 93, 198801,94, 5100},
		 /* 4 */{51, 72, 92, 198501,55, 1000}, 
		 /* 5 */{87, 85, 89 ,198710,79, 50000},
		 /* 6 */{53, 65, 72, 198502,67, 2500},
		 /* 7 */{90, 90, 96, 198904,88, 30000}, 
		 /* 8 */{89, 80, 97, 198709,100, 13000},
		 /* 9 */{86, 45, 87, 198907,76,	33000},
		 /* 10 */{98, 78, 85,198703,64, 2700},
		 /* 11 */{93, 69, 80,201111,82, 4600},
		 /* 12 */{79, 55, 83,198506,28, 3900},
		 /* 13 */{81, 95, 90,198809, 61, 2200}, 
		 /* 14 */{30, 79, 63,198309,40, 931},
		 /* 15 */{72, 82, 73,198803,16, 2600}, 
		 /* 16 */{82, 50, 55,198707,7, 3700},
		 /* 17 */{83, 71, 88,198610, 70, 1800}, 
		 /* 18 */{85, 77, 79,198906, 22, 6900},
		 /* 19 */{92, 74, 69,198811,37, 1400},
		 /* 20 */{84, 92, 76,199006, 52, 3200}, 
		 /* 21 */{77, 84, 78,198810, 10, 5800},
		 /* 22 */{78, 87, 70,198606,73, 621},
		 /* 23 */{45, 48, 62,198403,25, 2300},
		 /* 24 */{65, 68, 68,198503,49, 2400},
		 /* 25 */{80, 76, 91,198912,19, 3400}, 
		 /* 26 */{73, 73, 75,198701,58, 2100},
		 /* 27 */{75, 88, 74,199102,13, 2000},
		 /* 28 */{91, 70, 86,199302,34, 20700},
		 /* 29 */{95, 75, 82,198905,31, 2900},
		 /* 30 */{71, 30, 65,198909,43, 1900},
		 /* 31 */{76, 86, 81,199005,46, 4200},};

	

	/**
	 * The view supplies Resources and the package context for every string and bitmap lookup. If
	 * it is null, the property and picture getters throw NullPointerException.
	 */
	public CLeveldaten(GameView theGameViewtmp){theGameView = theGameViewtmp;}
	GameView theGameView;	
	
	/**
	 * Maps a card index to its title; any index outside 0..31 yields "ERROR" instead of throwing.
	 */
	public String GetKartenName(int Kartetmp)
	{
		String tmp;
		
		switch(Kartetmp){
			case 0: tmp = "Last Ninja 2"; 						break;
			case 1: tmp = "Turrican 2"; 						break;
			case 2: tmp = "Gina Sisters"; 						break;
			case 3: tmp = "Bubble Bobble"; 						break;
			case 4: tmp = "Archon"; 							break;
			case 5: tmp = "Pirates"; 							break;
			case 6: tmp = "Boulder Dash"; 						break;
			case 7: tmp = "Zak McKracken"; 						break;
			case 8: tmp = "Maniac Mansion"; 					break;
			case 9: tmp = "Oil Imperium"; 						break;
			case 10: tmp = "Defender of the Crown"; 			break;
			case 11: tmp = "Princes of Persia"; 				break;
			case 12: tmp = "Summer Games 2"; 					break;
			case 13: tmp = "Katakis"; 							break;
			case 14: tmp = "Wizard of Wor"; 					break;
			case 15: tmp = "Buggy Boy";	 						break;
			case 16: tmp = "The Detective Game"; 				break;
			case 17: tmp = "International Karate"; 				break;
			case 18: tmp = "Spherical";	 						break;
			case 19: tmp = "Barbarian 2"; 						break;
			case 20: tmp = "X-Out"; 							break;
			case 21: tmp = "Hawkeye"; 							break;
			case 22: tmp = "Ghosts 'n Goblins"; 				break;
			case 23: tmp = "Raid Over Moscow"; 					break;
			case 24: tmp = "Cauldron";							break;
			case 25:  tmp = "Cabal";							break;
			case 26:  tmp = "Nebulus";							break;
			case 27:  tmp = "Midnight Resistance";				break;
			case 28:  tmp = "First Samurai";					break;
			case 29:  tmp = "MYTH";								break;
			case 30:  tmp = "Test Drive";						break;
			case 31:  tmp = "Rainbow Islands";					break;
			default : tmp = "ERROR";							break;
		}		
		return tmp;
	}
	/**
	 * Returns the picture credit for a card. Several entries are a single space, and indices
	 * outside 0..31 yield "ERROR".
	 */
	public String GetUrheberName(int Kartetmp)
	{
		String tmp;
		
		switch(Kartetmp){
			case 0: tmp = "A. Muster"; break;
			case 1: tmp = "A. Muster "; break;
			case 2: tmp = " "; break;
			case 3: tmp = "A. Muster "; break;
			case 4: tmp = " "; break;
			case 5: tmp = " "; break;
			case 6: tmp = " "; break;
			case 7: tmp = " "; break;
			case 8: tmp = "Stadtverwaltung Oberwisental"; break;
			case 9: tmp = "Stadtverwaltung Meisen"; break;
			case 10: tmp = "Stadtverwaltung Glauchau"; break;
			case 11: tmp = "Stadtverwaltung Freiberg"; break;
			case 12: tmp = "Stadtverwaltung Bad Elster"; break;
			case 13: tmp = "Bad Muskau Touristik GmbH"; break;
			case 14: tmp = "Stadtverwaltung Crimmeschau"; break;
			case 15: tmp = "Stadtverwaltung Elsterberg";  break;
			case 16: tmp = "Stadtverwaltung Hohenstein-E."; break;
			case 17: tmp = " "; break;
			case 18: tmp = "Jonas Beispiel"; break;
			case 19: tmp = " "; break;
			case 20: tmp = "Stadtverwaltung Auerbach"; break;
			case 21: tmp = "Pixelfreund";	break;
			case 22: tmp = "Bildmacher";	break;
			case 23: tmp = "Fotowerk";	break;
			case 24: tmp = "Stadtverwaltung Hoyerwerda"; break;
			case 25: tmp = "Kameramann";	break;
			case 26: tmp = "K. Probe";	break;
			case 27: tmp = "???";	break;
			case 28: tmp = "Lichtblick";	break;
			case 29: tmp = "Stadtverwaltung Markleeberg";	break;
			case 30: tmp = "Stadtverwaltung Bautzen";	break;
			case 31: tmp = "Stadtverwaltung Görlitz";	break;
			
			default : tmp = "ERROR";break;
		}		
		return tmp;
	}
	

	/**
	 * Returns a single space for every card, whatever index is passed.
	 */
	public String GetKartenText(int Kartetmp)
	{
		return " ";
	}
	
	
	
	//Eigenschaft: 				0: Kult //1: Grafik //2: Sound //3: Spielzeit //4: Veröffentlichung
	public CSpielkarteneigenschaft GetEigenschaft(int Eigenschaftnumber, int Kartetmp)
	{
		// A fresh holder is filled in place by the chosen getter, so the getters' return values
		// are not needed here. An Eigenschaftnumber outside 0..4 returns the holder untouched.
		CSpielkarteneigenschaft tmp = new CSpielkarteneigenschaft();
		
		// Each case number equals the first argument its getter passes to Set; there is no case
		// for GetSpielspass.
		switch(Eigenschaftnumber)
		{
			case 0:GetKult(Kartetmp, tmp);		break;
			case 1:GetGrafik(Kartetmp, tmp);		break;
			case 2:GetSound(Kartetmp, tmp);		break;
			case 3:GetSpielzeit(Kartetmp, tmp);			break;
			case 4:GetVeroeffentlichung(Kartetmp, tmp);	break;

			default : break;
		}		
		return tmp;
	}
	
	//Die übergebene Kartennummer wird als String in "1a"-Form zurückgegeben
	public String GetKartenNumberAsString(int Kartetmp)
	{
		String tmp = "";
		int nWert;
		// Four cards share one group number and the remainder picks the letter: index 0 gives
		// "1a", 5 gives "2b" (5/4+1=2, 5%4=1) and 31 gives "8d". A negative index such as -1 has a
		// negative remainder, hits default and returns the empty string.
		nWert = (Kartetmp / 4) + 1;
		
		switch(Kartetmp%4)
		{
			case 0:tmp = Integer.toString(nWert) +"a";	break;
			case 1:tmp = Integer.toString(nWert) +"b";	break;
			case 2:tmp = Integer.toString(nWert) +"c";	break;
			case 3:tmp = Integer.toString(nWert) +"d";	break;
					
			default : break;
		}		
		return tmp;
	}

	/**
	 * Computes a card's rank in one column as 1 plus the number of other cards with a strictly
	 * better value. bWinuptmp true means higher is better, false means lower is better. Equal
	 * values are not counted, so tied cards share a rank and the following rank is skipped. For
	 * GRAFIK, card 10 holds 98, the column maximum, and ranks 1; card 0 holds 97 and is beaten
	 * only by card 10, so it ranks 2.
	 */
	public int GetPleace_Eigenschaft(int Karte, int nEigenschaftmp, boolean bWinuptmp)
	{
		int Wert, nKarte;
		int nPleace = 1;
		
		Wert = LevelArray[Karte][nEigenschaftmp];
		
		//Durchlaufe alle Karten, und ermittle relative Position
	    for(nKarte =0; nKarte < MAXKARTEN; nKarte++)
	    {
	    	
	    	if(nKarte != Karte)
	    	{
	    		if(bWinuptmp==true)
		    	{
		    		//Größer
		    		if(LevelArray[nKarte][nEigenschaftmp] > Wert)
		    			nPleace++;
		    	}
		    	else
		    	{
		    		if(LevelArray[nKarte][nEigenschaftmp] < Wert)
		    			nPleace++;
		    	}
	    	}
	    }
		
		return nPleace;
	}
	
	/**
	 * Fills tmp with the GRAFIK value as a percentage and its rank, with higher values ranking
	 * better, and returns that same object.
	 */
	public CSpielkarteneigenschaft GetGrafik(int Karte, CSpielkarteneigenschaft tmp)
	{
		String Nametmp, EinheitTexttmp, WertTexttmp;
		Resources res;
		res = theGameView.getResources();
		boolean bWinUp = true;
		
		Nametmp = res.getString(R.string.Eigenschaftname_1);
		
		int nWert, nPleace;
		nWert = LevelArray[Karte][GRAFIK];
		nPleace = GetPleace_Eigenschaft(Karte, GRAFIK, bWinUp);
		
		EinheitTexttmp = "%";
		WertTexttmp =  Integer.toString(nWert);
		
		tmp.Set(1, Nametmp, nWert, WertTexttmp, EinheitTexttmp, nPleace, bWinUp);
		
		return tmp;
	}
	
	/**
	 * Higher playtime ranks better. The rank compares the packed numbers directly, which follows
	 * time order as long as minutes and seconds stay below 60.
	 */
	public CSpielkarteneigenschaft GetSpielzeit(int Karte, CSpielkarteneigenschaft tmp)
	{
		String Nametmp, EinheitTexttmp, WertTexttmp;
		Resources res;
		res = theGameView.getResources();
		boolean bWinUp = true;
		
		Nametmp = res.getString(R.string.Eigenschaftname_6);
		
		int nWert = LevelArray[Karte][SPIELZEIT];
		int nPleace = GetPleace_Eigenschaft(Karte, SPIELZEIT, bWinUp);
		
		int Sekunden, Minuten,Stunden;
		
		// Wert ist als HHMMSS abgelegt
		Sekunden = nWert % 100;
		Minuten = (nWert /100) % 100;
		Stunden = (nWert /100) / 100;
		
		// From one hour up, the text is hours:minutes with the minutes padded to two digits and
		// the seconds dropped, so 11100 becomes "1:11" h. Below an hour, it is the minutes plus
		// ":seconds" only when seconds are non-zero, so 1500 becomes "15" min and 931 becomes
		// "9:31" min.
		if(Stunden > 0)
		{
			EinheitTexttmp = "h";
			WertTexttmp = Integer.toString(Stunden) + ":";
			if(Minuten < 10)
				WertTexttmp += "0" + Integer.toString(Minuten);
			else
				WertTexttmp += Integer.toString(Minuten);
		
		}
		else
		{
			EinheitTexttmp = "min";
			WertTexttmp = Integer.toString(Minuten);
			if(Sekunden > 0)
				WertTexttmp += ":" + Integer.toString(Sekunden);
		}

		
		
		
		tmp.Set(3, Nametmp, nWert, WertTexttmp, EinheitTexttmp, nPleace, bWinUp);
		
		return tmp;
	}
	
	/**
	 * Same pattern as GetGrafik for the SOUND column.
	 */
	public CSpielkarteneigenschaft GetSound(int Karte, CSpielkarteneigenschaft tmp)
	{
		
		String Nametmp, EinheitTexttmp, WertTexttmp;
		Resources res;
		res = theGameView.getResources();
		boolean bWinUp = true;
		
		Nametmp = res.getString(R.string.Eigenschaftname_2);
		
		int nWert, nPleace;
		nWert = LevelArray[Karte][SOUND];
		nPleace = GetPleace_Eigenschaft(Karte, SOUND, bWinUp);
		
		EinheitTexttmp = "%";
		WertTexttmp =  Integer.toString(nWert);
		
		tmp.Set(2, Nametmp, nWert, WertTexttmp, EinheitTexttmp, nPleace, bWinUp);
		
		return tmp;
	}
	
	
	/**
	 * Reads the same column that GetWappenFrame uses for the WAPPEN frame.
	 */
	public CSpielkarteneigenschaft GetKult(int Karte, CSpielkarteneigenschaft tmp)
	{
		String Nametmp, EinheitTexttmp, WertTexttmp;
		Resources res;
		res = theGameView.getResources();
		boolean bWinUp = true;
		
		Nametmp = res.getString(R.string.Eigenschaftname_3);
		
		int nWert, nPleace;
		nWert = LevelArray[Karte][KULT];	//WICHTIG: KULT IST EINE KARTEN-SPEZIFISCHE VARIABLE!
		nPleace = GetPleace_Eigenschaft(Karte, KULT, bWinUp);
		
		EinheitTexttmp = "%";
		WertTexttmp =  Integer.toString(nWert);
		
		 
		
		tmp.Set(0, Nametmp, nWert, WertTexttmp, EinheitTexttmp, nPleace, bWinUp);
		
		return tmp;
	}
	
	
	/**
	 * Same pattern as GetGrafik for the SPIELSPASS column. GetEigenschaft does not dispatch to it,
	 * so it is reached only by a direct call.
	 */
	public CSpielkarteneigenschaft GetSpielspass(int Karte, CSpielkarteneigenschaft tmp)
	{
		
		String Nametmp, EinheitTexttmp, WertTexttmp;
		Resources res;
		res = theGameView.getResources();
		boolean bWinUp = true;
		
		Nametmp = res.getString(R.string.Eigenschaftname_4);
		
		int nWert, nPleace;
		nWert = LevelArray[Karte][SPIELSPASS];
		nPleace = GetPleace_Eigenschaft(Karte, SPIELSPASS, bWinUp);
		
		EinheitTexttmp = "%";
		WertTexttmp =  Integer.toString(nWert);
		
		tmp.Set(2, Nametmp, nWert, WertTexttmp, EinheitTexttmp, nPleace, bWinUp);
		
		return tmp;
	}
	
	
	
	
	
	/**
	 * bWinUp is false, so an earlier release ranks better. Card 14 holds 198309, the smallest
	 * value in the column, and ranks 1.
	 */
	public CSpielkarteneigenschaft GetVeroeffentlichung(int Karte, CSpielkarteneigenschaft tmp)
	{
		Resources res;
		res = theGameView.getResources();
	
		
		String Nametmp, EinheitTexttmp, WertTexttmp;
		
		boolean bWinUp = false;
		
		Nametmp = res.getString(R.string.Eigenschaftname_5);
		
		int nWert, nPleace;
		nWert = LevelArray[Karte][BAUJAHR];
		
		int nMonat;
		
		// The month becomes a two-digit prefix with a slash; a month outside 1..12 keeps the
		// single-space prefix set just below.
		nMonat = nWert % 100;
		WertTexttmp = " ";
		switch(nMonat)
		{
			case  1:WertTexttmp = "01/";		break;
			case  2:WertTexttmp = "02/";		break;
			case  3:WertTexttmp = "03/";		break;
			case  4:WertTexttmp = "04/";		break;
			case  5:WertTexttmp = "05/";		break;
			case  6:WertTexttmp = "06/";		break;
			case  7:WertTexttmp = "07/";		break;
			case  8:WertTexttmp = "08/";		break;
			case  9:WertTexttmp = "09/";		break;
			case 10:WertTexttmp = "10/";		break;
			case 11:WertTexttmp = "11/";		break;
			case 12:WertTexttmp = "12/";		break;
					

		}
		
		int Jahr;
		// Keeps the last two digits of the year, so 198903 gives 1989, then 89, and the text
		// becomes "03/89".
		Jahr = ((nWert / 100) % 100);
		
		WertTexttmp += Integer.toString(Jahr);
		
		// Ranks on the raw year-and-month number, which sorts by date because the month is below
		// 100.
		nPleace = GetPleace_Eigenschaft(Karte, BAUJAHR, bWinUp);
		
		EinheitTexttmp = " ";
		
		
		tmp.Set(4, Nametmp, nWert, WertTexttmp, EinheitTexttmp, nPleace, bWinUp);
		
		return tmp;
	}
	
	public Sprite2D GetBild(int Karte)
	{
		
		Sprite2D tmp;
		
		// Resolves the drawable by name, "karten_" plus the 1-based card number, so card 0 loads
		// karten_1. getIdentifier returns 0 when no drawable has that name.
		tmp = new Sprite2D(theGameView, theGameView.getResources().getIdentifier("karten_" + (Karte + 1), "drawable", theGameView.getContext().getPackageName()));
		tmp.SetSpriteDimensioninPixel(320.0f, 200f);
		
		
		tmp.SetScalefaktor(1.0f);
		
		return tmp;
	}
	
	/**
	 * Unlike GetBild, decodes the bitmap itself with RGB_565, two bytes per pixel instead of the
	 * four of ARGB_8888, to lower memory use. An index outside 0..31 falls back to the first
	 * card's picture.
	 */
	public Sprite2D GetBildGross(int Karte)
	{
		Sprite2D SpritereturnValue;
		Bitmap tmpBild;
		int IDtmp;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		
		switch( Karte)
		{
			case 0:IDtmp = R.drawable.karten_1;		break;
			case 1:IDtmp = R.drawable.karten_2;		break;
			case 2:IDtmp = R.drawable.karten_3;		break;
			case 3:IDtmp = R.drawable.karten_4;		break;
			case 4:IDtmp = R.drawable.karten_5;	break;
			case 5:IDtmp = R.drawable.karten_6;			break;
			case 6:IDtmp = R.drawable.karten_7;			break;
			case 7:IDtmp = R.drawable.karten_8;	break;
			case 8:IDtmp = R.drawable.karten_9;	break;
			case 9:IDtmp = R.drawable.karten_10;			break;
			case 10:IDtmp = R.drawable.karten_11;			break;
			case 11:IDtmp = R.drawable.karten_12;			break;
			case 12:IDtmp = R.drawable.karten_13;		break;
			case 13:IDtmp = R.drawable.karten_14;			break;
			case 14:IDtmp = R.drawable.karten_15;			break;
			case 15:IDtmp = R.drawable.karten_16;			break;
			case 16:IDtmp = R.drawable.karten_17;			break;
			case 17:IDtmp = R.drawable.karten_18;			break;
			case 18:IDtmp = R.drawable.karten_19;			break;
			case 19:IDtmp = R.drawable.karten_20;			break;
			case 20:IDtmp = R.drawable.karten_21;			break;
			case 21:IDtmp = R.drawable.karten_22;			break;
			case 22:IDtmp = R.drawable.karten_23;			break;
			case 23:IDtmp = R.drawable.karten_24;		break;
			case 24:IDtmp = R.drawable.karten_25;			break;
			case 25:IDtmp = R.drawable.karten_26;			break;
			case 26:IDtmp = R.drawable.karten_27;			break;
			case 27:IDtmp = R.drawable.karten_28;			break;
			case 28:IDtmp = R.drawable.karten_29;			break;
			case 29:IDtmp = R.drawable.karten_30;	break;
			case 30:IDtmp = R.drawable.karten_31;			break;
			case 31:IDtmp = R.drawable.karten_32;	break;
			
			default: IDtmp =R.drawable.karten_1; break;
		}
		try
		{
			tmpBild = BitmapFactory.decodeResource(theGameView.getResources(), IDtmp, options);
			
			
			SpritereturnValue = new Sprite2D(theGameView, tmpBild);
			SpritereturnValue.SetSpriteDimensioninPixel(320.0f, 200f);
		}
		catch(OutOfMemoryError e)
		{
			// Bei Speichermangel wird kein Bild geliefert
			SpritereturnValue = null;
		}
		 
		return SpritereturnValue;
	}

	/**
	 * Subtracts 1 from the KULT value and caps the result at 31: card 8 holds 100 and gets frame
	 * 31, and card 16 holds 7 and gets frame 6.
	 */
	public int GetWappenFrame(int Karte) {
		
		int Wappen = LevelArray[Karte][WAPPEN]-1;
		
		if(Wappen > 31)
			Wappen = 31;
		
		return Wappen;
	}





}
