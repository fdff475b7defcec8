package qualedor.achtBitGamesQuartett;

/**
 * Whoever HTMLClient hands each reply of the game's server to.
 */
public interface CStateSuper {

	public void HtmlListener(String ServerAnser);
}
