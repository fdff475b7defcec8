/*
 * Runs the title menu as a state: each frame RunState calls Logic to act on the last recorded
 * touch, then draw to paint the page held in nMenuSeite, and it returns false once bExitState is
 * set. Touch handlers mostly record a choice in nTrefferTouchMenue, which Logic consumes, and page
 * changes go through SetMenuSeite so that the next draw call starts that page's button point
 * arrays once. The network pages send commands through HTMLClient and get replies in HtmlListener,
 * which fills NetPlayer or stores the opponent and asks Logic to exit. WaitNetzwerk's tick counter
 * drives both the polling and a 25-tick timeout, and Init must run before the first draw because
 * the constructor builds none of the menu sprites, paints or page buttons.
 */
package qualedor.achtBitGamesQuartett;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class TheMenueState implements CStateSuper {
	
	/**
	 * These constants serve twice: as page ids held in nMenuSeite and as touch results held in
	 * nTrefferTouchMenue; STARTGAME as a touch result means the start button on the start page and
	 * the back button everywhere else.
	 */
	public static final int NOTOUCH = -1;
	public static final int STARTGAME = 1;
	public static final int NETZWERKGAME = 2; // Auswahl Spieler eingaben
	public static final int NETZWERKGAMEWAIT = 3;
	public static final int LOGINGAME = 4;
	public static final int SELECTPLAYER = 5;
	public static final int NOPLAYER = 6;
	public static final int WAITFORCONNET = 7;
	public static final int STARTGAMENETGAME = 8;
	public static final int ABOUTUS = 9;
	public static final int HELP = 10;
	public static final int SHOWCARDS = 11;
	public static final int FACEBOOK_LIKE = 12;
	public static final int FACEBOOK_TEILEN = 13;
	public static final int GOOGLEPLAY = 14;
	public static final int START_SOUNDOFF = 15;
	public static final int START_WEBBRUCKE = 16;
	public static final int START_WEBVIADKUT = 17;
	public static final int START_WEBDALAMA = 18;
    private Sprite2D TitelBild;
    private Sprite2D HelpBild;
    private Sprite2D SoundOnOff;
    private Sprite2D C64Bars;
    private Sprite2D Werbung;
    private Sprite2D Sponsorklein;
    Typeface Font_Eigenschaft;
    CPixelFont PixelFont;
    CButton btn_Entername;
    CButton btn_Start;
    CButton btn_NetzWekgame; 
    CButton btn_Info; 
    CButton btn_Help; 
    CButton btn_AboutUs; 
    CButton btn_Facebook_like; 
    CButton btn_Facebook_teilen; 
    CButton btn_Googleplay; 
    CButton btn_Login; 
    CButton btn_Back; 
    /**
     * Five slots for the player list; an entry is drawn and touchable only while its bInit is
     * true.
     */
    CNetPlayer[] NetPlayer;
    public MediaPlayer TitelMusic;
    String TextLogo;
    
    CPixelFont Laufschrift;
    String Laufschrifttext;
    
    Paint paint; //Hintergrundfarbe zeichnen
    Paint paint_Text; //Textfarbe
    /**
     * Once true, RunState detaches the listener, stops the music and returns false on that frame.
     */
    boolean bExitState;
    GameView theGameView;
	HTMLClient NetzClient;
    
    /**
     * One point array per button, handed to the button in Init and started by the draw method when
     * its page is entered.
     */
    CLinearVectorCPointArray btn_Start_array;
    CLinearVectorCPointArray btn_NetzWekgame_array;
    CLinearVectorCPointArray btn_Info_array;
    CLinearVectorCPointArray btn_Help_array;
    CLinearVectorCPointArray btn_SurportUs_array;
    CLinearVectorCPointArray btn_Login_array;
    CLinearVectorCPointArray btn_Back_array;
    CLinearVectorCPointArray btn_Entername_array;
    
    boolean Login;
    /**
     * Set by SetMenuSeite and cleared by the page's draw method after it has started the arrays,
     * so the start happens once per page entry.
     */
    boolean InitMenuSeite;
    int nMenuSeite;  
	/**
	 * Per-bar vertical step; its sign also decides whether drawLogo draws that bar behind or in
	 * front of the logo letters.
	 */
	int[] C64BarAdd;
	int[] C64Bar_Y;
	/**
	 * The three star arrays are indexed together, one entry per star, eleven stars in all.
	 */
	int[] Stars_x;
	int[] Stars_y;
	int[] Stars_add;
	Rect Stars_rect;
	
	/**
	 * Phase accumulators for the logo wave, advanced by 0.15 and 0.05 per frame in drawLogo.
	 */
	double Logotexthigh;
	double Logotexthigh3;
    int Logotext_x;
    int Logotext_y;
    /**
     * Scroll offset of the bottom text in pixels; drawLogo's neighbour drawLaufschrift advances it
     * by 5 per frame and sets it back to 0 at the end of the text.
     */
    int Laufschrift_PosX;
    int Erster_Letter;
    /**
     * Time in milliseconds after which WaitNetzwerk adds the next dot and counts one more tick.
     */
    long WaitTime;
    Rect Laufschrift_rect;
    
	float Laufschrift_Farbphase;
    int Laufschrift_Blue;
    int Laufschrift_BlueAdd;
    int Laufschrift_Red;
    int Laufschrift_REdAdd;
    int Laufschrift_Green;
    int Laufschrift_GreenAdd;
    
	/**
	 * Latest touch result; written by the touch handlers and HtmlListener, read and mostly reset
	 * to NOTOUCH by Logic.
	 */
	int nTrefferTouchMenue;
	long TouchTimeDebug;
	boolean bWerbungDisplay;
	CTimer TimerWerbung;
	CTimer TimerWerbungFade;
	CTimer TimerWerbungText;
	
    /**
     * WaitText grows by one dot per tick, nCountWaittime counts the ticks, and nCountWaittimeSave
     * is the last tick for which Logic already sent a poll.
     */
    String WaitText;
    int nCountWaittime;
    int nCountWaittimeSave;

    /**
     * True only when the sponsor image was loaded from the file stream rather than from the
     * bundled drawable.
     */
    boolean bSponsorvorhanden = false;
    
	public static final String MyPREFERENCES = "MyDataen";
	public static final String Name = "Entername";
	/**
	 * Counts image changes on the about page; the shown frame is this value modulo 5.
	 */
	int nFrameWerbung;
	int nTextAnzeige;
    
    
	
	@Override
	public void HtmlListener(String ServerAnser) {
		// Newlines are removed first so that contains and the later splits see the reply as one
		// line.
		ServerAnser = ServerAnser.replaceAll("\n","");
		
		// A reply to the login command: either marker moves to the player list and at once asks
		// for the list with this device's ID; any other reply goes back to the start page.
		if (nMenuSeite == NETZWERKGAMEWAIT)
		{
			String str_AddPlayer =  "add Player";
			String str_DontAddPlayer =  "dont Add Player";
			
			if (ServerAnser.contains(str_AddPlayer) || ServerAnser.contains(str_DontAddPlayer))
			{
				SetMenuSeite(SELECTPLAYER);
				// Suche nach dem SpielerNamen
				NetzClient.SetHtmlSendText("BEFEHL="+CEnumStates.StateAsStr(113)+"&PARAMETER1="+CEnumStates.GetID());
				WaitText= ".";
				// The first dot comes after one second, later ones every two seconds, and the tick
				// count restarts at zero so the player list gets its own timeout.
				WaitTime = System.currentTimeMillis() + 1000;
				nCountWaittime = 0;
			}	
			else SetMenuSeite(STARTGAME);	
		}
	
		else 			
		if (nMenuSeite == WAITFORCONNET)
		{
			String str_PlayerServer =  "playokUServer";
			String str_PlayerClient =  "playokUClient";
			
			if (ServerAnser.contains(str_PlayerServer))
			{
				String[] ParameterStr = ServerAnser.split("&", 3);
				// When a reply holds both markers the client block runs second and leaves the
				// server flag false.
				CEnumStates.SetNetwerkplay(true);
				CEnumStates.SetNetwerkplayServer(true);
				if (ParameterStr.length >= 2) CEnumStates.SetGegenPlayerID(ParameterStr[1]);
				if (ParameterStr.length >= 3) CEnumStates.SetGegenPlayerName(ParameterStr[2]);
				// Logic sees STARTGAMENETGAME on the connect page and sets bExitState, so the
				// switch to the game happens on the next frame.
				nTrefferTouchMenue = STARTGAMENETGAME;
			}	
			
			if (ServerAnser.contains(str_PlayerClient))
			{
				String[] ParameterStr = ServerAnser.split("&", 3);
				CEnumStates.SetNetwerkplay(true);
				CEnumStates.SetNetwerkplayServer(false);
				if (ParameterStr.length >= 2) CEnumStates.SetGegenPlayerID(ParameterStr[1]);
				if (ParameterStr.length >= 3) CEnumStates.SetGegenPlayerName(ParameterStr[2]);
				nTrefferTouchMenue = STARTGAMENETGAME;
			}		
		}
		else if (nMenuSeite == SELECTPLAYER)
		{
			String str_KeinPLayer =  "Kein Spieler";
			String str_PlayerClient =  "playokUClient";
			// A client marker here means another player chose this device, so the game starts
			// without this side choosing anyone.
			if (ServerAnser.contains(str_PlayerClient)) //Client ? Start the Game
			{
				String[] ParameterStr = ServerAnser.split("&", 3);
				CEnumStates.SetNetwerkplay(true);
				CEnumStates.SetNetwerkplayServer(false);
				if (ParameterStr.length >= 2) CEnumStates.SetGegenPlayerID(ParameterStr[1]);
				if (ParameterStr.length >= 3) CEnumStates.SetGegenPlayerName(ParameterStr[2]);
				nTrefferTouchMenue = STARTGAMENETGAME;
			}
			else if (ServerAnser.contains(str_KeinPLayer))
			{
				// Slot 0 gets an entry with bInit false, which makes the list page show its
				// waiting text; the tick count and poll marker restart, so the timeout starts
				// over.
				CNetPlayer NetPlayertmp = new CNetPlayer();
				NetPlayertmp.Name = "Kein Player";
				NetPlayertmp.str_ID_netplayer = "0";
				NetPlayertmp.ID = 0;
				NetPlayer[0] = NetPlayertmp;
				WaitText= ".";
				WaitTime = System.currentTimeMillis() + 1000;
				nCountWaittime = 0;
				nCountWaittimeSave = 0;
			}
			else
			{
				// Otherwise the reply is taken as a player list of up to ten '&' fields, each
				// "name/id"; e.g. "Anna/7&Ben/12" fills slot 0 with Anna and 7 and slot 1 with Ben
				// and 12.
				String[] PlayerStr = ServerAnser.split("&", 10);
				int nCount = 0;
				int nCountPlayer = 0;
				
				while (PlayerStr.length > nCount && nCountPlayer < 5)
				{
					// A field is used only when it has exactly one '/', so text without a slash or
					// with extra slashes is skipped; at most five players are stored, starting at
					// slot 0, and slots past the last stored one keep their earlier entries.
					String[] ParameterStr = PlayerStr[nCount].split("/", 5);
					
					if (ParameterStr.length == 2)
					{
						CNetPlayer NetPlayertmp = new CNetPlayer();
						NetPlayertmp.Name = ParameterStr[0];
						ParameterStr[1] = ParameterStr[1].replaceAll("\n","");
						NetPlayertmp.str_ID_netplayer = ParameterStr[1];
						// Integer.parseInt throws NumberFormatException for an ID that is not a
						// plain integer, and nothing here catches it.
						NetPlayertmp.ID = Integer.parseInt(ParameterStr[1]);
						NetPlayertmp.bInit = true;
						NetPlayer[nCountPlayer] = NetPlayertmp;
						nCountPlayer++;
					}
					nCount++;							
				}	
			}
		}		
	}
	
	/**
	 * Inner class rather than static, since its constructor needs the enclosing state's
	 * theGameView to build the player button; bInit marks an entry that came from a server list.
	 */
	public class CNetPlayer
	{
		public String Name;
		public int ID;
		public String str_ID_netplayer;
		public boolean bInit;
		CButton btn_Player;
		
		public CNetPlayer()
		{
			Name = "";
			str_ID_netplayer = "";
			bInit = false;
			ID = 0;
			btn_Player = new CButton(theGameView);
			btn_Player.SetGrafik(R.drawable.button_player);
			btn_Player.SetHight(40);
		}
		
	}
	
	/**
	 * Starts the title music and pauses it at once when sound is switched off; nothing happens
	 * when Init found no context and left TitelMusic null.
	 */
	void Start_State()
	{
		if (TitelMusic != null)
		{
			TitelMusic.start();
			if (CEnumStates.GetSoundPlay() == false) TitelMusic.pause();
		}		
	}

    /**
     * Only registers as the network listener and sets up counters and animation tables; Init has
     * to be called before the first RunState.
     */
    public TheMenueState(GameView theGameViewtmp, HTMLClient NetzClienttmp)
    {
		NetPlayer = new CNetPlayer[5];
		bExitState = false;
		TitelMusic = null;
		TextLogo = "ABCDEFGHIJKFLDHDD";
		
		// The three bars start at y 20, 132 and 240, the first two moving down and the third
		// moving up by 4 per frame.
		C64BarAdd = new int[] 	{4, 4, -4};
		C64Bar_Y = new int[] 	{20, 20 + 112, 20 + 220};
		Stars_x  = new int[] 	{20, 40, 60, 80, 100, 120, 140, 160, 180, 200, 220};
		Stars_y  = new int[] 	{0, 40, 90, 80, 120, 220, 240, 160, 180, 100, 140};
		Stars_add = new int[] 	{1, 2, 1, 4, 2, 2, 4, 3, 3, 4, 5};
		// One small rectangle reused for every star; drawStars overwrites all four edges before
		// each draw.
		Stars_rect = new Rect(0,0,10,10);
	    
	    Logotexthigh = 0.0;
	    Logotexthigh3 = 0.0;
	    Logotext_x = 15;
	    Logotext_y = 50;
	    Laufschrift_PosX = 0;
	    Erster_Letter = 0;
	    // Spans the full 540 width; drawLaufschrift overwrites top and bottom for each colour
	    // band.
	    Laufschrift_rect = new Rect(0,700,540,729);
	    
		Laufschrift_Farbphase = 0;
	    Laufschrift_Blue = 0;
	    Laufschrift_BlueAdd = 2;
	    Laufschrift_Red  = 0;
	    Laufschrift_REdAdd  = 3;
	    Laufschrift_Green  = 0;
	    Laufschrift_GreenAdd  = 4;
	    
	    nTrefferTouchMenue = NOTOUCH;
	    bWerbungDisplay  = true;
		
	    WaitText ="";
	    nCountWaittime  = 0;
	    nCountWaittimeSave = 0;		
		theGameView = theGameViewtmp;	
		NetzClient  = NetzClienttmp; 
		// Registers this state so HtmlListener receives the client's replies until RunState
		// detaches it.
		NetzClient.SetListener(this);
		
		CNetPlayer Playertmp = new CNetPlayer();
		
		// All five slots hold the same entry with bInit false, so the list page starts in its
		// waiting text and no player button can be hit.
		NetPlayer[0] = Playertmp;
		NetPlayer[1] = Playertmp;
		NetPlayer[2] = Playertmp;
		NetPlayer[3] = Playertmp;
		NetPlayer[4] = Playertmp;
		
		// Also sets InitMenuSeite, so the first draw of the start page starts its button arrays.
		SetMenuSeite(STARTGAME);
    }
    
	/**
	 * Builds every sprite, font, paint and button the draw methods use; the order matters, since
	 * the menu buttons read their density from C64Bars, which must exist first.
	 */
	void Init()
	{
	    TitelBild = new Sprite2D(theGameView,  R.drawable.titelgrafik, false);
	    HelpBild = new Sprite2D(theGameView, R.drawable.helpgrafik, false);
	    Sponsorklein = new Sprite2D(theGameView);
	    // The sponsor image is first read as a file; if that gives no image the bundled drawable
	    // is used instead and bSponsorvorhanden stays false.
	    Sponsorklein.LoadSpriteFromFileStream("sponsor_gameid3_klein.png");
	    if (Sponsorklein.GetImage() == null) 
	    	Sponsorklein = new Sprite2D(theGameView,  R.drawable.spnsor_gameid3_klein, false);
	    else
	    	bSponsorvorhanden = true;
	    
	    Laufschrift = new CPixelFont(theGameView,  R.drawable.schriftsatz_dark);
	    Laufschrift.SetFrame_XDimensionAll(32);
	    Laufschrift.SetFrame_XDimensionAbschluss();
	    Laufschrift.SetXY(0, 20);
	    Resources res = theGameView.getResources();
	    // Leading spaces and dots place the first words off to the right, and the trailing spaces
	    // give room before drawLaufschrift reaches the end of the string and restarts the scroll.
	    Laufschrifttext ="           .........";
	    Laufschrifttext +=  res.getString(R.string.Lauftext);
	    Laufschrifttext +=  "                              ";
	    
	    PixelFont = new CPixelFont(theGameView,  R.drawable.schriftsatz_logo);
	    PixelFont.SetFrame_XDimensionAll(46);
	    PixelFont.SetFrame_XDimensionBuchstabe(46, 15);
	    PixelFont.SetFrame_XDimensionBuchstabe(44, 15);
	    PixelFont.SetFrame_XDimensionAbschluss();
	    PixelFont.SetXY(0, 20);
	    
	    // Without a context TitelMusic stays null, and every later use of it checks for null.
	    if (CEnumStates.GetContext() != null) TitelMusic = MediaPlayer.create(CEnumStates.GetContext(),  R.raw.loop_music);
	    
	    Werbung = new Sprite2D(theGameView,  R.drawable.werbung, false);
	    Werbung.SetSpriteDimensioninPixel(300, 225);
	    SoundOnOff = new Sprite2D(theGameView,  R.drawable.sound_onoff, false);
	    SoundOnOff.SetSpriteDimensioninPixel(75, 75);
	    C64Bars = new Sprite2D(theGameView,  R.drawable.c64bars, false);
	    C64Bars.SetSpriteDimensioninPixel(540, 60);
	    
		// paint_Text is shared by all pages, so each draw method sets its own size and alignment
		// before drawing text.
		Font_Eigenschaft = Typeface.create("Arial", Typeface.NORMAL);
		paint = new Paint();
		paint_Text = new Paint();
		paint_Text.setColor(Color.BLACK);
		paint_Text.setTypeface(Font_Eigenschaft);
		paint_Text.setTextSize(40);
		paint_Text.setTextAlign(Paint.Align.CENTER);
		paint_Text.setAntiAlias(true);
		
		// Positions and point arrays are in the same design coordinates that the touch handlers
		// get by dividing screen coordinates by xd and yd.
		btn_Start = new CButton(theGameView);
		btn_Start.SetText(res.getString(R.string.btn_PlayGame));
		btn_Start.Setfdensity(C64Bars.GetDensity());
		btn_Start.SetHight(40);
		btn_Start.SetWidth(380);
		btn_Start.SetPos(62, 320);
		btn_Start_array = new CLinearVectorCPointArray();
		btn_Start_array.SetTime(1000);
		btn_Start_array.SetStartbreich(500, 320);
		btn_Start_array.SetEndbreich(80, 320);
		btn_Start.SetPointArray(btn_Start_array);
		
		btn_NetzWekgame = new CButton(theGameView);
		btn_NetzWekgame.SetText(res.getString(R.string.btn_PlayNetwork));
		btn_NetzWekgame.Setfdensity(C64Bars.GetDensity());
		btn_NetzWekgame.SetHight(40);
		btn_NetzWekgame.SetWidth(380);
		btn_NetzWekgame.SetPos(62, 396);
		btn_NetzWekgame_array = new CLinearVectorCPointArray();
		btn_NetzWekgame_array.SetTime(1250);
		btn_NetzWekgame_array.SetStartbreich(-500, 396);
		btn_NetzWekgame_array.SetEndbreich(80, 396);
		btn_NetzWekgame.SetPointArray(btn_NetzWekgame_array);
		
		btn_Info = new CButton(theGameView);
		btn_Info.SetText(res.getString(R.string.btn_Showcards));
		btn_Info.Setfdensity(C64Bars.GetDensity());
		btn_Info.SetHight(40);
		btn_Info.SetWidth(380);
		btn_Info.SetPos(62, 465);
		btn_Info_array = new CLinearVectorCPointArray();
		btn_Info_array.SetTime(1500);
		btn_Info_array.SetStartbreich(500, 465);
		btn_Info_array.SetEndbreich(80, 465);
		btn_Info.SetPointArray(btn_Info_array);
		
		btn_Help = new CButton(theGameView);
		btn_Help.SetText(res.getString(R.string.btn_Help));
		btn_Help.Setfdensity(C64Bars.GetDensity());
		btn_Help.SetHight(40);
		btn_Help.SetWidth(380);
		btn_Help.SetPos(80, 538);
		btn_Help_array = new CLinearVectorCPointArray();
		btn_Help_array.SetTime(1500);
		btn_Help_array.SetStartbreich(-500, 538);
		btn_Help_array.SetEndbreich(80, 538);
		btn_Help.SetPointArray(btn_Help_array);
		
		btn_AboutUs = new CButton(theGameView);
		btn_AboutUs.SetText(res.getString(R.string.btn_AboutUs));
		btn_AboutUs.Setfdensity(C64Bars.GetDensity());
		btn_AboutUs.SetHight(40);
		btn_AboutUs.SetWidth(380);
		btn_AboutUs.SetPos(80, 609);
		btn_SurportUs_array = new CLinearVectorCPointArray();
		btn_SurportUs_array.SetTime(1750);
		btn_SurportUs_array.SetStartbreich(500, 609);
		btn_SurportUs_array.SetEndbreich(80, 609);
		btn_AboutUs.SetPointArray(btn_SurportUs_array);
		
		btn_Login = new CButton(theGameView);
		btn_Login.SetText(res.getString(R.string.btn_Login));
		btn_Login.SetPos(62, 500);
		btn_Login.SetHight(40);
		btn_Login.SetWidth(380);
		btn_Login_array = new CLinearVectorCPointArray();
		btn_Login_array.SetTime(1750);
		btn_Login_array.SetStartbreich(500, 530);
		btn_Login_array.SetEndbreich(80, 530);
		btn_Login.SetPointArray(btn_Login_array);
		
		btn_Back = new CButton(theGameView);
		btn_Back.SetText(res.getString(R.string.btn_Back));
		btn_Back.Setfdensity(C64Bars.GetDensity());
		btn_Back.SetHight(40);
		btn_Back.SetWidth(380);
		btn_Back.SetPos(62, 670);
		btn_Back_array = new CLinearVectorCPointArray();
		btn_Back_array.SetTime(1750);
		btn_Back_array.SetStartbreich(500, 670);
		btn_Back_array.SetEndbreich(80, 670);
		btn_Back.SetPointArray(btn_Back_array);
		
		btn_Entername = new CButton(theGameView);
		btn_Entername.SetText(res.getString(R.string.btn_Entername));
		btn_Entername.SetPos(62, 585);
		btn_Entername.SetHight(40);
		btn_Entername.SetWidth(380);
		btn_Entername_array = new CLinearVectorCPointArray();
		btn_Entername_array.SetTime(1750);
		btn_Entername_array.SetStartbreich(-500, 600);
		btn_Entername_array.SetEndbreich(80, 600);
		btn_Entername.SetPointArray(btn_Entername_array);
		
		// These three positions are temporary; draw_AboutUs sets new positions on every frame
		// before drawing the buttons.
		btn_Facebook_like = new CButton(theGameView);
		btn_Facebook_like.SetGrafik(R.drawable.btn_facebook_like);
		btn_Facebook_like.SetPos(100, 310);
		btn_Facebook_like.SetDimension(1,1);
		
		btn_Facebook_teilen = new CButton(theGameView);
		btn_Facebook_teilen.SetGrafik(R.drawable.btn_facebook_teilen);
		btn_Facebook_teilen.SetPos(200, 300);
		btn_Facebook_teilen.SetDimension(1,1);
		
		btn_Googleplay = new CButton(theGameView);
		btn_Googleplay.SetGrafik(R.drawable.btn_googleplay);
		btn_Googleplay.SetPos(300, 450);
		btn_Googleplay.SetDimension(1,1);
		
		TouchTimeDebug = System.currentTimeMillis() + 500;
		TimerWerbung = new CTimer();
		TimerWerbungFade = new CTimer();
		TimerWerbungText = new CTimer();
		nFrameWerbung = 0;
		nTextAnzeige = 0;
		
		// Clears the network flags so that a new menu run starts in local mode until a connect
		// reply sets them again.
		CEnumStates.SetNetwerkplay(false);
		CEnumStates.SetNetwerkplayServer(false);
	}
	
    /**
     * Routes the event to the handler of the page currently shown; pages without a case,
     * WAITFORCONNET among them, use the start menu handler.
     */
    public void RunGameTouchEvent(MotionEvent event,float xd, float yd)
    {
    	switch (nMenuSeite) {
    	
		case STARTGAME:	
		default:
		    RunGameTouchEventStartMenue(event, xd, yd);
			break;
		case NETZWERKGAME:
		case NETZWERKGAMEWAIT:
			RunGameTouchEventNetzMenue(event, xd, yd);
			break;
		case SELECTPLAYER:
			RunGameTouchEventSelectPlayer(event, xd, yd);
			break;
		case HELP:
			RunGameTouchEventHelp(event, xd, yd);
			break;
		case ABOUTUS:
			RunGameTouchEventSupportUs(event, xd, yd);
	    	break;
		}
    }
    
    /**
     * Every event first clears the previous result, so only the most recent ACTION_DOWN counts,
     * and Logic must read it before another event comes in.
     */
    public void RunGameTouchEventStartMenue(MotionEvent event, float xd, float yd)
    {
    	nTrefferTouchMenue = NOTOUCH;
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			Point p = new Point();
			// Screen pixels are scaled into design coordinates; with xd 2.0 a touch at x 400 tests
			// as x 200.
			p.x = (int)(event.getX()/xd);
			p.y = (int)(event.getY()/yd);
	        // The tests run in order, so if buttons overlap the last one hit decides the result.
	        if (btn_Start.TouchEventTest(p) == true) nTrefferTouchMenue = STARTGAME;
	        if (btn_NetzWekgame.TouchEventTest(p) == true) nTrefferTouchMenue = NETZWERKGAME;
	        if (btn_AboutUs.TouchEventTest(p) == true) nTrefferTouchMenue = ABOUTUS;
	        if (btn_Info.TouchEventTest(p) == true) nTrefferTouchMenue = SHOWCARDS;
	        if (btn_Help.TouchEventTest(p) == true) nTrefferTouchMenue = HELP;
	        // This region, x 1 to 74 and y 751 to 819, covers the sound icon drawn at (4, 770);
	        // the toggle acts here at once instead of through Logic and saves the new setting.
	        if (p.y > 750 && p.y < 820 && p.x > 0 && p.x < 75)
	        {
	        	if (CEnumStates.GetSoundPlay()) 
	        	{
	        		CEnumStates.SetSoundPlay(0);
	        		if (TitelMusic != null) TitelMusic.pause();
	        		CEnumStates.SaveSharedSoundinfo();
	        	}
	        	else
	        	{
	        		CEnumStates.SetSoundPlay(1);
	        		if (TitelMusic != null) TitelMusic.start();
	        		CEnumStates.SaveSharedSoundinfo();
	        	}
	        }
            
		} 
    }
    
    public void RunGameTouchEventNetzMenue(MotionEvent event, float xd, float yd)
    {
    	nTrefferTouchMenue = NOTOUCH;
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			Point p = new Point();
			p.x = (int)(event.getX()/xd);
			p.y = (int)(event.getY()/yd);
	        if (btn_Login.TouchEventTest(p) == true) nTrefferTouchMenue = LOGINGAME;
	        if (btn_Back.TouchEventTest(p) == true) nTrefferTouchMenue = STARTGAME;
	        // Name entry is started directly from the handler and leaves nTrefferTouchMenue at
	        // NOTOUCH.
	        if (btn_Entername.TouchEventTest(p) == true) 
	        {
	        	theGameView.StartEnterName();
	        }
		} 
		if(event.getAction() == MotionEvent.ACTION_MOVE)
		{
	        
		}
    }
    
    public void RunGameTouchEventSupportUs(MotionEvent event, float xd, float yd)
    {
    	nTrefferTouchMenue = NOTOUCH;
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			Point p = new Point();
			p.x = (int)(event.getX()/xd);
			p.y = (int)(event.getY()/yd);
			
	        if (btn_Back.TouchEventTest(p) == true) nTrefferTouchMenue = STARTGAME;
	        if (btn_Facebook_like.TouchEventTest(p) == true) nTrefferTouchMenue = FACEBOOK_LIKE;
	        if (btn_Facebook_teilen.TouchEventTest(p) == true) nTrefferTouchMenue = FACEBOOK_TEILEN;
	        if (btn_Googleplay.TouchEventTest(p) == true) nTrefferTouchMenue = GOOGLEPLAY;
		} 
		if(event.getAction() == MotionEvent.ACTION_MOVE)
		{
	        
		}
    }
    
    public void RunGameTouchEventHelp(MotionEvent event,float xd, float yd)
    {
    	nTrefferTouchMenue = NOTOUCH;
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			Point p = new Point();
			p.x = (int)(event.getX()/xd);
			p.y = (int)(event.getY()/yd);
	        if (btn_Back.TouchEventTest(p) == true) nTrefferTouchMenue = STARTGAME;
		} 
    }
    
    /**
     * A hit on an initialised player button switches to the connect page at once and stores that
     * player as the opponent; the polling in Logic then asks the server to connect.
     */
    public void RunGameTouchEventSelectPlayer(MotionEvent event,float xd, float yd)
    {
    	nTrefferTouchMenue = NOTOUCH;
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			Point p = new Point();
			p.x = (int)(event.getX()/xd);
			p.y = (int)(event.getY()/yd);
	        if (btn_Back.TouchEventTest(p) == true) nTrefferTouchMenue = STARTGAME;
	        for (int iplayers = 0; iplayers < 5; iplayers++)
	        {
	        	if (NetPlayer[iplayers].bInit == true)
	        		if (NetPlayer[iplayers].btn_Player.TouchEventTest(p) == true)
	        		{
	        			SetMenuSeite(WAITFORCONNET);
	        			CEnumStates.SetGegenPlayerID(NetPlayer[iplayers].str_ID_netplayer);
	        			CEnumStates.SetGegenPlayerName(NetPlayer[iplayers].Name);
	        			WaitText= ".";
	        			WaitTime = System.currentTimeMillis() + 1000;
	        			// With both counters at 0 nothing is sent until the first tick: tick 1 is
	        			// odd and sends command 115, tick 2 sends command 114 with
	        			// PARAMETER2=Server, and so on.
	        			nCountWaittime = 0;
	        			nCountWaittimeSave = 0;
	        		}
	        }
			
		} 
		if(event.getAction() == MotionEvent.ACTION_MOVE)
		{
	        
		}
    }
	
	/**
	 * Every page change that should start the new page's arrays must go through here, because the
	 * draw methods start them only while InitMenuSeite is set.
	 */
	private void SetMenuSeite(int tmp)
	{
		nMenuSeite = tmp;
		InitMenuSeite = true;
	}
	
    /**
     * Turns the touch result into a page change, an exit or a server command; it runs before draw,
     * so a page change shows on the same frame.
     */
    private void Logic()
    {
    	// Restarts the title music whenever sound is on and the player has stopped, which keeps it
    	// running after it reaches its end.
    	if (CEnumStates.GetSoundPlay()) 
    		if (TitelMusic != null)
    			if (TitelMusic.isPlaying() == false) TitelMusic.start();
        switch (nMenuSeite) {
		case STARTGAME:
		default:
	    	// Leaving for a game or the card view sets a play mode through CEnumStates and sets
	    	// bExitState; RunState then returns false at the end of this frame.
	    	if( nTrefferTouchMenue == STARTGAME) 
	    	{
	    		nTrefferTouchMenue = NOTOUCH;
	    		bExitState = true;
	    		CEnumStates.SetPlaymode(401);
	    	}
	    	if( nTrefferTouchMenue == NETZWERKGAME) 
	    	{
	    		nTrefferTouchMenue = NOTOUCH;
	    		SetMenuSeite(NETZWERKGAME);
	    	} 
	    	if( nTrefferTouchMenue == SHOWCARDS) 
	    	{
	    		nTrefferTouchMenue = NOTOUCH;
	    		CEnumStates.SetPlaymode(402);
	    		bExitState = true;
	    	} 
	    	if( nTrefferTouchMenue == HELP) 
	    	{
	    		nTrefferTouchMenue = NOTOUCH;
	    		SetMenuSeite(HELP);
	    	}
	    	
	    	if( nTrefferTouchMenue == ABOUTUS) 
	    	{
	    		nTrefferTouchMenue = NOTOUCH;
	    		SetMenuSeite(ABOUTUS);
	    		break;
	    	}
	    	break;
		case NETZWERKGAME:
	    	if( nTrefferTouchMenue == LOGINGAME)
	    	{
	    		nTrefferTouchMenue = NOTOUCH;
	    		
	    		// Each coordinate is multiplied by 100, truncated and appended to the other
	    		// without a separator; e.g. 52.52 and 13.40 give "5252" and "1340", sent as
	    		// PARAMETER2=52521340.
	    		double dNord = CEnumStates.GetGpsNord();
	    		double dOst = CEnumStates.GetGpsOst();	
	    		int nNord =  (int) (dNord * 100);
	    		int nOst =  (int) (dOst * 100);
	    		
	    		String str_Parameter2 = "&PARAMETER2=" + Integer.toString(nNord) + Integer.toString(nOst);
	    		String str_Parametertmp3 = CEnumStates.GetPlayerName();
	    		// Whitespace, '=' and '&' are removed from the name so it cannot break the
	    		// BEFEHL=...&PARAMETER1=... form of the request.
	    		str_Parametertmp3 = str_Parametertmp3.replaceAll("\\s+","");
	    		str_Parametertmp3 = str_Parametertmp3.replaceAll("=","");
	    		String str_Parameter1 = "&PARAMETER1=" + str_Parametertmp3.replaceAll("&",""); 
	    		NetzClient.SetHtmlSendText("BEFEHL="+CEnumStates.StateAsStr(112)+str_Parameter1 + str_Parameter2);
	    		WaitText= ".";
	    		WaitTime = System.currentTimeMillis() + 1000;
	    		nCountWaittime = 0;
	    		SetMenuSeite(NETZWERKGAMEWAIT);
	    		// Cleared again at once because the wait page is drawn by draw_Netzwerkgame too,
	    		// so its buttons are not started a second time.
	    		InitMenuSeite = false;
	    		
	    	}
	    	
	    	if(nTrefferTouchMenue == STARTGAME)
	    	{
	    		nTrefferTouchMenue = NOTOUCH;
	    		SetMenuSeite(STARTGAME);
	    		bExitState = false;
	    	}
	    	
	    		break;
		case NETZWERKGAMEWAIT:
			// The first tick comes one second after the login and later ticks every two seconds,
			// so after about 49 seconds without a reply the login page returns.
			if (nCountWaittime  >= 25)
			{
	    		SetMenuSeite(NETZWERKGAME);
	    		WaitText = "";
			}
    		break;
		case SELECTPLAYER:
			// One request per tick: nCountWaittimeSave records the tick already handled, even
			// ticks ask for the list with this device's ID and odd ticks send command 115 with 0.
			if (nCountWaittimeSave != nCountWaittime)
			{
				nCountWaittimeSave = nCountWaittime;
				
				if (nCountWaittimeSave % 2 == 0)
					NetzClient.SetHtmlSendText("BEFEHL="+CEnumStates.StateAsStr(113)+"&PARAMETER1="+CEnumStates.GetID());
				else
					NetzClient.SetHtmlSendText("BEFEHL="+CEnumStates.StateAsStr(115)+"&PARAMETER1="+0);
			}
			
			if (nCountWaittime >= 25)
			{
	    		// This timeout sets nMenuSeite directly instead of calling SetMenuSeite, so
	    		// InitMenuSeite is not set and the login page's arrays are not started again.
	    		nMenuSeite = NETZWERKGAME;
	    		WaitText = "";
			}
			if(nTrefferTouchMenue == STARTGAME)
	    	{
	    		nTrefferTouchMenue = NOTOUCH;
	    		SetMenuSeite(STARTGAME);
	    		bExitState = false;
	    	}
			// The exit is requested by HtmlListener or by the client marker; nTrefferTouchMenue is
			// not reset here because the state ends on this frame anyway.
			if(nTrefferTouchMenue == STARTGAMENETGAME)
	    	{
				bExitState = true;
	    	}
		
			break;
		case WAITFORCONNET:
			if (nCountWaittimeSave != nCountWaittime)
			{
				nCountWaittimeSave = nCountWaittime;
				
				// Even ticks send command 114 with the opponent's ID and PARAMETER2=Server, odd
				// ticks send command 115 with the opponent's ID, until a marker reply arrives or
				// 25 ticks pass.
				if (nCountWaittimeSave % 2 == 0)
					NetzClient.SetHtmlSendText("BEFEHL="+CEnumStates.StateAsStr(114)+"&PARAMETER1="+CEnumStates.GetGegenPlayerID()+"&PARAMETER2=Server");
				else
					NetzClient.SetHtmlSendText("BEFEHL="+CEnumStates.StateAsStr(115)+"&PARAMETER1="+CEnumStates.GetGegenPlayerID());
			}
				
			if (nCountWaittime >= 25)
			{
	    		nMenuSeite = NETZWERKGAME;
	    		WaitText = "";
			}
			if(nTrefferTouchMenue == STARTGAME)
	    	{
	    		nTrefferTouchMenue = NOTOUCH;
	    		SetMenuSeite(STARTGAME);
	    		bExitState = false;
	    	}
			if(nTrefferTouchMenue == STARTGAMENETGAME)
	    	{
				nTrefferTouchMenue = NOTOUCH;
				bExitState = true;
	    	}
    		break;
		case ABOUTUS:

	    	if( nTrefferTouchMenue == STARTGAME) 
	    	{
	    		nTrefferTouchMenue = NOTOUCH;
	    		SetMenuSeite(STARTGAME);
	    		bExitState = false;
	    	} 
	    	
	    	// Each link button builds an ACTION_VIEW intent for a fixed web address and starts it
	    	// through the context stored in CEnumStates.
	    	if( nTrefferTouchMenue == FACEBOOK_LIKE) 
	    	{
	    		nTrefferTouchMenue = NOTOUCH;
	    		Uri uri = Uri.parse("https://www.facebook.com/pages/Example-Club/100000000000001");
	    		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

	    		CEnumStates.GetContext().startActivity(intent);
	    		
	    	} 
	    	
	    	if( nTrefferTouchMenue == FACEBOOK_TEILEN) 
	    	{
	    		nTrefferTouchMenue = NOTOUCH;
	    		Uri uri = Uri.parse("https://www.facebook.com/sharer/sharer.php?u=http%3A%2F%2Fwww.facebook.com%2Fpages%2FExample-Club%2F100000000000001%3Fref%3Dts&display=popup");
	    		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    		CEnumStates.GetContext().startActivity(intent);
	    	} 
	    	
	    	if( nTrefferTouchMenue == GOOGLEPLAY) 
	    	{
	    		nTrefferTouchMenue = NOTOUCH;
	    		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.cardgame");
	    		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    		CEnumStates.GetContext().startActivity(intent);
	    	}
	    	
			break;
		case HELP:
	    	if(nTrefferTouchMenue == STARTGAME)
	    	{
	    		nTrefferTouchMenue = NOTOUCH;
	    		SetMenuSeite(STARTGAME);
	    		bExitState = false;
	    	}
			break;
		}
    }
    
    /**
     * The start page is drawn in layers: title image, sponsor image, buttons, sound icon, stars,
     * then the logo with its bars, and the scrolling text last so it covers everything below.
     */
    private void draw_Startgame(Canvas canvas)
    {
        if (InitMenuSeite)
		{
			btn_Start_array.Start();
			btn_NetzWekgame_array.Start();
			btn_Info_array.Start();
			btn_Help_array.Start();
			// btn_AboutUs was given btn_SurportUs_array in Init, so starting that array covers the
			// fifth button.
			btn_SurportUs_array.Start();
			InitMenuSeite = false;
		}
        
    	TitelBild.SetFrame(0);
    	TitelBild.SetXY(0, 0);
    	TitelBild.draw(canvas);
    	
    	if (Sponsorklein != null)
	    	if (Sponsorklein.GetImage() != null)
	    	{
	    		Sponsorklein.SetXY(160, 758);
	    		Sponsorklein.draw(canvas);
	    	}

    	btn_Start.draw(canvas);
    	btn_NetzWekgame.draw(canvas);
    	btn_Info.draw(canvas);
    	btn_Help.draw(canvas);
    	btn_AboutUs.draw(canvas);
    	// Frame 1 of the icon is shown while sound is on and frame 0 while it is off.
    	if (CEnumStates.GetSoundPlay()) SoundOnOff.SetFrame(1);
		else SoundOnOff.SetFrame(0); 
    	
    	SoundOnOff.SetXY(4, 770);
    	SoundOnOff.draw(canvas);

		// Stars are kept above y 290 on this page; drawStars respawns any star lying lower.
		drawStars(canvas, 290);
    	
    	drawLogo(canvas);
    	drawLaufschrift(canvas);
    	
    }
    
    /**
     * Shows a fading image slideshow and a rotating text; the two timers and bWerbungDisplay form
     * a small cycle that starts again on each entry to this page.
     */
    private void draw_AboutUs(Canvas canvas)
    {
        if (InitMenuSeite)
		{
			btn_Back_array.Start();
			TimerWerbung.Starttimer(5000);
			TimerWerbungText.Starttimer(5000);
			bWerbungDisplay = true;
			InitMenuSeite = false;
			nTextAnzeige = 0;
		}
       
    	Rect rect = new Rect(0,0,TitelBild.GetnWidthd(),TitelBild.GetnnHeightd());
		paint.setColor(Color.BLACK);
		paint.setStyle(Style.FILL);
		paint.setAlpha(200);
		canvas.drawRect(rect, paint);
		
		drawStars(canvas, TitelBild.GetnnHeightd());
        
        C64Bars.SetFrame(0);
        C64Bars.SetXY(0, 670);
        C64Bars.draw(canvas);
           
        rect = new Rect(10, 40, TitelBild.GetnWidthd()-10, 660);
		paint.setColor(Color.WHITE);
        paint.setStyle(Style.FILL);
		paint.setAlpha(200);
		canvas.drawRect(rect, paint);	
		
		// The cycle: show frame nFrameWerbung modulo 5 at full alpha for 5 seconds, then fade for
		// 1 second into the next frame, then count nFrameWerbung up and restart; e.g. at
		// nFrameWerbung 4 frame 4 fades into frame 0.
		if (bWerbungDisplay == true) //Täfelchen ist da ...
		{
			if (TimerWerbung.Gettime() > 0L)
			{
				Werbung.SetFrame(nFrameWerbung % 5);
				Werbung.SetXY(120, 50);
				Werbung.SetAlpha(255);
				Werbung.draw(canvas);
			}
			else
			{
				TimerWerbungFade.Starttimer(1000);
				TimerWerbungFade.SetWerteBereich(0, 255);
				bWerbungDisplay = false;
				// Drawing once more on the frame where the phase switches keeps the image from
				// vanishing for that frame.
				Werbung.draw(canvas); //Noch einmal zeichnen
			}
		}
		else
		{
			if (TimerWerbungFade.Gettime() > 0L)
			{
				Werbung.SetFrame(nFrameWerbung % 5);
				Werbung.SetXY(120, 50);
				// The fade timer's value runs over the range 0 to 255 set above; the old frame
				// gets 255 minus that value as alpha and the new frame gets the value, so together
				// they cross-fade.
				Werbung.SetAlpha( 255 - (int) TimerWerbungFade.GetTimerWert());
				Werbung.draw(canvas);			
				
				
				Werbung.SetFrame(((nFrameWerbung + 1) % 5));
				Werbung.SetXY(120, 50);
				Werbung.SetAlpha( (int)(TimerWerbungFade.GetTimerWert() ));
				Werbung.draw(canvas);	
			}
			else
			{
				nFrameWerbung++;
				TimerWerbung.Starttimer(5000);
				bWerbungDisplay = true;
				Werbung.draw(canvas); //Noch einmal zeichnen
			}
			
		}
			
   	    paint_Text.setTextSize(20);
        paint_Text.setTextAlign(Paint.Align.LEFT);
    	//Textausgabe ...
		if (TimerWerbungText.Gettime() == 0)
		{
			TimerWerbungText.Starttimer(3500);
			nTextAnzeige++;
			
			if (nTextAnzeige == 12) TimerWerbungText.Starttimer(10000);
			if (nTextAnzeige > 12) nTextAnzeige = 0;
				
		}
		
		String tmp;
		Resources res = theGameView.getResources();
		// Only the width of this rectangle, 520, is used, as the wrap width; the x and y arguments
		// place the text.
		rect = new Rect(0, 0, 520, 220);
	    tmp  = res.getString(R.string.helptext_Aboutus_1);
	    switch (nTextAnzeige)
	    {
	    	case 0:  tmp  = res.getString(R.string.helptext_Aboutus_1);
	    				 break;
	    	case 1:  tmp  = res.getString(R.string.helptext_Aboutus_2);
	    			 break;
	    	case 2:  tmp  = res.getString(R.string.helptext_Aboutus_3);
	    			 break;
	    	case 3:  tmp  = res.getString(R.string.helptext_Aboutus_4);
	    			 break;
	    	case 4:  tmp  = res.getString(R.string.helptext_Aboutus_5);
	    			 break;
	    	case 5:  tmp  = res.getString(R.string.helptext_Aboutus_6);
	    			 break;		
	    	case 6:  tmp  = res.getString(R.string.helptext_Aboutus_7);
	    			 break;
	    	case 7:  tmp  = res.getString(R.string.helptext_Aboutus_8);
	    			 break;	
	    	case 8:  tmp  = res.getString(R.string.helptext_Aboutus_9);
	    			 break;
	    	case 9:  tmp  = res.getString(R.string.helptext_Aboutus_10);
	    			 break;
	    	case 10:
	    	case 11:  tmp  = res.getString(R.string.helptext_Aboutus_11);
	    			 break;	
	    	case 12:  tmp  = res.getString(R.string.helptext_Aboutus_12);
			 break;	
		}	    
	    
	    	
	    paint_Text.setTextSize(32);
	    drawMultilineText(tmp, 20, 350, paint_Text, canvas, 32, rect);
	    
	    //Surport ...
	    
	    tmp  = res.getString(R.string.helptext_Suoport_us);
	    paint_Text.setTextSize(28);
	    drawMultilineText(tmp, 20, 400, paint_Text, canvas, 24, rect);
	    
	    tmp  = res.getString(R.string.helptext_Facebook);
	    paint_Text.setTextSize(20);
	    drawMultilineText(tmp, 20, 450, paint_Text, canvas, 20, rect);
	    
	    tmp  = res.getString(R.string.helptext_Kauftapp);
	    drawMultilineText(tmp, 20, 610, paint_Text, canvas, 20, rect);
	    
	    // The social buttons are placed on every frame, which overrides the positions set in Init.
	    btn_Facebook_like.SetPos(100, 460);
	    btn_Facebook_like.draw(canvas);
	    
	    btn_Facebook_teilen.SetPos(250, 470);
        btn_Facebook_teilen.draw(canvas);   	
        
	    btn_Googleplay.SetPos(350, 540);
        btn_Googleplay.draw(canvas);   
    
    	btn_Back.draw(canvas);
		
    }
    
    /**
     * The help page draws only the help image, two rule texts and the back button over the dimmed
     * background; only back is touchable here.
     */
    private void draw_Help(Canvas canvas)
    {
        if (InitMenuSeite)
		{
			btn_Back_array.Start();
			InitMenuSeite = false;
		}
       
    	Rect rect = new Rect(0,0,TitelBild.GetnWidthd(),TitelBild.GetnnHeightd());
		paint.setColor(Color.BLACK);
		paint.setStyle(Style.FILL);
		paint.setAlpha(200);
		canvas.drawRect(rect, paint);
		
		drawStars(canvas, TitelBild.GetnnHeightd());
        
        C64Bars.SetFrame(0);
        C64Bars.SetXY(0, 670);
        C64Bars.draw(canvas);
       
          
        HelpBild.SetFrame(0);
 	    HelpBild.SetXY(100, 0);
 	    HelpBild.draw(canvas);
 	    
         
        // White panel behind the two rule texts, from y 530 to 660.
        rect = new Rect(10, 530, TitelBild.GetnWidthd()-10, 660);
		paint.setColor(Color.WHITE);
        paint.setStyle(Style.FILL);
		paint.setAlpha(200);
		canvas.drawRect(rect, paint);	
			
   	    paint_Text.setTextSize(22);
        paint_Text.setTextAlign(Paint.Align.LEFT);
    	//Textausgabe ...
		
		Resources res = theGameView.getResources();
		rect = new Rect(0, 500, 520, 550);
	    String tmp  = res.getString(R.string.helptext_Regel1);
	    	
	    drawMultilineText(tmp, 20, 560, paint_Text, canvas, 22, rect);
	    
	    rect = new Rect(0, 550, 520, 600);
	    tmp  = res.getString(R.string.helptext_Regel2);
	    drawMultilineText(tmp, 20, 610, paint_Text, canvas, 22, rect);
	    
    	btn_Back.draw(canvas);
    }
    
    private void draw_NetzwerkgameNoSponsor(Canvas canvas)
    {
    	if (InitMenuSeite)
		{
			btn_Back_array.Start();
			InitMenuSeite = false;
		}
    	
    	Rect rect = new Rect(0,0,TitelBild.GetnWidthd(),TitelBild.GetnnHeightd());
		paint.setColor(Color.BLACK);
		paint.setStyle(Style.FILL);
		paint.setAlpha(200);
		canvas.drawRect(rect, paint);
		
		drawStars(canvas, TitelBild.GetnnHeightd());
        
        C64Bars.SetFrame(0);
        C64Bars.SetXY(0, 670);
        C64Bars.draw(canvas);
      
		rect = new Rect(20, 100, TitelBild.GetnWidthd()-20, 500);
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.FILL);
		paint.setAlpha(200);
		canvas.drawRect(rect, paint);
    	
    	paint_Text.setTextSize(30);
    	paint_Text.setTextAlign(Paint.Align.LEFT);
    	String tmp;
    	Resources res = theGameView.getResources();
    	
	    tmp   = res.getString(R.string.NoSonsor);
	    	
	    Rect drawSpace = new Rect(0, 0, 500, 250);
	    drawMultilineText(tmp, rect.left, rect.top +200, paint_Text, canvas, 30, drawSpace);
    	
		btn_Back.draw(canvas);
    }
    
    /**
     * Drawn for both the login page and the login wait page, so the wait dots show under the same
     * buttons.
     */
    private void draw_Netzwerkgame(Canvas canvas)
    {
    	if (InitMenuSeite)
		{
			btn_Login_array.Start();
			btn_Back_array.Start();
			btn_Entername_array.Start();
			InitMenuSeite = false;
		}
    	
    	Rect rect = new Rect(0,0,TitelBild.GetnWidthd(),TitelBild.GetnnHeightd());
		paint.setColor(Color.BLACK);
		paint.setStyle(Style.FILL);
		paint.setAlpha(200);
		canvas.drawRect(rect, paint);
		
		drawStars(canvas, TitelBild.GetnnHeightd());
        
        C64Bars.SetFrame(0);
        C64Bars.SetXY(0, 670);
        C64Bars.draw(canvas);
        
        // Three bar frames stacked at y 530, 600 and 670 form the background behind the lower
        // buttons.
        C64Bars.SetFrame(1);
        C64Bars.SetXY(0, 600);
        C64Bars.draw(canvas);
        
        C64Bars.SetFrame(2);
        C64Bars.SetXY(0, 530);
        C64Bars.draw(canvas);

		rect = new Rect(20, 100, TitelBild.GetnWidthd()-20, 500);
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.FILL);
		paint.setAlpha(200);
		canvas.drawRect(rect, paint);
		
    	paint_Text.setTextSize(40);
    	paint_Text.setTextAlign(Paint.Align.LEFT);
    	String tmp;
    	String tmp2;
    	Resources res = theGameView.getResources();
    	
	    tmp  = res.getString(R.string.helptext_Login);
	    tmp2 = res.getString(R.string.helptext_Login2);
	    	
	    Rect drawSpace = new Rect(0, 0, 520, 250);
	    drawMultilineText(tmp, rect.left, rect.top +200, paint_Text, canvas, 40, drawSpace);
	    paint_Text.setTextSize(22);
	    drawSpace = new Rect(0, 0, 480, 250);
	    drawMultilineText(tmp2, rect.left, rect.top+300, paint_Text, canvas, 25, drawSpace);
    	
	    paint_Text.setTextSize(20);
	    // Shows the values the login request sends: ID, the name with whitespace removed,
	    // position, version and game ID.
	    String Stringtmp = "ID:" + CEnumStates.GetID();
	    canvas.drawText (Stringtmp, 30, 120, paint_Text);
	    String str_Parametertmp = "Name:" + CEnumStates.GetPlayerName();
	    String str_Parameter1 = str_Parametertmp.replaceAll("\\s+","");
	    canvas.drawText (str_Parameter1, 30, 140, paint_Text);
	    //GPS
	    canvas.drawText ("Position:", 30, 160, paint_Text);
	    
	    // Converts decimal degrees to degrees, minutes and seconds: 52.52 gives 52, a rest of
	    // 0.52, 1872 seconds, 31 minutes and 12 seconds, shown as "52'31.12"; the int casts
	    // truncate toward zero, so negative positions give negative parts.
	    double Pos = CEnumStates.GetGpsNord();
	    int Gradzahl = (int) Pos;
	    double Rest = Pos - Gradzahl;
	    double InSekunden = 3600 * Rest;
	    int Minutenzahl = (int) InSekunden / 60;
	    int Sekundenzahl = (int) InSekunden - Minutenzahl * 60;
	    String StringPosAsSting = Integer.toString(Gradzahl) + "'" + Integer.toString(Minutenzahl) + "." + Integer.toString(Sekundenzahl);
        Stringtmp = "Nord:" + StringPosAsSting;
    	canvas.drawText (Stringtmp, 30, 180, paint_Text);
    	
    	
    	Pos = CEnumStates.GetGpsOst();
	    Gradzahl = (int) Pos;
	    Rest = Pos - Gradzahl;
	    InSekunden = 3600 * Rest;
	    Minutenzahl = (int) InSekunden / 60;
	    Sekundenzahl = (int) InSekunden - Minutenzahl * 60;
	    StringPosAsSting = Integer.toString(Gradzahl) + "'" + Integer.toString(Minutenzahl) + "." + Integer.toString(Sekundenzahl);
        Stringtmp = "Ost:" + StringPosAsSting;
    	canvas.drawText (Stringtmp, 150, 180, paint_Text);
		
	    Stringtmp = "Version:" + Integer.toString(CEnumStates.GetVersion());
    	canvas.drawText (Stringtmp, 30, 200, paint_Text);
	    Stringtmp = "GameID:" + Integer.toString(CEnumStates.GetGameID());
    	canvas.drawText (Stringtmp, 30, 220, paint_Text);
    	
    	btn_Entername.draw(canvas);
    	
		btn_Login.draw(canvas);
		
		btn_Back.draw(canvas);
		
		// Calling WaitNetzwerk here keeps the tick counter running on the login pages, which the
		// login timeout in Logic depends on.
		WaitNetzwerk(canvas);
    }
    
    
    
    /**
     * Slot 0 decides the whole page: without a listed player in it the waiting text is shown and
     * no player buttons are drawn.
     */
    private void draw_NetzwerkgameSelectPlayer(Canvas canvas)
    {
    	if (InitMenuSeite)
		{
			btn_Back_array.Start();
			InitMenuSeite = false;
		}
    	Rect rect = new Rect(0,0,TitelBild.GetnWidthd(),TitelBild.GetnnHeightd());
		paint.setColor(Color.BLACK);
		paint.setStyle(Style.FILL);
		paint.setAlpha(200);
		canvas.drawRect(rect, paint);
		
		drawStars(canvas, TitelBild.GetnnHeightd());
        
        C64Bars.SetFrame(0);
        C64Bars.SetXY(0, 670);
        C64Bars.draw(canvas);

		rect = new Rect(20, 100, TitelBild.GetnWidthd()-20, 600);
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.FILL);
		paint.setAlpha(200);
		canvas.drawRect(rect, paint);
    	
    	paint_Text.setTextSize(40);
    	if (NetPlayer[0].bInit == false)
    	{
    		paint_Text.setTextAlign(Paint.Align.CENTER);
    		canvas.drawText ("Wait for Player", 270, 150, paint_Text);
    	}
    	else
    	{
    		paint_Text.setTextAlign(Paint.Align.CENTER);
    		canvas.drawText ("SELECTPLAYER", 270, 150, paint_Text);
    		
    		for (int iplayers = 0; iplayers < 5; iplayers++)
            {
            	if (NetPlayer[iplayers].bInit == true)
            	{
        			NetPlayer[iplayers].btn_Player.SetText(NetPlayer[iplayers].Name);
        			// Player buttons are placed 50 pixels apart from y 200, so slot 3 is drawn at
        			// y 350.
        			NetPlayer[iplayers].btn_Player.SetPos(20, 200 + (iplayers * 50));
        			NetPlayer[iplayers].btn_Player.draw(canvas);
            	}
            }
    	}


		btn_Back.draw(canvas);
		WaitNetzwerk(canvas);
			
    }
    
    /**
     * Sets no text size or alignment, so paint_Text keeps what the page drawn before it left; the
     * list page leaves size 40 and centred text.
     */
    private void draw_NetzwerkgameWaitPlayer(Canvas canvas)
    {
    	Rect rect = new Rect(0,0,TitelBild.GetnWidthd(),TitelBild.GetnnHeightd());
		paint.setColor(Color.BLACK);
		paint.setStyle(Style.FILL);
		paint.setAlpha(200);
		canvas.drawRect(rect, paint);
		
		drawStars(canvas, TitelBild.GetnnHeightd());
        
        C64Bars.SetFrame(0);
        C64Bars.SetXY(0, 670);
        C64Bars.draw(canvas);

		rect = new Rect(20, 100, TitelBild.GetnWidthd()-20, 600);
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.FILL);
		paint.setAlpha(200);
		canvas.drawRect(rect, paint);
    	
    	String Stringtmp = "DEINE ID" + CEnumStates.GetID();
    	canvas.drawText (Stringtmp, 0, 200, paint_Text);
    	canvas.drawText ("Verbinde mit Player", 270, 370, paint_Text);
    	
		WaitNetzwerk(canvas);
    }
    
    /**
     * Whenever the deadline has passed it appends a dot, sets the next deadline two seconds later
     * and counts a tick; the tick count is what Logic uses for polling and timeouts.
     */
    private void WaitNetzwerk(Canvas canvas)
    {
		
		if (WaitTime < System.currentTimeMillis()) //Aller zwei Sekunden
		{
			WaitText  = WaitText + ".";
			WaitTime = System.currentTimeMillis() + 2000;
			nCountWaittime++;
		}
    	canvas.drawText (WaitText, 0, 720, paint_Text);
    }
    
    /**
     * Each star moves right by its own speed every frame; once past x 540 or below Display_Y it
     * restarts at x -100 to -1, y 20 to Display_Y - 1, with a speed of 1 to 7.
     */
    private void drawStars(Canvas canvas, int Display_Y)
    {
	    for (int s=0; s < 11; s++)
	    {
	    	Stars_x[s] = Stars_x[s] + Stars_add[s];
	    	// The y test matters after a page change: stars placed on a full-height page are sent
	    	// back up when the start page, with its limit of 290, is shown.
	    	if ( Stars_x[s] > 540 || Stars_y[s] > Display_Y )
	    		{
	    		    Stars_x[s] =  -1 * (int) (Math.random() * 100 + 1);
	    			Stars_y[s] =  (int) (Math.random() * (Display_Y - 20)) + 20;
	    		    Stars_add[s] =  (int) (Math.random() * 7)+1;
	    		}
	    	Stars_rect.left = Stars_x[s];
	    	Stars_rect.right = Stars_x[s] + 3;
	    	Stars_rect.top = Stars_y[s];
	    	Stars_rect.bottom = Stars_y[s] + 3;
	    	paint.setColor(Color.WHITE);
	    	paint.setStyle(Style.FILL);
			paint.setAlpha(255);
	    	canvas.drawRect(Stars_rect, paint);
	    }
      
    }

    
	/**
	 * Draws eight colour bands behind the bottom text line and then the text scrolled left by
	 * Laufschrift_PosX pixels.
	 */
	private void drawLaufschrift(Canvas canvas)
    {
		// The advance returned for argument 1 is used as the fixed letter step when turning the
		// scroll offset into a first letter and a start x.
		int MODULA_X = Laufschrift.GetAbstand_XBuchstabe(1);
		paint.setAlpha(255);
		int COLORTMP[] = {0xff662e39, 0xffa54952, 0xffca8555, 0xffe3b465, 0xffca8555, 0xfff4e87b, 0xfffbfbba, 0xfffcf9f5 };
		
		Laufschrift_Farbphase = Laufschrift_Farbphase + 1;
    	// The phase takes the values 0 to 8, and with the modulo 8 below phases 8 and 0 give the
    	// same colours, so one colour layout is shown for two frames in a row.
    	if (Laufschrift_Farbphase > 8) Laufschrift_Farbphase = 0;
    	
		for (int i = 0; i < 8; i++)
		{
		    Laufschrift_rect.top    = i * 4 + 700;
		    Laufschrift_rect.bottom = Laufschrift_rect.top + 4;
		    // Eight bands of 4 pixels would reach y 732; the last band is cut off at 729.
		    if (Laufschrift_rect.bottom > 729) Laufschrift_rect.bottom = 729;
		    
		    // Band i takes palette entry (phase + i) modulo 8; e.g. phase 3 gives band 6 entry 1,
		    // so the colours move one band per frame.
		    int ColorNumer = ((int)Laufschrift_Farbphase + i) % 8;
	    	paint.setColor( COLORTMP[ColorNumer]);
	    	canvas.drawRect(Laufschrift_rect, paint);
		}
		
		// With a step of 32 and an offset of 100, drawing starts at letter 3 at x -4, so the first
		// letter slides partly off the left edge.
		int Postmp_X = 0 - (Laufschrift_PosX % MODULA_X);
		int Letter = Laufschrift_PosX / MODULA_X;
		boolean bExit = false;
		
		do
		{
			// Letters are drawn until x passes 540; when the index reaches the end of the text the
			// offset is set back to 0, so the next frame starts again from the text's beginning.
			if (Laufschrifttext.length() - 1  > Letter ) 
			{
				Laufschrift.SetXY(Postmp_X, 700);
				Laufschrift.drawLetter(canvas, Laufschrifttext.charAt(Letter));
				Postmp_X += Laufschrift.GetAbstand_XBuchstabe(Laufschrifttext.charAt(Letter));
				if (Postmp_X > 540) bExit = true;
			}
			else
			{
				bExit = true;
				Laufschrift_PosX = 0;
			}
			Letter++;
		}
		while (bExit == false);
		Laufschrift_PosX += 5;
    }
    
    /**
     * Bars moving up are drawn before the letters, so they pass behind the logo; bars moving down
     * are drawn after the letters, so they pass in front.
     */
    private void drawLogo(Canvas canvas)
    {
    	int i;
    	
    	for (i = 0; i < 3; i++)
		{
    		if (C64BarAdd[i] < 0) 
    		{
    	        C64Bars.SetFrame(i);
    	        C64Bars.SetXY(0, C64Bar_Y[i]);
    	        C64Bars.draw(canvas);
    		}
    		C64Bar_Y[i] += C64BarAdd[i];
    		// Bars turn round only after passing a bound; a bar at 236 moving down reaches 240,
    		// then 244, which reverses the step to -4.
    		if (C64Bar_Y[i] > 240) C64BarAdd[i] = C64BarAdd[i]*-1;
    		if (C64Bar_Y[i] < 20)  C64BarAdd[i] = C64BarAdd[i]*-1;
    		
    		if (C64BarAdd[i] < 0) 
    		{
    	        C64Bars.SetFrame(i);
    	        C64Bars.SetXY(0, C64Bar_Y[i]);
    	        C64Bars.draw(canvas);
    		}
		}
    	
    	
        Logotext_x = 150;
        // The per-letter phase starts from the sum of both accumulators; the first cosine depends
        // only on the frame and moves the whole line, the second grows by 0.5 per letter and makes
        // the wave, so letters move up to 60 pixels either way.
        double Logotexthigh2 = Logotexthigh + Logotexthigh3;
        Logotexthigh = Logotexthigh + 0.15;
        Logotexthigh3 = Logotexthigh3 + 0.05;
        
        
        int Offset_Y = 0;
        for (i = 0; i < TextLogo.length(); i++)
       	{
        	double hight  = Math.cos(Logotexthigh)  * 30;
        	double hight2 = Math.cos(Logotexthigh2) * 30; 
        	Logotexthigh2 = Logotexthigh2 + 0.5;
        	PixelFont.SetXY(Logotext_x, Logotext_y + Offset_Y + (int)(hight + hight2));
        	PixelFont.drawLetter(canvas, TextLogo.charAt(i));
        	Logotext_x += PixelFont.GetAbstand_XBuchstabe(TextLogo.charAt(i));
        	// Each advance is reduced by 15 pixels so that neighbouring letters overlap.
        	Logotext_x -= 15;
        	// After letter index 8 the remaining letters go to a second row 80 pixels lower that
        	// starts again at x 150, with the wave phase moved on by 1.5.
        	if (i == 8)
        	{
        		Offset_Y = 80;
        		Logotexthigh2 += 1.5;
        		Logotext_x = 150;
        	}
           	
       	}
    	for (i = 0; i < 3; i++)
		{
    		if (C64BarAdd[i] > 0) 
    		{
    			
    	        C64Bars.SetFrame(i);
    	        C64Bars.SetXY(0, C64Bar_Y[i]);
    	        C64Bars.draw(canvas);
    		}
	
		}
    }   
	    
    /**
     * Greedy word wrap: words split on single spaces are added while the measured line fits
     * drawSpace's width, and a word that does not fit first draws the line so far and then starts
     * a new one.
     */
    private void drawMultilineText(String str, int x, int y, Paint paint, Canvas canvas, int fontSize, Rect drawSpace) {
        String[] lines = str.split(" ");
        int yoffset = 0;
        int lineHeight = (int) (calculateHeightFromFontSize(str, fontSize) * 1.2);
        // The line starts empty and each word is added after a space, so every drawn line but a
        // wrapped one begins with a space.
        String line = "";
        for (int i=0; i < lines.length; i++) {
            if (calculateWidthFromFontSize(line + " " + lines[i], fontSize) <= drawSpace.width()) {
                line = line + " " + lines[i];
            } else {
                canvas.drawText(line, x, y + yoffset, paint);
                yoffset += lineHeight;
                line = lines[i];
            }
    }
    // The last collected line is drawn after the loop because only wrapping draws inside it.
    canvas.drawText(line, x, y + yoffset, paint);
    }
    
    /**
     * Measures with a fresh default Paint at the given size, not the paint used for drawing, so
     * typeface settings of paint_Text do not affect the wrap.
     */
    private int calculateWidthFromFontSize(String testString, int currentSize) {

        Rect bounds = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(currentSize);

        paint.getTextBounds(testString, 0, testString.length(), bounds);

        return (int) Math.ceil(bounds.width());
    }

    private int calculateHeightFromFontSize(String testString, int currentSize) {

        Rect bounds = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(currentSize);
        paint.getTextBounds(testString, 0, testString.length(), bounds);

        return (int) Math.ceil(bounds.height());
    }
    
    
    /**
     * Loading screen drawn over the menu area; it leaves paint_Text with a new colour, size 48 and
     * centred alignment, and the menu draw methods later reset size and alignment but never the
     * colour.
     */
    public void LoadGame(Canvas canvas)
    {
        
    	Rect rect_1 = new Rect(0,0,TitelBild.GetnWidthd(),TitelBild.GetnnHeightd());
    	paint.setColor(0xff7c71da);
    	paint.setStyle(Style.FILL);
    	canvas.drawRect(rect_1, paint);
        
        Rect rect_2 = new Rect(20,20,TitelBild.GetnWidthd()-20,TitelBild.GetnnHeightd()-20);
    	paint.setColor(0xff3e32a2);
    	paint.setStyle(Style.FILL);   
        canvas.drawRect(rect_2, paint);
        
        paint_Text.setColor(0xff7c71da);
        paint_Text.setAlpha(255);
        paint_Text.setFakeBoldText(false);
        paint_Text.setTextSize(48);
        paint_Text.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("Loading...", 253, 390, paint_Text);
    }
    
    /**
     * Picks the page painter by nMenuSeite; the login and login wait pages share
     * draw_Netzwerkgame, and any value without a case draws the start page.
     */
    private void draw(Canvas canvas)
    {
    	switch (nMenuSeite) {
		case STARTGAME:
		default:
		    draw_Startgame(canvas);
			break;
		case ABOUTUS:
			draw_AboutUs(canvas);
	    	break;
		case HELP:
			draw_Help(canvas);
			break;
		case NETZWERKGAME:
			draw_Netzwerkgame(canvas);
			break;
		case NETZWERKGAMEWAIT:
			draw_Netzwerkgame(canvas);
			break;
		case SELECTPLAYER:
			draw_NetzwerkgameSelectPlayer(canvas);
			break;
		case WAITFORCONNET:
			draw_NetzwerkgameWaitPlayer(canvas);
			break;
		}
    }
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	// The back key ends the whole process through System.exit; every other key is reported as
    	// not handled.
    	if (keyCode == KeyEvent.KEYCODE_BACK)
    	{
    		System.exit(0);
    		return true;
    	}
    	else
    		return false;
    }
	/**
	 * One frame: Logic before draw, then the exit check; returning true keeps this state running,
	 * false tells the caller to leave it.
	 */
	public boolean RunState(Canvas canvas)
	{
		Logic();
        draw(canvas);
        
        if (bExitState)
        {
        	// Detaching the listener first means server replies arriving later no longer reach
        	// this menu.
        	NetzClient.SetListener(null);
       		if (TitelMusic != null) 
       		{	
       			TitelMusic.stop();
       		}
            return false;
        }
        
        return true;
	}
	public void onPause()
	{
		if (TitelMusic != null) TitelMusic.pause();
	}
	
	public void onResume()
	{
		// Music resumes only when sound is switched on, matching the toggle on the start page.
		if (TitelMusic != null && CEnumStates.GetSoundPlay()) TitelMusic.start();
	}
}
