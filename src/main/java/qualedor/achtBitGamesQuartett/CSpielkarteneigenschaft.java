package qualedor.achtBitGamesQuartett;

/**
 * One property of a card: its number (the row on the card), name, value, texts, its place among
 * all 32 cards and whether the higher value wins.
 */
public class CSpielkarteneigenschaft {

	int Number;
	String Name;
	int Wert;
	String WertText;
	String EinheitText;
	int Pleace;
	boolean Winup;

	public void Set(int Numbertmp, String Nametmp, int Werttmp, String WertTexttmp, String EinheitTexttmp, int Pleacetmp, boolean Winuptmp)
	{
		Number = Numbertmp;
		Name = Nametmp;
		Wert = Werttmp;
		WertText = WertTexttmp;
		EinheitText = EinheitTexttmp;
		Pleace = Pleacetmp;
		Winup = Winuptmp;
	}

	public int Get_Number()
	{
		return Number;
	}

	public String Get_Name()
	{
		return Name;
	}

	public int Get_Wert()
	{
		return Wert;
	}

	public String Get_WertText()
	{
		return WertText;
	}

	public String Get_EinheitText()
	{
		return EinheitText;
	}

	public int Get_Pleace()
	{
		return Pleace;
	}

	public boolean Get_Winup()
	{
		return Winup;
	}
}
