/*
 * Runs one match of a two-player card comparison game, either over the network, against the
 * computer (play mode 401) or as a swipe-through card viewer (play mode 402). Each frame, RunGame
 * advances the numbered state machine, then runs the computer player and the deck logic, and then
 * draws the decks, the score, the countdown and the exit dialog. Touch and back-key handlers, deck
 * animation callbacks (KartenDeckListener) and messages from the communication thread
 * (KommunikationsThreadListener) move nState forward. Both decks are handed the same card
 * instances and shuffled with one shared seed, then dealt the complementary index ranges 0–15 and
 * 16–31. A state stored with bit 0x80 set is parked until a deck callback clears the bit, and
 * Netinfo gathers opponent flags that the waiting states poll.
 */
package qualedor.achtBitGamesQuartett;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Owns both decks, the computer player and the communication thread, and holds all state for the
 * current match.
 */
public class TheGameState {
	/**
	 * Netinfo bit flags. NETINFO_ICHWARTE is 0, so passing it to SetNetinfo changes no bit and
	 * only restarts Timer_Netinfo; the other values are distinct bits that can be combined.
	 */
	public static final int NETINFO_ICHWARTE = 0;
	public static final int NETINFO_ESWIRDGESPIELT = 1;
	public static final int NETINFO_GEGNERHATVERSTANDEN = 2;
	public static final int NETINFO_GEGNERFERTIGFUERNACHSTERUNDE = 4;
	public static final int NETINFO_GEGNERSTARTET = 8;
	/**
	 * The local player's deck; the opponent's deck holds the other half of the same cards.
	 */
	public CSpielkartendeck DeckSpieler;
	public CSpielkartendeck DeckGegenSpieler;
	public CComputerspieler Computer;
	public SocketServerThread Server;
	public SocketClientThread Client;
	public KartenSpielkommunikationsThread KommunikationsThread;
	private GameView theGameView;
	public DebugHelp DebugHelpAusgabe;
	/**
	 * Shuffle seed from myRandom(10, 30), so it lies in 10..29; it is sent to the opponent so both
	 * sides shuffle identically.
	 */
	int randSpielRandom;
	/**
	 * Current state. Starting at 1 matches no StateMaschine case; a value with bit 0x80 set also
	 * matches none, so that state waits until ActivatedNextState clears the bit.
	 */
	int nState = 1;

	CLeveldaten LevelDaten;
	CButton btn_ExitOK;
	CLinearVectorCPointArray btn_ExitOK_array;
	CButton btn_ExitNO;
	CLinearVectorCPointArray btn_ExitNO_array;
	Typeface Font_Eigenschaft;
	Typeface Font_Eigenschaft2;
	Typeface Font_Eigenschaft3;
	Paint paint_Text;
	Paint paint_Zeit;
	Paint paint_Punkte;
	Point TouchPointStart = new Point();
	Point TouchPointEnd = new Point();
	Point TouchPointGeste = new Point();

	/**
	 * Opponent property choice (command 20) that arrived outside state 101; -1 means nothing is
	 * buffered. State 101 replays it and resets it to -1.
	 */
	int nKartenEigenschfttestSave = -1;
	/**
	 * Index of the card property being compared in the current round.
	 */
	int nKartenEigenschfttest;
	CSpielkarte Kartetmp;
	/**
	 * nArbeit1tmp is set by VergleichKarten and passed to the deck's result animation; see that
	 * method for its values.
	 */
	int nArbeit1tmp, nArbeit2tmp, nArbeit3tmp;

	boolean bRundelaueftPlayer = false;
	boolean bRundelaueftGegner = false;
	/**
	 * Absolute deadline in milliseconds for the current turn; GameLogic auto-plays and drawZeit
	 * counts down against it.
	 */
	long PlayTime;
	/**
	 * Time of the last gesture sample, used to throttle move and up evaluation.
	 */
	long TouchTime;
	/**
	 * Score text stays hidden until deck callback 5 sets this; ResetLevel clears it.
	 */
	boolean bdrawPunkte;

	boolean b_btn_ExitShow = false;
	/**
	 * Cleared at the start of every StateMaschine call and set again only in states 27, 100 and
	 * 101, so the exit dialog can open only while a choice or card browsing is awaited.
	 */
	boolean b_TouchExitOk = false;

	//---------------------------------------------------------------------------------------
	public TheGameState(GameView theGameViewtmp) {
		// Init runs before InitLevel so that the computer player and the communication thread
		// exist before any level data is built.
		theGameView = theGameViewtmp;
		Init();
		InitLevel();

		// State 2 is replaced by 100 before any frame runs, so StateMaschine never executes state
		// 2 here; entering 100 through SetNextState gives a 25-second deadline via SwitchState.
		SetNextState(2);
		SetNextState(100);
		DeckSpieler.Setdraw(1);
	}

	//---------------------------------------------------------------------------------------
	public void InitLevel() {
		// Builds empty decks, paints and exit buttons only; cards are created and dealt later by
		// ResetLevel.
		Gameover = false;

		DeckSpieler = new CSpielkartendeck(this, theGameView);
		DeckGegenSpieler = new CSpielkartendeck(this, theGameView);
		// Paint Textzei1
		Font_Eigenschaft = Typeface.create("Arial", Typeface.NORMAL);
		paint_Text = new Paint();
		paint_Text.setColor(Color.BLACK);
		paint_Text.setTypeface(Font_Eigenschaft);
		paint_Text.setTextSize(30);
		paint_Text.setTextAlign(Align.LEFT);
		paint_Text.setAntiAlias(true);
		// Paint Textzeit
		Font_Eigenschaft2 = Typeface.create("Arial Black", Typeface.NORMAL);
		paint_Zeit = new Paint();
		paint_Zeit.setColor(Color.BLACK);
		paint_Zeit.setTypeface(Font_Eigenschaft);
		paint_Zeit.setTextSize(30);
		paint_Zeit.setTextAlign(Align.LEFT);
		paint_Zeit.setAntiAlias(true);
		// Paint Textpunkte
		Font_Eigenschaft3 = Typeface.create("Arial", Typeface.NORMAL);
		paint_Punkte = new Paint();
		paint_Punkte.setColor(Color.BLACK);
		paint_Punkte.setTypeface(Font_Eigenschaft);
		paint_Punkte.setTextSize(30);
		paint_Punkte.setTextAlign(Align.LEFT);
		paint_Punkte.setAntiAlias(true);
		// Buttonexit
		btn_ExitOK = new CButton(theGameView);
		btn_ExitOK.SetText("OK");
		btn_ExitOK.SetGrafik(R.drawable.button_menue);
		btn_ExitOK.SetPos(62, 500);
		btn_ExitOK.SetHight(50);
		btn_ExitOK_array = new CLinearVectorCPointArray();
		btn_ExitOK_array.SetTime(1000);
		btn_ExitOK_array.SetStartbreich(-500, 210);
		btn_ExitOK_array.SetEndbreich(100, 210);
		btn_ExitOK.SetPointArray(btn_ExitOK_array);
		// BUttonNo
		btn_ExitNO = new CButton(theGameView);
		btn_ExitNO.SetText("NO");
		btn_ExitNO.SetGrafik(R.drawable.button_menue);
		btn_ExitNO.SetPos(62, 500);
		btn_ExitNO.SetHight(50);
		btn_ExitNO_array = new CLinearVectorCPointArray();
		btn_ExitNO_array.SetTime(1000);
		btn_ExitNO_array.SetStartbreich(500, 270);
		btn_ExitNO_array.SetEndbreich(100, 270);
		btn_ExitNO.SetPointArray(btn_ExitNO_array);
	}

