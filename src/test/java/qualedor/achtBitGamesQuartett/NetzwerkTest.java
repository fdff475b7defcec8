/*
 * Tests the network lobby and the network game against a SpielServerStandIn on port 8099. The test
 * itself plays the other player, ID 77, by sending HTTP POST requests. The app's replies come from
 * its own threads in real time, so Echtzeit mixes app frames with real sleeps. AntwortenDesServers
 * feeds reply texts straight into the listeners, with no server involved.
 */
package qualedor.achtBitGamesQuartett;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Test;

import qualedor.standin.SpielServerStandIn;

public class NetzwerkTest extends TestBasis {

	/**
	 * Every Peer request sends this as ID and the app's own ID as GEGNER.
	 */
	static final String PEER = "77";
	SpielServerStandIn Server;

	/**
	 * The server is stopped after each test, so the next test can open port 8099 again.
	 */
	@After
	public void StopServer()
	{
		if (Server != null)
			Server.Stop();
	}

	void StartMitServer() throws Exception
	{
		// The server is created before the app starts.
		Server = new SpielServerStandIn(8099);
		Start();
	}

	/**
	 * The test as the other player: one request to the server stand-in.
	 */
	static String Peer(String Text) throws Exception
	{
		// Each call opens a new connection. setDoOutput makes it a POST of the form text, and the
		// whole reply is read back as UTF-8.
		HttpURLConnection Verbindung = (HttpURLConnection) new URL("http://127.0.0.1:8099/quartett").openConnection();
		Verbindung.setDoOutput(true);
		Verbindung.getOutputStream().write((Text + "&ID=" + PEER + "&GEGNER=" + CEnumStates.GetID()).getBytes(StandardCharsets.UTF_8));
		ByteArrayOutputStream Antwort = new ByteArrayOutputStream();
		try (InputStream Eingang = Verbindung.getInputStream())
		{
			Eingang.transferTo(Antwort);
		}
		return Antwort.toString("UTF-8");
	}

	/**
	 * Runs the app in real time (its server replies come in real time) until the condition holds.
	 */
	void Echtzeit(long ms, java.util.function.BooleanSupplier Bedingung) throws Exception
	{
		// The deadline is wall-clock milliseconds. Each pass runs one frame of app time, then
		// sleeps 10 ms so the real-time replies can arrive. An AssertionError is thrown once the
		// deadline passes.
		long Ende = System.nanoTime() / 1000000 + ms;
		while (!Bedingung.getAsBoolean())
		{
			if (System.nanoTime() / 1000000 > Ende)
				throw new AssertionError("not reached in " + ms + " ms");
			Frames(GameView.FRAMEZEIT);
			Thread.sleep(10);
		}
	}

	/**
	 * The peer waits for the app's message with this action; returns its values.
	 */
	String[] PeerEmpfange(int nAktion) throws Exception
	{
		// Messages pile up across polls, because one BEFEHL=116 reply can carry several entries
		// split by '&'. An entry matches on "action/". The entry found is split by '/', so index 0
		// is the action and the values follow, as with the seed at [1] for action 2.
		List<String> Empfangen = new ArrayList<String>();
		Echtzeit(10000, () -> {
			try
			{
				for (String Nachricht : Peer("BEFEHL=116").split("&"))
					Empfangen.add(Nachricht);
			}
			catch (Exception e)
			{
				throw new AssertionError(e);
			}
			return Empfangen.stream().anyMatch(n -> n.startsWith(nAktion + "/"));
		});
		return Empfangen.stream().filter(n -> n.startsWith(nAktion + "/")).findFirst().get().split("/");
	}

