package qualedor.achtBitGamesQuartett;

/**
 * A path that a point runs along over time: GetPos gives where it stands now.
 */
public interface CPointArray {

	public void Start();

	public void End();

	public boolean isRunnig();

	public Point GetPos();
}
