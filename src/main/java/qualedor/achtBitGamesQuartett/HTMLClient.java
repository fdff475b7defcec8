package qualedor.achtBitGamesQuartett;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Talks to the game's server over HTTP: each text given to SetHtmlSendText is sent in order,
 * with this player's ID and, for a game, the opponent's, and the reply's text goes to the
 * listener on the main thread.
 */
public class HTMLClient extends Thread {

	LinkedBlockingQueue<String> Auftraege = new LinkedBlockingQueue<String>();
	Handler Hauptthread = new Handler(Looper.getMainLooper());
	volatile CStateSuper Listener;
	String ServerAdresse;
	String PlayerID;
	String GegnerID = "";

	public HTMLClient(String ServerAdressetmp)
	{
		ServerAdresse = ServerAdressetmp;
		SetPlayerID();
		setDaemon(true);
	}

	public void SetListener(CStateSuper Listenertmp)
	{
		Listener = Listenertmp;
	}

	public void SetPlayerID()
	{
		PlayerID = "&ID=" + CEnumStates.GetID();
	}

	public void SetGegenerID()
	{
		GegnerID = "&GEGNER=" + CEnumStates.GetGegenPlayerID();
	}

	public void SetHtmlSendText(String Texttmp)
	{
		Auftraege.add(Texttmp);
	}

	@Override
	public void run()
	{
		while (true)
		{
			try
			{
				String Antwort = Senden(Auftraege.take() + PlayerID + GegnerID);
				Hauptthread.post(() -> {
					CStateSuper Listenertmp = Listener;
					if (Listenertmp != null)
						Listenertmp.HtmlListener(Antwort);
				});
			}
			catch (IOException e)
			{
				// Server nicht erreichbar: die Seite wartet weiter und fällt nach ihrer Zeit zurück
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	String Senden(String Texttmp) throws IOException
	{
		HttpURLConnection Verbindung = (HttpURLConnection) new URL(ServerAdresse).openConnection();
		try
		{
			Verbindung.setConnectTimeout(5000);
			Verbindung.setReadTimeout(5000);
			Verbindung.setDoOutput(true);
			Verbindung.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream Ausgang = Verbindung.getOutputStream())
			{
				Ausgang.write(Texttmp.getBytes(StandardCharsets.UTF_8));
			}
			ByteArrayOutputStream Antwort = new ByteArrayOutputStream();
			try (InputStream Eingang = Verbindung.getInputStream())
			{
				byte[] Puffer = new byte[1024];
				for (int n; (n = Eingang.read(Puffer)) > 0; )
					Antwort.write(Puffer, 0, n);
			}
			return Antwort.toString("UTF-8");
		}
		finally
		{
			Verbindung.disconnect();
		}
	}
}