	@Test
	public void LobbyLoginSpielerlisteUndVerbinden() throws Exception
	{
		StartMitServer();
		// The stored name "Ann Lee&Co=1" reaches the server as "AnnLeeCo1", without the space, '&'
		// or '='. The position string is built from the 52.5 north and 13.25 east that Start
		// gives.
		CEnumStates.Einstellungen.edit().putString(TheMenueState.Name, "Ann Lee&Co=1").commit();
		Tap(270, 415);
		Frames(2000);
		Tap(270, 550);
		Echtzeit(10000, () -> View.Menue.nMenuSeite == TheMenueState.SELECTPLAYER);
		assertEquals("AnnLeeCo1", Server.Spielerliste.get(Integer.toString(CEnumStates.GetID())).Name);
		assertEquals("52501325", Server.Spielerliste.get(Integer.toString(CEnumStates.GetID())).Position);
		assertFalse(View.Menue.NetPlayer[0].bInit);
		// BEFEHL=112 signs the peer in as Bob. The app's player list then fills slot 0 on a later
		// poll.
		Peer("BEFEHL=112&PARAMETER1=Bob&PARAMETER2=4811");
		Echtzeit(10000, () -> View.Menue.NetPlayer[0].bInit);
		assertEquals("Bob", View.Menue.NetPlayer[0].Name);
		Frames(GameView.FRAMEZEIT);
		// Tapping the first list entry asks for a connection and shows WAITFORCONNET.
		Tap(270, 220);
		assertEquals(TheMenueState.WAITFORCONNET, View.Menue.nMenuSeite);
		// The peer polls BEFEHL=113 until it gets the app's request, which starts with
		// playokUClient, the app ID and its name. The app then ends up as the server side of the
		// game, with the peer as opponent.
		Echtzeit(10000, () -> {
			try
			{
				return Peer("BEFEHL=113").startsWith("playokUClient&" + CEnumStates.GetID() + "&AnnLeeCo1");
			}
			catch (Exception e)
			{
				throw new AssertionError(e);
			}
		});
		Echtzeit(10000, () -> View.nZustand == GameView.SPIEL);
		assertTrue(CEnumStates.GetNetwerkplayServer());
		assertEquals(PEER, CEnumStates.GetGegenPlayerID());
	}

	@Test
	public void NetzwerkspielGegenPeer() throws Exception
	{
		StartMitServer();
		Peer("BEFEHL=112&PARAMETER1=Bob&PARAMETER2=0");
		// The app's ID is put into the server's list directly, with no menu login.
		Server.Spielerliste.put(Integer.toString(CEnumStates.GetID()), new SpielServerStandIn.Spieler());
		// the app as the network server side against the test
		CEnumStates.SetNetwerkplay(true);
		CEnumStates.SetNetwerkplayServer(true);
		CEnumStates.SetGegenPlayerID(PEER);
		// With the network flags set, bExitState lets the game start without any menu taps.
		View.Menue.bExitState = true;
		// The handshake runs in a fixed order. The app sends 2 with the seed, the peer answers 3,
		// the app sends 4, the peer answers 5, the app sends 6, and the peer sends 26. Only after
		// that is it the player's turn, with Netinfo bit 8 set.
		int nSeed = Integer.parseInt(PeerEmpfange(2)[1]);
		Peer("BEFEHL=3&PARAMETER1=0&PARAMETER2=0");
		PeerEmpfange(4);
		Peer("BEFEHL=5&PARAMETER1=0&PARAMETER2=0");
		PeerEmpfange(6);
		Peer("BEFEHL=26&PARAMETER1=0&PARAMETER2=0");
		TheGameState Spiel = View.Spiel;
		Echtzeit(10000, () -> Spiel.nState == 100 && Spiel.DeckSpieler.nDrawModus == 1 && (Spiel.Netinfo & 8) != 0);
		// both sides deal alike: the peer holds slots 16 to 31 of the shuffled cards
		List<Integer> Karten = new ArrayList<Integer>();
		for (int i = 0; i < 32; i++)
			Karten.add(i);
		// A list of 0..31 shuffled with Random(seed) must give the app's own deal. Slots 0 to 15
		// belong to the app and 16 to 31 to the peer.
		Collections.shuffle(Karten, new Random(nSeed));
		for (int i = 0; i < 16; i++)
		{
			assertEquals((int) Karten.get(i), Spiel.DeckSpieler.GetKartenNummer(i));
			assertEquals((int) Karten.get(16 + i), Spiel.DeckGegenSpieler.GetKartenNummer(i));
		}
		// the server side chooses first
		Tap(250, 459 + 64 + 30);
		// The tap hits row 1 at y 459 + 64 + 30. Action 7 carries the app's current card at [1]
		// and the row at [2].
		String[] Wahl = PeerEmpfange(7);
		assertEquals(Integer.toString(Karten.get(0)), Wahl[1]);
		assertEquals("1", Wahl[2]);
		// State 23 means the app won the round, 24 that it lost. BEFEHL=21 from the peer lets the
		// round go on.
		Echtzeit(20000, () -> Spiel.nState == 23 || Spiel.nState == 24);
		boolean bAppGewinnt = Spiel.nState == 23;
		Peer("BEFEHL=21&PARAMETER1=0&PARAMETER2=0");
		if (bAppGewinnt)
		{
			// After a win the app sends 17 and the peer answers 18. The app then holds 16 + 1 = 17
			// cards.
			PeerEmpfange(17);
			Peer("BEFEHL=18&PARAMETER1=0&PARAMETER2=0");
			Echtzeit(10000, () -> Spiel.nState == 100 && (Spiel.Netinfo & 8) != 0);
			assertEquals(17, Spiel.DeckSpieler.GetAnzKarten());
		}
		else
		{
			// the winner chooses next: the peer's choice reaches the app as action 20
			PeerEmpfange(18);
			Peer("BEFEHL=17&PARAMETER1=0&PARAMETER2=0");
			// After winning its own card 16, the peer's current card is slot 17, and it picks row
			// 2. The app's deck drops from 16 to 15.
			Peer("BEFEHL=7&PARAMETER1=" + Karten.get(17) + "&PARAMETER2=2");
			Echtzeit(10000, () -> Spiel.nState == 137 || Spiel.nState == 138);
			assertEquals(2, Spiel.nKartenEigenschfttest);
			assertEquals(15, Spiel.DeckSpieler.GetAnzKarten());
		}
	}