	// --------------------------------------------------------------------------------------
	public void ResetLevel() {
		// Puts a new match in place: clears the dialog and score flags, empties every slot of both
		// decks and rebuilds all cards from fresh CLeveldaten.
		Gameover = false;
		b_btn_ExitShow = false;
		b_TouchExitOk = false;
		bdrawPunkte=false;
		for (int nKarten2 = 0; nKarten2 < CLeveldaten.MAXKARTEN; nKarten2++) {
			DeckSpieler.LöscheKarte(nKarten2);
			DeckGegenSpieler.LöscheKarte(nKarten2);
		}

		LevelDaten = new CLeveldaten(theGameView);
		for (int nKarten = 0; nKarten < CLeveldaten.MAXKARTEN; nKarten++) {
			// Each card receives all MAXEIGENSCHAFT properties in index order, so property index n
			// means the same attribute on every card, which VergleichKarten relies on.
			CSpielkarte Karte = new CSpielkarte(theGameView);
			for (int nEigenschaft = 0; nEigenschaft < CLeveldaten.MAXEIGENSCHAFT; nEigenschaft++) {
				CSpielkarteneigenschaft Eigenschafttmp = LevelDaten.GetEigenschaft(nEigenschaft, nKarten);
				Karte.SetEigenschaft(Eigenschafttmp);
			}
			// weitere Initialisierung der Karte
			Karte.SetKartenText(LevelDaten.GetKartenText(nKarten));
			Karte.SetKartenName(LevelDaten.GetKartenName(nKarten));
			Karte.SetKartenNumberAsString(nKarten, LevelDaten.GetKartenNumberAsString(nKarten));
			Karte.SetGrafik_Bild(LevelDaten.GetBild(nKarten));
			// The same CSpielkarte instance is added to both decks; the later split decides which
			// side actually holds it.
			DeckSpieler.SetKarte(Karte);
			DeckGegenSpieler.SetKarte(Karte);
		}
		DeckSpieler.RechneKartenLevelAus();
		DeckSpieler.SetLevelDaten(LevelDaten);
		DeckGegenSpieler.SetLevelDaten(LevelDaten);
		Computer.SetKartenDeck(DeckGegenSpieler);
		// Spiel init
		randSpielRandom = myRandom(10, 30);
		// Network play. The server starts at state 2 (shuffle and send the seed); the client sits
		// in state 0, which StateMaschine ignores, until the server's messages move it on.
		if (CEnumStates.GetNetwerkplay()) {
			CEnumStates.GetHtmlClient().SetListener(KommunikationsThread);
			CEnumStates.GetHtmlClient().SetPlayerID();
			CEnumStates.GetHtmlClient().SetGegenerID();
			CEnumStates.SetPlaymode(400);
			if (CEnumStates.GetNetwerkplayServer()) {
				SetNextState(2);
				DeckSpieler.Setdraw(15);
				DeckGegenSpieler.Setdraw(0);
				Computer.SetKartenDeck(DeckGegenSpieler);
			} else {
				SetNextState(0);
				DeckSpieler.Setdraw(15);
				DeckGegenSpieler.Setdraw(0);
				Computer.SetKartenDeck(DeckGegenSpieler);
			}
		}

		// Local game against the computer: both decks are shuffled with the same seed and split
		// into slots 0–15 and 16–31, then state 6 plays the shuffle animation.
		if (CEnumStates.GetPlaymode() == 401) {
			SetNextState(6);
			DeckSpieler.KartenMischen(randSpielRandom);
			DeckGegenSpieler.KartenMischen(randSpielRandom);
			DeckSpieler.KartenAufteilen(0, 15);
			DeckGegenSpieler.KartenAufteilen(16, 31);
			DeckSpieler.SetBigGrafikNextKarte();
			DeckGegenSpieler.SetBigGrafikNextKarte();
			DeckSpieler.Setdraw(15);
			DeckGegenSpieler.Setdraw(0);
			Computer.SetKartenDeck(DeckGegenSpieler);
		}

		// Viewer mode: state 27 lets the player swipe through cards; no opponent turn is started.
		if (CEnumStates.GetPlaymode() == 402) {
			SetNextState(27);
			DeckSpieler.Setdraw(16);
			DeckGegenSpieler.Setdraw(0);
			CEnumStates.SetPlaymode(402);
			DeckSpieler.SetBigGrafikNextKarte();
			DeckGegenSpieler.SetBigGrafikNextKarte();
		}
		// Preset so that state 7 can proceed in local play, where no opponent sends start commands
		// 17 or 18.
		SetNetinfo(NETINFO_GEGNERSTARTET);
		PlayTime = System.currentTimeMillis();
		// Initial 90-second deadline; entering state 100 or 101 through SetNextState replaces it
		// with 25 seconds.
		PlayTime = PlayTime + (1000 * 90);
		// Debug
		DebugHelp.SetDebuginfo(0, 0);
		DebugHelp.SetDebuginfo(1, 0);
		DebugHelp.SetDebuginfo(2, 0);
	}

	//---------------------------------------------------------------------------------------
	public void Init() {
		DebugHelpAusgabe = new DebugHelp();

		// The communication thread is started before it is registered with the computer player,
		// and it receives this object so that it can call back into the state machine.
		Computer = new CComputerspieler();
		KommunikationsThread = new KartenSpielkommunikationsThread(this, Computer);
		KommunikationsThread.start();
		Computer.SetKommunikationListener(KommunikationsThread);
	}

	int Netinfo = NETINFO_ICHWARTE;
	long Timer_Netinfo;

	/**
	 * Adds flags without clearing existing ones; only the states that assign Netinfo directly
	 * reset it. The timestamp paces the seed resend in state 25.
	 */
	public void SetNetinfo(int nFlag) {
		Netinfo |= nFlag;
		Timer_Netinfo = System.currentTimeMillis();
	}

