package qualedor.achtBitGamesQuartett;

/**
 * A point in the 540 x 850 layout units of the game.
 */
public class Point {

	public int x;
	public int y;

	public Point()
	{
		x = 0;
		y = 0;
	}

	public Point(int xtmp, int ytmp)
	{
		x = xtmp;
		y = ytmp;
	}

	public int n_Get_X()
	{
		return x;
	}

	public void Set_X(int xtmp)
	{
		x = xtmp;
	}
}