	@Test
	public void AntwortenDesServers()
	{
		Start();
		TheMenueState Menue = View.Menue;
		Menue.nMenuSeite = TheMenueState.SELECTPLAYER;
		// Each entry is read as Name/ID, and the trailing newline is dropped. "kaputt" and
		// "Cid/x/y" are skipped, so Dan lands in slot 2 and slot 3 stays empty.
		Menue.HtmlListener("Ann/12&Bob/7&kaputt&Cid/x/y&Dan/3\n");
		assertEquals("Ann", Menue.NetPlayer[0].Name);
		assertEquals(12, Menue.NetPlayer[0].ID);
		assertEquals("7", Menue.NetPlayer[1].str_ID_netplayer);
		assertEquals("Dan", Menue.NetPlayer[2].Name);
		assertFalse(Menue.NetPlayer[3].bInit);
		// A reply with no players clears slot 0 but leaves Bob in slot 1.
		Menue.HtmlListener("Kein Spieler");
		assertFalse(Menue.NetPlayer[0].bInit);
		assertEquals("Bob", Menue.NetPlayer[1].Name);
		// playokUClient makes the app the client side. Everything after the ID becomes the
		// opponent's name, so "Ann&Bob" stays in one piece.
		Menue.HtmlListener("playokUClient&42&Ann&Bob");
		assertFalse(CEnumStates.GetNetwerkplayServer());
		assertTrue(CEnumStates.GetNetwerkplay());
		assertEquals("Ann&Bob", CEnumStates.GegenPlayerName);
		assertEquals(TheMenueState.STARTGAMENETGAME, Menue.nTrefferTouchMenue);

		Menue.nMenuSeite = TheMenueState.WAITFORCONNET;
		// Only on WAITFORCONNET does playokUServer turn the app into the server side, with 43 as
		// the opponent.
		Menue.HtmlListener("playokUServer&43&Cid");
		assertTrue(CEnumStates.GetNetwerkplayServer());
		assertEquals("43", CEnumStates.GetGegenPlayerID());

		// a reply on another page changes nothing
		Menue.nMenuSeite = TheMenueState.HELP;
		Menue.nTrefferTouchMenue = TheMenueState.NOTOUCH;
		Menue.HtmlListener("playokUClient&44&Dan");
		assertEquals("43", CEnumStates.GetGegenPlayerID());
		assertEquals(TheMenueState.NOTOUCH, Menue.nTrefferTouchMenue);

		Menue.nMenuSeite = TheMenueState.NETZWERKGAMEWAIT;
		// On NETZWERKGAMEWAIT, a reply that is not understood sends the menu back to the title
		// page.
		Menue.HtmlListener("Fehler");
		assertEquals(TheMenueState.STARTGAME, Menue.nMenuSeite);

		// the game's messages: only the server's message reply, the peer's 7 as action 20
		KartenSpielkommunikationsThread Kommunikation = new KartenSpielkommunikationsThread(View.Spiel, new CComputerspieler());
		// A player list is not a game reply, so nothing is queued. In a "Nachricht" reply, each
		// entry is queued as action/value/value.
		Kommunikation.HtmlListener("Ann/12&Bob/7");
		assertEquals(0, Kommunikation.Eingang.size());
		Kommunikation.HtmlListener("Nachricht&7/5/3&21/5/9");
		assertEquals(20, Kommunikation.Eingang.poll()[0]);
		assertEquals(21, Kommunikation.Eingang.poll()[0]);
	}
}
