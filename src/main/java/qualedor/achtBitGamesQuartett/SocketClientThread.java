package qualedor.achtBitGamesQuartett;

/**
 * Only declared as a field of TheGameState; a network game runs through HTMLClient.
 */
public class SocketClientThread extends Thread {
}