	/**
	 * Returns a value in [low, high) when low < high; for example, (10, 30) yields 10..29.
	 */
	public static int myRandom(int low, int high) {
		int x = (int) ((Math.random() * (high - low)) + low);
		return x;
	}

	//-------------------------------------------------------------------------------------------------
	public void RunGameTouchEventPlaymodeShow(MotionEvent event, float xd, float yd) {
		boolean bCheckrichtung = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			TouchPointStart.x = (int) (event.getX() / xd);
			TouchPointStart.y = (int) (event.getY() / yd);
			TouchTime = System.currentTimeMillis();
			if (b_btn_ExitShow) {
				if (btn_ExitOK.TouchEventTest(TouchPointStart)) {
					Gameover = true;
				}
				if (btn_ExitNO.TouchEventTest(TouchPointStart)) {
					b_btn_ExitShow = false;
				}
			}
			// A tap in the top band (y < 90) toggles the exit dialog, but only while b_TouchExitOk
			// allows it; otherwise the dialog is closed.
			if (TouchPointStart.y < 90) {
				if (b_TouchExitOk) {
					if (b_btn_ExitShow == false) {
						b_btn_ExitShow = true;
						btn_ExitOK_array.Start();
						btn_ExitNO_array.Start();
					} else {
						b_btn_ExitShow = false;
					}
				} else {
					b_btn_ExitShow = false;
				}
			}
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Movement is sampled at most every 250 ms. The start point is then moved to the
			// current position, so each sample measures only the motion since the previous sample.
			if (TouchTime + 250 <= System.currentTimeMillis()) {
				// berrechnen und anzeigen
				TouchPointEnd.x = (int) (event.getX() / xd);
				TouchPointEnd.y = (int) (event.getY() / yd);
				// Geste is start minus end, so a positive x means the finger moved left.
				TouchPointGeste.x = TouchPointStart.x - TouchPointEnd.x;
				TouchPointGeste.y = TouchPointStart.y - TouchPointEnd.y;
				bCheckrichtung = true;
				// Daten für nächste auswertung zurücksetzen
				TouchPointStart.x = (int) (event.getX() / xd);
				TouchPointStart.y = (int) (event.getY() / yd);
				TouchTime = System.currentTimeMillis();
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// On release, a final sample is taken only if at least 100 ms have passed since the
			// last one.
			if (TouchTime + 100 <= System.currentTimeMillis()) {
				// berrechnen und anzeigen
				TouchPointEnd.x = (int) (event.getX() / xd);
				TouchPointEnd.y = (int) (event.getY() / yd);
				TouchPointGeste.x = TouchPointStart.x - TouchPointEnd.x;
				TouchPointGeste.y = TouchPointStart.y - TouchPointEnd.y;
				bCheckrichtung = true;
				// Daten für nächste auswertung zurücksetzen
				TouchPointStart.x = (int) (event.getX() / xd);
				TouchPointStart.y = (int) (event.getY() / yd);
				TouchTime = System.currentTimeMillis();
			}
		}
		// Only in state 27, and only when horizontal motion dominates: a left swipe (for example
		// start x 300, end 150, Geste 150 > 0) goes to state 28 with animation 18, and a right
		// swipe goes to state 29 with animation 19. Vertical swipes, and swipes with equal x and y
		// magnitudes, are ignored. The deck reports 18 or 19 back through KartenDeckListener.
		if (bCheckrichtung && nState == 27) {
			int nAbstandX = TouchPointGeste.x;
			int nAbstandY = TouchPointGeste.y;
			int nAbstandX_Absolut = nAbstandX;
			if (nAbstandX_Absolut < 0)
				nAbstandX_Absolut *= -1;
			int nAbstandY_Absolut = nAbstandY;
			if (nAbstandY_Absolut < 0)
				nAbstandY_Absolut *= -1;
			if (nAbstandX_Absolut > nAbstandY_Absolut) {
				// horicontale Auswertung
				if (nAbstandX < 0) {
					SetNextState(29);
					DeckSpieler.Setdraw(19);
				}
				if (nAbstandX > 0) {
					SetNextState(28);
					DeckSpieler.Setdraw(18);
				}

			}
		}

	}

	//-------------------------------------------------------------------------------------------------
	public void RunGameTouchEventGeste(MotionEvent event, float xd, float yd) {
		CSpielkarte Karte = DeckSpieler.GetKarte();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			TouchPointStart.x = (int) (event.getX() / xd);
			TouchPointStart.y = (int) (event.getY() / yd);
			TouchTime = System.currentTimeMillis();
			if (b_btn_ExitShow) {
				if (btn_ExitOK.TouchEventTest(TouchPointStart)) {
					Gameover = true;
				}
				if (btn_ExitNO.TouchEventTest(TouchPointStart)) {
					b_btn_ExitShow = false;
				}
			}
			if (TouchPointStart.y < 90) {
				// A top-band tap also toggles the debug overlay, whatever the state.
				if (DebugHelp.GetDebugDisPlay()) {
					DebugHelp.SetDebugDisPlay(false);
				} else {
					DebugHelp.SetDebugDisPlay(true);
				}
				if (b_TouchExitOk) {
					if (b_btn_ExitShow == false) {
						b_btn_ExitShow = true;
						btn_ExitOK_array.Start();
						btn_ExitNO_array.Start();
					} else {
						b_btn_ExitShow = false;
					}
				} else {
					b_btn_ExitShow = false;
				}
			}
			// Touching the card area (y between 90 and 350) marks the card as held until ACTION_UP
			// clears it.
			if ((TouchPointStart.y > 90) && (TouchPointStart.y < 350)) {
				Karte.SetbKarteLandkarte(true);
			}
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Every move event is passed to the card, unthrottled; only the gesture bookkeeping
			// below is limited to one sample per 250 ms.
			Karte.Move((int) (event.getX() / xd), (int) (event.getY() / yd));
			if (TouchTime + 250 <= System.currentTimeMillis()) {
				// berrechnen und anzeigen
				TouchPointEnd.x = (int) (event.getX() / xd);
				TouchPointEnd.y = (int) (event.getY() / yd);
				TouchPointGeste.x = TouchPointStart.x - TouchPointEnd.x;
				TouchPointGeste.y = TouchPointStart.y - TouchPointEnd.y;
				// Daten für nächste auswertung zurücksetzen
				TouchPointStart.x = (int) (event.getX() / xd);
				TouchPointStart.y = (int) (event.getY() / yd);
				TouchTime = System.currentTimeMillis();
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Clicks are delivered only in state 100, when the local player is choosing a
			// property; OnUp is delivered in every state.
			if (nState == 100) {
				Karte.Click((int) (event.getX() / xd), (int) (event.getY() / yd));
			}
			Karte.OnUp((int) (event.getX() / xd), (int) (event.getY() / yd));
			Karte.SetbKarteLandkarte(false);
		}
	}

