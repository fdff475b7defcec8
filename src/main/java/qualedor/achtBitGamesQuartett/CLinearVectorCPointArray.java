/*
 * Moves a point in a straight line from a start to an end position over Playtime, reading progress
 * from a CTimer. Set both positions and call SetTime before Start, because Start hands Playtime to
 * the timer.
 */
package qualedor.achtBitGamesQuartett;

public class CLinearVectorCPointArray implements CPointArray{

	CTimer Timer;
	boolean isRunnig;
	
	Point Position;
	Point PositionStart;
	Point PositionEnd;
	
	long Playtime;
	
	public CLinearVectorCPointArray()
	{
		isRunnig = false;
		Timer = new CTimer();

		Position = new Point();
		PositionStart = new Point();
		PositionEnd = new Point();
		
		Playtime = 1000; 
	}
	
	@Override
	public void Start() 
	{
		isRunnig = true;
		
		Timer.Starttimer(Playtime);   
	}

	@Override
	public void End() 
	{
		isRunnig = false;
	}

	@Override
	public boolean isRunnig() 
	{
		return isRunnig;
	}

	@Override
	public Point GetPos() 
	{
		// Point = End − f·(End − Start), with f = timer/Playtime capped at 1: start (0,0), end
		// (100,50), Playtime 1000, timer 250 gives (75,38). The same Point object is returned each
		// call.
		long Timetmp = Timer.Gettime();
		
		if(Timetmp == 0)
			isRunnig = false;
		
		double fInProzent;
		
		fInProzent = (double)Timetmp/Playtime;
		if(fInProzent > 1.0f)
			fInProzent = 1.0f;
		
	
		
		Position.x = (int) ((-1.0f) * fInProzent * (PositionEnd.x - PositionStart.x)) + PositionEnd.x; 
		Position.y = (int) ((-1.0f) * fInProzent * (PositionEnd.y - PositionStart.y)) + PositionEnd.y; 
		
		return Position;
	}

	
	public void SetTime(long Timetmp)
	{
		Playtime = Timetmp;
	}
	
	public void SetStartbreich(int Xtmp, int Ytmp)
	{
		PositionStart.x = Xtmp;
		PositionStart.y = Ytmp;
	}
	
	public void SetEndbreich(int Xtmp, int Ytmp)
	{
		PositionEnd.x = Xtmp;
		PositionEnd.y = Ytmp;
	}
}
