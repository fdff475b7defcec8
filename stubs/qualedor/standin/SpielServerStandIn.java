/*
 * Stand-in for the game's server, not part of the app: that server is not rebuilt. A small HTTP
 * server on this machine (127.0.0.1) that keeps the logged-in players, answers the menu's
 * commands 112 to 115 from what the players really sent, and passes the game's messages from one
 * player to the other (the app's HTMLClient and KartenSpielkommunikationsThread).
 * Start: mvn -q test-compile exec:java -Dexec.mainClass=qualedor.standin.SpielServerStandIn [-Dexec.args="--port 8099"]
 */
package qualedor.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SpielServerStandIn {

	public static class Spieler
	{
		public String Name;
		public String Position;
		String GewaehltVon;
		boolean bClientInformiert;
		boolean bImSpiel;
		List<String> Nachrichten = new ArrayList<String>();
	}

	public final Map<String, Spieler> Spielerliste = new LinkedHashMap<String, Spieler>();
	HttpServer Server;

	public static void main(String[] args) throws IOException
	{
		int nPort = args.length >= 2 && args[0].equals("--port") ? Integer.parseInt(args[1]) : 8099;
		new SpielServerStandIn(nPort);
		System.out.println("Server stand-in on 127.0.0.1:" + nPort);
	}

	public SpielServerStandIn(int nPort) throws IOException
	{
		Server = HttpServer.create(new InetSocketAddress("127.0.0.1", nPort), 0);
		Server.createContext("/quartett", this::Anfrage);
		Server.start();
	}

	public void Stop()
	{
		Server.stop(0);
	}

	void Anfrage(HttpExchange Austausch) throws IOException
	{
		Map<String, String> Parameter = new HashMap<String, String>();
		for (String Paar : new String(Austausch.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
		{
			String[] Teile = Paar.split("=", 2);
			if (Teile.length == 2)
				Parameter.put(Teile[0], URLDecoder.decode(Teile[1], StandardCharsets.UTF_8));
		}
		byte[] Antwort = Antwort(Parameter).getBytes(StandardCharsets.UTF_8);
		Austausch.sendResponseHeaders(200, Antwort.length);
		try (OutputStream Ausgang = Austausch.getResponseBody())
		{
			Ausgang.write(Antwort);
		}
	}

	synchronized String Antwort(Map<String, String> Parameter)
	{
		String ID = Parameter.get("ID");
		int nBefehl = Integer.parseInt(Parameter.get("BEFEHL"));
		String Parameter1 = Parameter.getOrDefault("PARAMETER1", "");
		String Parameter2 = Parameter.getOrDefault("PARAMETER2", "");
		// Login
		if (nBefehl == 112)
		{
			Spieler Neu = new Spieler();
			Neu.Name = Parameter1;
			Neu.Position = Parameter2;
			return Spielerliste.put(ID, Neu) == null ? "add Player" : "dont Add Player";
		}
		Spieler Ich = Spielerliste.get(ID);
		if (Ich == null)
			return "Kein Spieler";
		// Nachrichten des Spiels: an den Gegner weitergeben, abholen mit 116
		if (nBefehl < 100)
		{
			Spieler Gegner = Spielerliste.get(Parameter.get("GEGNER"));
			if (Gegner != null)
				Gegner.Nachrichten.add(nBefehl + "/" + Parameter1 + "/" + Parameter2);
			return "OK";
		}
		if (nBefehl == 116)
		{
			StringBuilder Nachrichten = new StringBuilder("Nachricht");
			for (String Nachricht : Ich.Nachrichten)
				Nachrichten.append('&').append(Nachricht);
			Ich.Nachrichten.clear();
			return Nachrichten.toString();
		}
		// Ein anderer hat diesen Spieler gewählt: er wird Client
		if (Ich.GewaehltVon != null && !Ich.bClientInformiert)
		{
			Ich.bClientInformiert = true;
			Ich.bImSpiel = true;
			return "playokUClient&" + Ich.GewaehltVon + "&" + Spielerliste.get(Ich.GewaehltVon).Name;
		}
		if (nBefehl == 114)
		{
			Spieler Gewaehlt = Spielerliste.get(Parameter1);
			if (Gewaehlt != null && Gewaehlt.GewaehltVon == null)
				Gewaehlt.GewaehltVon = ID;
		}
		if (nBefehl == 114 || nBefehl == 115)
		{
			for (Map.Entry<String, Spieler> Eintrag : Spielerliste.entrySet())
			{
				if (ID.equals(Eintrag.getValue().GewaehltVon) && Eintrag.getValue().bClientInformiert)
				{
					Ich.bImSpiel = true;
					return "playokUServer&" + Eintrag.getKey() + "&" + Eintrag.getValue().Name;
				}
			}
		}
		if (nBefehl == 113)
		{
			StringBuilder Liste = new StringBuilder();
			for (Map.Entry<String, Spieler> Eintrag : Spielerliste.entrySet())
			{
				if (!Eintrag.getKey().equals(ID) && !Eintrag.getValue().bImSpiel)
					Liste.append(Liste.length() > 0 ? "&" : "").append(Eintrag.getValue().Name).append('/').append(Eintrag.getKey());
			}
			return Liste.length() > 0 ? Liste.toString() : "Kein Spieler";
		}
		return "warte";
	}
}
