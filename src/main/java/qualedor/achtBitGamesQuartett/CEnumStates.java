/*
 * Holds the app's shared state in static fields that every other class reads through static
 * getters. Init fills them from a Context, so it must run before GetHtmlClient, GetPlayerName or
 * SaveSharedSoundinfo, which otherwise find null fields. The play mode, the network flags and the
 * opponent's ID and name change later through their setters. The sound choice is saved back only
 * when SaveSharedSoundinfo is called.
 */
package qualedor.achtBitGamesQuartett;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The app's shared state: context, settings, this player and the opponent, the play mode.
 */
public class CEnumStates {

	public static final String SOUND = "Sound";

	static Context Kontext;
	static SharedPreferences Einstellungen;
	static HTMLClient NetzClient;
	static int nPlaymode = 401;
	static boolean bNetwerkplay = false;
	static boolean bNetwerkplayServer = false;
	static int nSoundPlay = 1;
	static int nID = 0;
	static int nVersion = 0;
	static double GpsNord = 0.0;
	static double GpsOst = 0.0;

	public static String androidId = "0";
	public static String GegenPlayerId = "0";
	public static String GegenPlayerName = "";

	/**
	 * Reads what the app needs of the device and its settings, and starts the HTMLClient.
	 */
	public static void Init(Context Kontexttmp)
	{
		Kontext = Kontexttmp;
		Einstellungen = Kontext.getSharedPreferences(TheMenueState.MyPREFERENCES, Context.MODE_PRIVATE);
		nSoundPlay = Einstellungen.getInt(SOUND, 1);

		// ANDROID_ID is a hex number; its last nine decimal digits are this player's ID.
		String Hextmp = Settings.Secure.getString(Kontext.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (Hextmp != null)
			nID = (int)Long.remainderUnsigned(Long.parseUnsignedLong(Hextmp, 16), 1000000000L);
		androidId = Integer.toString(nID);

		// Without the permission, or with no last fix, both coordinates stay 0.0.
		if (Kontext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
		{
			Location Position = ((LocationManager)Kontext.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (Position != null)
			{
				GpsNord = Position.getLatitude();
				GpsOst = Position.getLongitude();
			}
		}

		try
		{
			nVersion = Kontext.getPackageManager().getPackageInfo(Kontext.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// The version reads as 0 if the package can't be found.
			nVersion = 0;
		}

		// The HTMLClient constructor reads GetID, so nID must be set before this line.
		NetzClient = new HTMLClient(Kontext.getString(R.string.server_adresse));
		NetzClient.start();
	}

	public static Context GetContext()
	{
		return Kontext;
	}

	public static HTMLClient GetHtmlClient()
	{
		return NetzClient;
	}

	public static void SetPlaymode(int nPlaymodetmp)
	{
		nPlaymode = nPlaymodetmp;
	}

	public static int GetPlaymode()
	{
		return nPlaymode;
	}

	public static void SetNetwerkplay(boolean btmp)
	{
		bNetwerkplay = btmp;
	}

	public static boolean GetNetwerkplay()
	{
		return bNetwerkplay;
	}

	public static void SetNetwerkplayServer(boolean btmp)
	{
		bNetwerkplayServer = btmp;
	}

	public static boolean GetNetwerkplayServer()
	{
		return bNetwerkplayServer;
	}

	public static boolean GetSoundPlay()
	{
		// Any nonzero value counts as sound on, not just 1.
		return nSoundPlay != 0;
	}

	public static void SetSoundPlay(int nSoundPlaytmp)
	{
		nSoundPlay = nSoundPlaytmp;
	}

	public static void SaveSharedSoundinfo()
	{
		// commit writes synchronously on the calling thread.
		Einstellungen.edit().putInt(SOUND, nSoundPlay).commit();
	}

	/**
	 * The name entered on the network page.
	 */
	public static String GetPlayerName()
	{
		// This is empty until a name has been saved.
		return Einstellungen.getString(TheMenueState.Name, "");
	}

	public static int GetID()
	{
		return nID;
	}

	public static void SetGegenPlayerID(String IDtmp)
	{
		GegenPlayerId = IDtmp;
	}

	public static String GetGegenPlayerID()
	{
		return GegenPlayerId;
	}

	public static void SetGegenPlayerName(String Nametmp)
	{
		GegenPlayerName = Nametmp;
	}

	public static double GetGpsNord()
	{
		return GpsNord;
	}

	public static double GetGpsOst()
	{
		return GpsOst;
	}

	public static int GetVersion()
	{
		return nVersion;
	}

	/**
	 * This game's number (3, as its sponsor picture's name says).
	 */
	public static int GetGameID()
	{
		return 3;
	}

	/**
	 * A command number as the text sent as BEFEHL.
	 */
	public static String StateAsStr(int nStatetmp)
	{
		return Integer.toString(nStatetmp);
	}
}
