package qualedor.achtBitGamesQuartett;

/**
 * Counts a time down in milliseconds. While it runs, GetTimerWert moves from the first value of
 * SetWerteBereich to the second.
 */
public class CTimer {

	long Endzeit = 0;
	long Laufzeit = 0;
	int WertVon = 0;
	int WertBis = 0;

	public void Starttimer(long Timetmp)
	{
		Laufzeit = Timetmp;
		Endzeit = System.currentTimeMillis() + Timetmp;
	}

	/**
	 * Milliseconds left, 0 once the time has run out.
	 */
	public long Gettime()
	{
		long Resttmp = Endzeit - System.currentTimeMillis();
		if (Resttmp < 0)
			Resttmp = 0;
		return Resttmp;
	}

	public void SetWerteBereich(int Vontmp, int Bistmp)
	{
		WertVon = Vontmp;
		WertBis = Bistmp;
	}

	public double GetTimerWert()
	{
		if (Laufzeit <= 0)
			return WertBis;
		double fAbgelaufen = (double)(Laufzeit - Gettime()) / Laufzeit;
		return WertVon + (WertBis - WertVon) * fAbgelaufen;
	}
}
