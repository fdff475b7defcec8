package qualedor.achtBitGamesQuartett;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Carries the exchange between TheGameState and its opponent: what TheGameState sends goes to
 * the computer, or in a network game through HTMLClient and the server to the other player; what
 * the opponent sends reaches TheGameState.KommunikationsThreadListener on the main thread, in the
 * order sent. The opponent's choice (its action 7) arrives as action 20.
 */
public class KartenSpielkommunikationsThread extends Thread implements CStateSuper {

	public static final String NACHRICHT = "Nachricht";
	// Befehl, mit dem der Thread den Server nach den Nachrichten des Gegners fragt
	public static final int ABFRAGE = 116;

	TheGameState theGameState;
	CComputerspieler Computer;
	LinkedBlockingQueue<int[]> Eingang = new LinkedBlockingQueue<int[]>();
	Handler Hauptthread = new Handler(Looper.getMainLooper());

	public KartenSpielkommunikationsThread(TheGameState theGameStatetmp, CComputerspieler Computertmp)
	{
		theGameState = theGameStatetmp;
		Computer = Computertmp;
		setDaemon(true);
	}

	static boolean Netzwerkspiel()
	{
		return CEnumStates.GetNetwerkplay() && CEnumStates.GetPlaymode() == 400;
	}

	public void Send(int nAktion, int nWert)
	{
		Send(nAktion, nWert, 0);
	}

	public void Send(int nAktion, int nWert, int nEigenschaft)
	{
		if (Netzwerkspiel())
			CEnumStates.GetHtmlClient().SetHtmlSendText("BEFEHL=" + CEnumStates.StateAsStr(nAktion) + "&PARAMETER1=" + nWert + "&PARAMETER2=" + nEigenschaft);
		else
			Computer.Empfange(nAktion, nWert, nEigenschaft);
	}

	/**
	 * What the opponent sent, to be delivered.
	 */
	public void Empfange(int nAktion, int nWert, int nEigenschaft)
	{
		if (nAktion == 7)
			nAktion = 20;
		Eingang.add(new int[] {nAktion, nWert, nEigenschaft});
	}

	/**
	 * 0 drops what is waiting to be delivered.
	 */
	public void SetAktion(int nAktion)
	{
		if (nAktion == 0)
			Eingang.clear();
	}

	/**
	 * The server's reply to ABFRAGE: "Nachricht&aktion/wert/eigenschaft&..."; other replies are
	 * not for the game.
	 */
	@Override
	public void HtmlListener(String ServerAnser)
	{
		String[] Teile = ServerAnser.trim().split("&");
		if (!Teile[0].equals(NACHRICHT))
			return;
		for (int i = 1; i < Teile.length; i++)
		{
			String[] Werte = Teile[i].split("/");
			Empfange(Integer.parseInt(Werte[0]), Integer.parseInt(Werte[1]), Integer.parseInt(Werte[2]));
		}
	}

	@Override
	public void run()
	{
		try
		{
			while (true)
			{
				int[] Nachricht = Eingang.poll(500, TimeUnit.MILLISECONDS);
				if (Nachricht != null)
					Hauptthread.post(() -> theGameState.KommunikationsThreadListener(Nachricht[0], Nachricht[1], Nachricht[2]));
				else if (Netzwerkspiel())
					CEnumStates.GetHtmlClient().SetHtmlSendText("BEFEHL=" + CEnumStates.StateAsStr(ABFRAGE));
			}
		}
		catch (InterruptedException e)
		{
			return;
		}
	}
}