	//-------------------------------------------------------------------------------------------------
	public void RunGameTouchEvent(MotionEvent event, float xd, float yd) {
		// Viewer mode (402) uses the swipe handler, and every other mode uses the card-interaction
		// handler.
		if (CEnumStates.GetPlaymode() == 402) {
			RunGameTouchEventPlaymodeShow(event, xd, yd);
		} else {
			RunGameTouchEventGeste(event, xd, yd);
		}
	}

	/****************************************************************************************************/

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed (returns true) and toggles the exit dialog under the
		// same rule as a top-band tap.
		boolean ReInfo = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ReInfo = true;
			if (b_TouchExitOk) {
				if (b_btn_ExitShow == false) {
					b_btn_ExitShow = true;
					btn_ExitOK_array.Start();
					btn_ExitNO_array.Start();
				} else {
					b_btn_ExitShow = false;
				}
			} else {
				b_btn_ExitShow = false;
			}
		}
		return ReInfo;
	}

	/****************************************************************************************************/
	// Karten Deck Listener
	public void KartenDeckListener(int nAktion) {
		// Callbacks from deck animations. Codes 4, 5, 7, 8 and 12 clear the 0x80 wait bit, which
		// resumes the state parked by SetNextStateWait.
		switch (nAktion) {
		case 2:
			SetNextState(13);
			break;
		case 3:
			SetNextState(12);
			break;
		case 4:
			ActivatedNextState();
			break;
		// When the shuffle finishes, the score becomes visible. A client sends command 26, which
		// the receiving side handles in KommunikationsThreadListener by entering state 100 with
		// NETINFO_GEGNERSTARTET set.
		case 5:
			bdrawPunkte=true;
			if (!CEnumStates.GetNetwerkplayServer()) {
				KommunikationsThread.Send(26, 0, 0);
			}
			ActivatedNextState();
			break;
		case 6:
			SetNextState(7);
			break;
		case 18:
		case 19:
			SetNextState(27);
			DeckSpieler.NextKarte();
			// weiter zur Aktivierung des nächsten Zustands
		case 7:
		case 8:
		case 12:
			ActivatedNextState();
			break;
		}
	}

	/****************************************************************************************************/
	public void KommunikationsThreadListener(int nAktion, int nWert, int nEigenschaft) {
		// Handles opponent messages. Setup trace: server state 2 sends 2 with the seed; the client
		// shuffles, replies 3 and waits in 101. Server state 4 deals and sends 4; the client deals
		// the mirrored ranges and replies 5. The server answers 6, and both sides enter state 6.
		switch (nAktion) {
		// Datencommands
		case 2:
			DeckSpieler.KartenMischen(nWert);
			DeckGegenSpieler.KartenMischen(nWert);
			KommunikationsThread.Send(3, 0, 0);
			SetNextState(101);
			break;
		case 3:
			SetNextState(4);
			break;
		case 4:
			// The ranges are swapped relative to the sender, so each side's own deck matches the
			// other side's opponent deck.
			DeckSpieler.KartenAufteilen(16, 31);
			DeckGegenSpieler.KartenAufteilen(0, 15);
			DeckSpieler.SetBigGrafikNextKarte();
			DeckGegenSpieler.SetBigGrafikNextKarte();
			if (!CEnumStates.GetNetwerkplayServer()) {
				KommunikationsThread.Send(5, 0, 0);
			}
			SetNextState(101);
			break;
		case 5:
			KommunikationsThread.Send(6, 0, 0);
			SetNextState(6);
			break;
		case 6:
			SetNextState(6);
			break;
		// Controlcommand
		case 11:
			DebugHelp.SetBitDebuginfo(0, 2);
			SetNetinfo(NETINFO_GEGNERHATVERSTANDEN);
			break;
		case 13:
			DebugHelp.SetBitDebuginfo(0, 4);
			SetNetinfo(NETINFO_GEGNERHATVERSTANDEN);
			break;
		case 17:
			DebugHelp.SetBitDebuginfo(0, 8);
			SetNetinfo(NETINFO_GEGNERSTARTET);
			break;
		case 18:
			DebugHelp.SetBitDebuginfo(0, 16);
			SetNetinfo(NETINFO_GEGNERSTARTET);
			break;
		case 20:
			// The opponent's chosen property is acted on at once if this side is waiting in state
			// 101; otherwise it is buffered for state 101 to replay.
			if (nState == 101) {
				nKartenEigenschfttest = nEigenschaft;
				SetNextState(22);
			} else {
				nKartenEigenschfttestSave = nEigenschaft;
			}
			break;
		case 21:
			// The opponent is ready for the next round; states 23 and 24 poll this flag.
			bRundelaueftGegner = false;
			DebugHelp.SetBitDebuginfo(0, 1);
			SetNetinfo(NETINFO_GEGNERFERTIGFUERNACHSTERUNDE);
			break;
		case 26:
			SetNetinfo(NETINFO_GEGNERSTARTET);
			SetNextState(100);
			break;
		}

	}

	/****************************************************************************************************/
	public void GameLogic() {
		// Runs every frame after StateMaschine, whatever the state.
		Computer.GameLogic();
		DeckSpieler.RunGame();
		if (nState == 100) {
			// Example: 1500 ms past the deadline gives (int)(-1500) / 1000 = -1, which triggers
			// auto-play. Because of truncation toward zero, -999 ms still gives 0, so the timeout
			// fires only once a full second has passed.
			int PlayTimeinSek = (((int) (PlayTime - System.currentTimeMillis())) / 1000);
			if ((PlayTimeinSek < 0) && (nState == 100)) {
				// For a timed-out player, PlayKarte picks the property, marks it on the current
				// card, and state 7 proceeds as if the player had chosen it.
				nKartenEigenschfttest = PlayKarte();
				Kartetmp = DeckSpieler.GetAktuelleSpielkarte();
				Kartetmp.Set_TouchEigenschaftCount(3);
				Kartetmp.Set_TouchEigenschaftnumber(nKartenEigenschfttest);
				SetNextState(7);
			}
		}
	}

	/**
	 * Runs once per frame. Parked states (bit 0x80) and states without a case, such as 0, do
	 * nothing here.
	 */
	public void StateMaschine() {
		b_TouchExitOk = false;
		switch (nState) {
		// Mischen Realisieren
		case 2:
			DeckSpieler.KartenMischen(randSpielRandom);
			DeckGegenSpieler.KartenMischen(randSpielRandom);
			KommunikationsThread.Send(2, randSpielRandom);
			// Netinfo is cleared, and SetNetinfo(0) only restarts Timer_Netinfo, which state 25
			// uses to resend the seed every 10 seconds.
			Netinfo = NETINFO_ICHWARTE;
			SetNetinfo(NETINFO_ICHWARTE);
			SetNextState(25);
			break;
		// Aufteilen Realisieren
		case 4:
			DeckSpieler.KartenAufteilen(0, 15);
			DeckGegenSpieler.KartenAufteilen(16, 31);
			DeckSpieler.SetBigGrafikNextKarte();
			DeckGegenSpieler.SetBigGrafikNextKarte();
			KommunikationsThread.Send(4, 0, 0);
			Netinfo = NETINFO_ICHWARTE;
			SetNextState(0);
			break;
		// Mischvorgang Realisieren
		case 6:
			// Starts the shuffle animation. The server and local play go to the player's turn
			// (100), and a client waits for the opponent's choice (101).
			DeckSpieler.Setdraw(5);
			if (CEnumStates.GetNetwerkplay()) {
				if (CEnumStates.GetNetwerkplayServer()) {
					SetNextState(100);
				} else {
					SetNextState(101);
				}
			} else {
				SetNextState(100);
			}
			break;
		case 7:
			// Proceeds only once the opponent has signalled a start. The player's touched property
			// is shown on the opponent's card and sent as command 7 with the current card. Netinfo
			// is then reset to 0, so the next round again needs a fresh start flag.
			if ((Netinfo & NETINFO_GEGNERSTARTET) == NETINFO_GEGNERSTARTET) {
				DeckSpieler.Setdraw(8);
				DeckGegenSpieler.Setdraw(7);
				nKartenEigenschfttest = DeckSpieler.GetAktuelleTouchEigenschaft();
				Kartetmp = DeckGegenSpieler.GetAktuelleSpielkarte();
				Kartetmp.Set_TouchEigenschaftCount(3);
				Kartetmp.Set_TouchEigenschaftnumber(nKartenEigenschfttest);
				KommunikationsThread.Send(7, DeckSpieler.GetAktuelleKarte(), nKartenEigenschfttest);
				SetNextState(8);
				bRundelaueftPlayer = true;
				bRundelaueftGegner = true;
				SetNetinfo(NETINFO_ESWIRDGESPIELT);
				Netinfo = NETINFO_ICHWARTE;
			}
			break;
		// Vergleich erzielen
		case 8:
			b_btn_ExitShow = false;
			DebugHelp.AddDebuginfo(3, 1);
			KommunikationsThread.SetAktion(0);
			// Command 13 reports that the local player won the comparison and command 11 that the
			// player lost; the next state is parked until a deck animation callback arrives.
			if (VergleichKarten(nKartenEigenschfttest)) {
				KommunikationsThread.Send(13, DeckSpieler.GetAktuelleKarte());
				SetNextStateWait(9);
			} else {
				KommunikationsThread.Send(11, DeckSpieler.GetAktuelleKarte());
				SetNextStateWait(10);
			}

			break;
		case 9:
			// Both win and lose pass the comparison detail nArbeit1tmp and the property index to
			// the result animation.
			DeckSpieler.Setdraw(12, 0, nArbeit1tmp, nKartenEigenschfttest);
			DeckGegenSpieler.Setdraw(17);
			DeckSpieler.SetWinLoseGrafik(true);
			DeckGegenSpieler.SetWinLoseGrafik(false);
			SetNextStateWait(11);
			break;
		case 10:
			DeckSpieler.Setdraw(12, 0, nArbeit1tmp, nKartenEigenschfttest);
			DeckGegenSpieler.Setdraw(17);
			DeckSpieler.SetWinLoseGrafik(false);
			DeckGegenSpieler.SetWinLoseGrafik(true);
			SetNextStateWait(14);
			break;
		case 11:
			// GegnerKarteholenundAnhängen
			CSpielkarte KarteGegenSpielertmp = DeckGegenSpieler.GetAktuelleSpielkarte();
			DeckSpieler.KarteAdd(KarteGegenSpielertmp);
			DeckGegenSpieler.LöscheAktuelleKarte();
			DeckSpieler.Setdraw(3);
			DeckGegenSpieler.Setdraw(0);
			SetNextState(0);
			break;
		case 12:
			DeckSpieler.Setdraw(4);
			SetNextStateWait(15);
			break;
		case 13:
			// PlayerKarteholenundAnhängen
			CSpielkarte KarteSpieler = DeckSpieler.GetAktuelleSpielkarte();
			DeckGegenSpieler.KarteAdd(KarteSpieler);
			DeckSpieler.LöscheAktuelleKarte();
			// NewRound-Einleiten
			SetNextState(16);
			break;
		case 14:
			DeckSpieler.Setdraw(2);
			SetNextStateWait(16);
			break;
		case 15:
			// GameOverTest(0) returns 102 when either deck is empty. Otherwise a new round starts
			// with the player's next card, command 21 sends both current card numbers, and state
			// 23 waits for the opponent.
			if (GameOverTest(0) != 102) {
				DeckSpieler.ResetNewRound();
				DeckGegenSpieler.ResetNewRound();
				DeckSpieler.NextKarte();
				DeckSpieler.Setdraw(14);
				DeckGegenSpieler.Setdraw(0);
				SetNextState(23);
				KommunikationsThread.Send(21, DeckSpieler.GetAktuelleKarte(), DeckGegenSpieler.GetAktuelleKarte());
				bRundelaueftPlayer = false;
			} else {
				DeckGegenSpieler.Setdraw(0);
				DeckSpieler.Setdraw(0);
				SetNextState(102);
				Gameover = true;
			}
			break;
		case 16:
			if (GameOverTest(0) != 102) {
				DeckSpieler.ResetNewRound();
				DeckGegenSpieler.ResetNewRound();
				// Mirrors state 15, but the opponent's deck advances and state 24 hands the choice
				// to the opponent.
				DeckGegenSpieler.NextKarte();
				DeckSpieler.Setdraw(14);
				DeckGegenSpieler.Setdraw(0);
				KommunikationsThread.Send(21, DeckSpieler.GetAktuelleKarte(), DeckGegenSpieler.GetAktuelleKarte());
				SetNextState(24);
				bRundelaueftPlayer = false;
			} else {
				DeckGegenSpieler.Setdraw(0);
				DeckSpieler.Setdraw(0);
				SetNextState(102);
				Gameover = true;
			}
			break;
		case 17:
			SetNextState(100);
			SetNetinfo(NETINFO_ESWIRDGESPIELT);
			break;
		case 18:
			SetNextState(101);
			SetNetinfo(NETINFO_ESWIRDGESPIELT);
			break;
		case 22:
			// Applies the opponent's choice: the property is marked on both current cards before
			// the comparison in state 8.
			if ((Netinfo & NETINFO_GEGNERSTARTET) == NETINFO_GEGNERSTARTET) {
				DeckSpieler.Setdraw(8);
				DeckGegenSpieler.Setdraw(7);
				Kartetmp = DeckGegenSpieler.GetAktuelleSpielkarte();
				Kartetmp.Set_TouchEigenschaftCount(3);
				Kartetmp.Set_TouchEigenschaftnumber(nKartenEigenschfttest);
				Kartetmp = DeckSpieler.GetAktuelleSpielkarte();
				Kartetmp.Set_TouchEigenschaftCount(3);
				Kartetmp.Set_TouchEigenschaftnumber(nKartenEigenschfttest);
				SetNextState(8);
				bRundelaueftPlayer = true;
				bRundelaueftGegner = true;
				SetNetinfo(NETINFO_ESWIRDGESPIELT);
				Netinfo = NETINFO_ICHWARTE;
				b_btn_ExitShow = false;
			}
			break;
		case 23:
			// Once the opponent reports readiness, command 17 is sent and the player gets the turn
			// via state 17 → 100; state 24 does the same with command 18 and state 101.
			if ((Netinfo & NETINFO_GEGNERFERTIGFUERNACHSTERUNDE) == NETINFO_GEGNERFERTIGFUERNACHSTERUNDE) {
				KommunikationsThread.Send(17, 0);
				SetNextState(17);
				DeckSpieler.Setdraw(1);
			}
			break;
		case 24:
			if ((Netinfo & NETINFO_GEGNERFERTIGFUERNACHSTERUNDE) == NETINFO_GEGNERFERTIGFUERNACHSTERUNDE) {
				KommunikationsThread.Send(18, 0);
				SetNextState(18);
				DeckSpieler.Setdraw(1);
				DeckSpieler.Setdraw(13);
			}
			break;
		case 25:
			// Mischen alle 10 Sekunden erneut senden
			if (Timer_Netinfo + 10000 < System.currentTimeMillis()) {
				Timer_Netinfo = System.currentTimeMillis();
				KommunikationsThread.Send(2, randSpielRandom);
			}
			break;
		case 27:
			b_TouchExitOk = true;
			break;
		case 100:
			DebugHelp.SetDebuginfo(0, 0);
			DebugHelp.SetDebuginfo(1, 0);
			b_TouchExitOk = true;
			break;
		case 101:
			b_TouchExitOk = true;
			DebugHelp.SetDebuginfo(0, 0);
			DebugHelp.SetDebuginfo(1, 0);
			// Replays a property choice that arrived before this side reached state 101.
			if (nKartenEigenschfttestSave >= 0) {
				nKartenEigenschfttest = nKartenEigenschfttestSave;
				nKartenEigenschfttestSave = -1;
				SetNextState(22);
			}
			break;
		}
	}

	/****************************************************************************************************/
	// Vergleiche beide Karten anhand der übergenen Eigenschaft
	public boolean VergleichKarten(int nEigenschaftTest) {
		// Winup properties are won by the higher value and the others by the lower value; ties go
		// to the player in both cases. nArbeit1tmp becomes 1 when the player's value is the larger
		// one (a tie counts as larger only for Winup). Example: non-Winup 5 vs 7, the player wins
		// and nArbeit1tmp = 0.
		boolean bSpielerGewinnt = true;
		CSpielkarte KarteSpieler, KarteGegenSpieler;
		KarteSpieler = DeckSpieler.GetAktuelleSpielkarte();
		KarteGegenSpieler = DeckGegenSpieler.GetAktuelleSpielkarte();
		CSpielkarteneigenschaft EigenschaftSpieler = KarteSpieler.GetSpielkarteneigenschaft(nEigenschaftTest);
		CSpielkarteneigenschaft EigenschaftGegenSpieler = KarteGegenSpieler.GetSpielkarteneigenschaft(nEigenschaftTest);
		// Eigenschaft0Test war "Winsup"?
		if (EigenschaftSpieler.Get_Winup()) {
			nArbeit1tmp = 0;
			if (EigenschaftSpieler.Get_Wert() >= EigenschaftGegenSpieler.Get_Wert()) {
				nArbeit1tmp = 1;
			} else {
				nArbeit1tmp = 0;
				// Also der Gegner Gewinnt
				bSpielerGewinnt = false;
			}
		} else {
			nArbeit1tmp = 1;
			if (EigenschaftSpieler.Get_Wert() <= EigenschaftGegenSpieler.Get_Wert()) {
				nArbeit1tmp = 0;
			} else {
				nArbeit1tmp = 1;
				// Also der Gegner Gewinnt
				bSpielerGewinnt = false;
			}
		}
		return bSpielerGewinnt;
	}

	/****************************************************************************************************/
	private int PlayKarte() {
		int nAnzahl = DeckSpieler.GetAnzKarten();
		// Limit on how many improvements the search may accept, (38 − cards) / 6 in integer math:
		// 16 cards gives 3, 32 cards gives 1, and 33 or more gives 0, leaving property 0 as the
		// choice.
		int nSaveerlaubt = (((40 - 2) - nAnzahl) / 6);
		CSpielkarte KarteAktuell = DeckSpieler.GetAktuelleSpielkarte();
		// Suche die TopEigenschaft
		int TopEigenschaft = 0;
		int SaveLastTopTenPlatz = CLeveldaten.MAXKARTEN; // größtmögliche Zahl
		int Savedata = 0;
		for (int nCounttmp = 0; nCounttmp < CLeveldaten.MAXEIGENSCHAFT; nCounttmp++) {
			CSpielkarteneigenschaft Eigenschafttmp = KarteAktuell.GetSpielkarteneigenschaft(nCounttmp);
			// Ist der Platz besser?
			if (Eigenschafttmp.Get_Pleace() < SaveLastTopTenPlatz) {
				// wir haben einen neuen TOPPLATZ und begrenzen die serienerkennung auf eine bestimmte zahl von möglichleiten
				if (Savedata < nSaveerlaubt) {
					SaveLastTopTenPlatz = Eigenschafttmp.Get_Pleace();
					TopEigenschaft = nCounttmp;
					Savedata++;
				}
			}
		}
		return TopEigenschaft;
	}

	/****************************************************************************************************/
	synchronized void SetNextState(int nStatetmp) {
		if (nState != nStatetmp) {
			SwitchState(nStatetmp);
			DebugSaveState(nStatetmp, false);
		}
		nState = nStatetmp;
	}

	/****************************************************************************************************/
	void SetNextStateWait(int nStatetmp) {
		DebugSaveState(nStatetmp, true);
		// Example: 9 becomes 137, which no StateMaschine case matches. SwitchState is not called,
		// so the deadline is not reset here.
		nState = nStatetmp | 0x80;
	}

	/****************************************************************************************************/
	void ActivatedNextState() {
		// Masks off the wait bit (137 & 0x7F = 9); on an unparked state this leaves nState
		// unchanged.
		nState = nState & 0x7F;
		DebugSaveState(nState, true);
	}

	/****************************************************************************************************/
	void SwitchState(int nStatetmp) {
		switch (nStatetmp) {
		case 100:
		case 101:
			// Every entry into a waiting-for-choice state grants a fresh 25-second turn.
			PlayTime = System.currentTimeMillis();
			PlayTime = PlayTime + (1000 * 25);
			break;
		}
	}

	/****************************************************************************************************/
	int GameOverTest(int nWas) {
		// nWas 0 returns 102 if either deck is empty, else -1. nWas 1 returns 103 if the player is
		// empty and 104 if the opponent is empty; with both non-empty it returns 104 when the
		// player holds more cards (18 vs 14) and 103 otherwise, ties included.
		boolean bLeer = false;
		if (DeckSpieler.GetAnzKarten() == 0) {
			bLeer = true;
		}
		if (DeckGegenSpieler.GetAnzKarten() == 0) {
			bLeer = true;
		}
		if (bLeer) {
			if (nWas == 0) {
				return 102;
			}
			if (DeckSpieler.GetAnzKarten() == 0) {
				return 103;
			} else {
				if (DeckGegenSpieler.GetAnzKarten() == 0) {
					return 104;
				}
			}
		} else {
			if (nWas == 1) {
				if (DeckSpieler.GetAnzKarten() > DeckGegenSpieler.GetAnzKarten()) {
					return 104;
				} else {
					return 103;
				}
			}
		}
		return -1;
	}

	public void Debugdisplay() {

	}

	String debugString = " ";
	String debugString1 = " ";
	String debugString2 = " ";
	String debugString3 = " ";

	/**
	 * Keeps a four-entry history for the debug overlay, newest in debugString; the oldest entry is
	 * dropped.
	 */
	void SetDebugString(String sText) {
		debugString3 = debugString2;
		debugString2 = debugString1;
		debugString1 = debugString;
		debugString = sText;
	}

	public void drawRunGame(Canvas canvas) {

		switch (nState) {
		case 0:
			DeckSpieler.draw(canvas);
			DeckGegenSpieler.draw(canvas);
			break;
		}
		// Draw order puts the score and timer over the decks, and the exit dialog last so it
		// covers everything.
		DeckSpieler.draw(canvas);
		DeckGegenSpieler.draw(canvas);
		drawPunkte(canvas);
		drawZeit(canvas);
		
		drawButtons(canvas);
	}

	public void drawPunkte(Canvas canvas) {
		if (CEnumStates.GetPlaymode() != 402) {
			if (bdrawPunkte) {
				paint_Punkte.setAlpha(255);
				paint_Punkte.setFakeBoldText(false);
				paint_Punkte.setTextSize(55);
				paint_Punkte.setTextAlign(Align.CENTER);
				//Schwarzer Rum
				paint_Punkte.setStyle(Style.STROKE);
				paint_Punkte.setStrokeMiter(10);
				paint_Punkte.setStrokeWidth(3);
				paint_Punkte.setColor(Color.BLACK);
				String Stringtmp = Integer.toString(DeckSpieler.GetAnzKarten()) + "/" + Integer.toString(DeckGegenSpieler.GetAnzKarten());
				canvas.drawText(Stringtmp, 260, 77, paint_Punkte); // text shadow
				//weißer füll
				paint_Punkte.setStyle(Style.FILL);
				paint_Punkte.setColor(Color.WHITE);
				canvas.drawText(Stringtmp, 261, 78, paint_Punkte);
			}
		}
	}

	public void drawZeit(Canvas canvas) {
		// Visible only during the player's turn and only in the last 15 seconds.
		if (nState == 100) {
			int PlayTimeinSek = (((int) (PlayTime - System.currentTimeMillis())) / 1000);
			int Restzeit = (((int) (PlayTime - System.currentTimeMillis())) / 500);
			if ((PlayTimeinSek >= 0) && (PlayTimeinSek < 15)) {
				// Fades in as time runs out: 14 s gives alpha 17 and 0 s gives 255.
				int Alpha = (15 - PlayTimeinSek) * 17;
				if (Alpha > 255) {
					Alpha = 255;
				}
				paint_Zeit.setColor(Color.BLACK);
				paint_Zeit.setFakeBoldText(false);
				paint_Zeit.setTextSize(45);
				paint_Zeit.setTextAlign(Align.LEFT);
				paint_Zeit.setAlpha(Alpha);
				//Schwarzer Rum
				paint_Zeit.setStyle(Style.STROKE);
				paint_Zeit.setStrokeMiter(10);
				paint_Zeit.setStrokeWidth(2);
				paint_Zeit.setColor(Color.BLACK);
				// setColor also replaces the alpha channel, so the alpha is set again after each
				// color change.
				paint_Zeit.setAlpha(Alpha);
				String Stringtmp = Integer.toString(PlayTimeinSek);
				canvas.drawText(Stringtmp, 430, 76, paint_Zeit); // text shadow
				//weißer füll
				paint_Zeit.setStyle(Style.FILL);
				paint_Zeit.setColor(Color.WHITE);
				// Restzeit counts half-seconds; under 10 (5 s left) the fill alternates between
				// white and light gray each half-second, making the number blink.
				if (Restzeit < 10) {
					if (Restzeit % 2 == 0) {
						paint_Zeit.setColor(Color.LTGRAY);
					}
				}
				paint_Zeit.setAlpha(Alpha);
				canvas.drawText(Stringtmp, 431, 76, paint_Zeit);
			}
		}
	}

	public void drawButtons(Canvas canvas) {
		if (b_btn_ExitShow) {
			Rect rect = new Rect();
			rect.set(98, 133, 420, 333);
			paint_Punkte.setColor(Color.BLACK);
			paint_Punkte.setStyle(Style.FILL);
			paint_Punkte.setAlpha(255);
			canvas.drawRect(rect, paint_Punkte);
			paint_Punkte.setAlpha(255);
			paint_Punkte.setFakeBoldText(false);
			paint_Punkte.setTextSize(80);
			paint_Punkte.setTextAlign(Align.CENTER);
			String Stringtmp;
			Stringtmp = "EXIT?";
			//Schwarzer Rum
			paint_Punkte.setStyle(Style.STROKE);
			paint_Punkte.setStrokeMiter(10);
			paint_Punkte.setStrokeWidth(3);
			paint_Punkte.setColor(Color.BLACK);
			canvas.drawText(Stringtmp, 271, 211, paint_Punkte); // text shadow
			//weißer füll
			paint_Punkte.setStyle(Style.FILL);
			paint_Punkte.setColor(Color.WHITE);
			canvas.drawText(Stringtmp, 270, 210, paint_Punkte);
			// While the dialog is open, the deadline is pushed 25 seconds ahead every frame, so
			// the turn cannot time out behind it.
			PlayTime = System.currentTimeMillis();
			PlayTime = PlayTime + (1000 * 25);
			btn_ExitNO.draw(canvas);
			btn_ExitOK.draw(canvas);
		}
	}

	/****************************************************************************************************/
	public boolean RunState(Canvas canvas) {
		return RunGame(canvas);
	}

	boolean Gameover;

	/****************************************************************************************************/
	public boolean RunGame(Canvas canvas) {
		// StateMaschine must run before GameLogic and drawing so that a state change takes effect
		// in the same frame. Returns false once Gameover is set by a confirmed exit or an emptied
		// deck.
		StateMaschine();
		GameLogic();
		drawRunGame(canvas);
		return !Gameover;
	}

	/****************************************************************************************************/
	public void LoadGame(Canvas canvas) {
		// Loading screen: a 540×850 frame with an inner panel inset by 20 and centered text.
		Rect rect_1 = new Rect(0, 0, 540, 850);
		paint_Text.setColor(0xff7c71da);
		paint_Text.setStyle(Style.FILL);
		canvas.drawRect(rect_1, paint_Text);

		Rect rect_2 = new Rect(20, 20, 520, 830);
		paint_Text.setColor(0xff3e32a2);
		paint_Text.setStyle(Style.FILL);
		canvas.drawRect(rect_2, paint_Text);

		paint_Text.setColor(0xff7c71da);
		paint_Text.setAlpha(255);
		paint_Text.setFakeBoldText(false);
		paint_Text.setTextSize(48);
		paint_Text.setTextAlign(Align.CENTER);
		String Stringtmp = "Loading...";
		canvas.drawText(Stringtmp, 253, 390, paint_Text);

	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void drawDebug(Canvas canvas) {
		if (DebugHelp.GetDebugDisPlay()) {
			String StringtmpDu1 = "DU:";
			String StringtmpDu2 = "   ";
			String StringtmpEr1 = "ER:";
			String StringtmpEr2 = "   ";
			// Lists card numbers per deck slot, slots 0–15 on the first line and higher slots on
			// the second; slots whose number is not positive are skipped.
			for (int nKarte = 0; nKarte < CLeveldaten.MAXKARTEN; nKarte++) {
				int nNummer = DeckSpieler.GetKartenNummer(nKarte);
				if (nNummer > 0) {
					if (nKarte < 16) {
						StringtmpDu1 = StringtmpDu1 + Integer.toString(nNummer) + "/";
					} else {
						StringtmpDu2 = StringtmpDu2 + Integer.toString(nNummer) + "/";
					}
				}
				int nNummer2 = DeckGegenSpieler.GetKartenNummer(nKarte);
				if (nNummer2 > 0) {
					if (nKarte < 16) {
						StringtmpEr1 = StringtmpEr1 + Integer.toString(nNummer2) + "/";
					} else {
						StringtmpEr2 = StringtmpEr2 + Integer.toString(nNummer2) + "/";
					}
				}
			}

			DebugHelp.DisplayDebugFeld(0, 0, 600, 400, canvas);

			DebugHelp.DisplayBitDebuginfo(50, 130, canvas, 0, 2);
			DebugHelp.DisplayDebuginfo(50, 150, canvas, 3, 4);

			DebugHelp.Display(0, 280, canvas, StringtmpDu1);
			DebugHelp.Display(0, 300, canvas, StringtmpDu2);

			DebugHelp.Display(0, 330, canvas, StringtmpEr1);
			DebugHelp.Display(0, 350, canvas, StringtmpEr2);

			DebugHelp.Display(0, 180, canvas, debugString);
			DebugHelp.Display(50, 200, canvas, debugString1);
			DebugHelp.Display(50, 220, canvas, debugString2);
			DebugHelp.Display(50, 240, canvas, debugString3);
			String Stringtmp = "ich:" + CEnumStates.androidId + "->" + CEnumStates.GegenPlayerId + "/" + CEnumStates.GegenPlayerName;
			DebugHelp.Display(50, 370, canvas, Stringtmp);
		}
	}

	/**
	 * Maps state numbers to debug labels, prefixed W_ for a parked or resumed state and S_ for a
	 * direct change; unlisted states are not logged.
	 */
	void DebugSaveState(int nStatetmp, boolean Wait) {
		String sWait = "S_";
		if (Wait) {
			sWait = "W_";
		}
		switch (nStatetmp) {
		case 6:
			SetDebugString(sWait + "K_MISCHEN_ANI");
			break;
		case 7:
			SetDebugString(sWait + "K_PLAYER_WAHL");
			break;
		case 8:
			SetDebugString(sWait + "K_VERGLEICH");
			break;
		case 9:
			SetDebugString(sWait + "K_VERGLEICH_ANIWIN");
			break;
		case 10:
			SetDebugString(sWait + "K_VERGLEICH_ANILOSE");
			break;
		case 11:
			SetDebugString(sWait + "K_WINKARTE");
			break;
		case 12:
			SetDebugString(sWait + "K_WINKARTE_WECHSELANI");
			break;
		case 13:
			SetDebugString(sWait + "K_LOSEKARTE");
			break;
		case 14:
			SetDebugString(sWait + "K_LOSEKARTE_WECHSELANI");
			break;
		case 15:
			SetDebugString(sWait + "K_NEWROUNDPLAYER");
			break;
		case 16:
			SetDebugString(sWait + "K_NEWROUNDGEGENER");
			break;
		case 17:
			SetDebugString(sWait + "K_NEWROUNDPLAYER_START");
			break;
		case 18:
			SetDebugString(sWait + "K_NEWROUNDGEGENER_START");
			break;
		case 21:
			SetDebugString(sWait + "K_SIELWAR_OK");
			break;
		case 22:
			SetDebugString(sWait + "K_GEGENER_WAHL");
			break;
		case 23:
			SetDebugString(sWait + "K_NEWROUNDPLAYER_WARTEN");
			break;
		case 24:
			SetDebugString(sWait + "K_NEWROUNDGEGNER_WARTEN");
			break;
		case 100:
			SetDebugString(sWait + "WARTEN_PLAYER");
			break;
		case 101:
			SetDebugString(sWait + "WARTEN_GEGNER");
			break;

		}

	}

}
