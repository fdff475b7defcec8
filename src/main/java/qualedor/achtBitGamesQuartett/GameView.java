/*
 * Runs the app's frame loop on the main thread as a three-state machine: the menu runs until its
 * RunState returns false, one loading frame resets the level, and the game runs until its RunState
 * returns false, which builds a fresh menu. Each frame draws into the fixed backbuffer,
 * invalidates, and posts the next Frame. onResume starts the loop and onPause removes it.
 */
package qualedor.achtBitGamesQuartett;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * The game's View. It runs the frames of the menu and the game in a 540 x 850 backbuffer, shows
 * it scaled to its own size, and hands touches (divided by the scale factors xd, yd), keys and
 * pause/resume to the state that runs.
 */
public class GameView extends View {

	public static final int BREITE = 540;
	public static final int HOEHE = 850;
	public static final long FRAMEZEIT = 33;

	static final int MENUE = 0;
	static final int LADEN = 1;
	static final int SPIEL = 2;

	Bitmap Backbuffer;
	Canvas BackbufferCanvas;
	Handler Taktgeber = new Handler(Looper.getMainLooper());
	TheMenueState Menue;
	TheGameState Spiel;
	int nZustand = MENUE;
	float xd = 1.0f;
	float yd = 1.0f;

	public GameView(Context context)
	{
		super(context);
		Backbuffer = Bitmap.createBitmap(BREITE, HOEHE, Bitmap.Config.ARGB_8888);
		BackbufferCanvas = new Canvas(Backbuffer);
		// One TheGameState serves every game; the menu object is rebuilt on each return to it.
		Spiel = new TheGameState(this);
		StartMenue();
	}

	void StartMenue()
	{
		Menue = new TheMenueState(this, CEnumStates.GetHtmlClient());
		Menue.Init();
		Menue.Start_State();
		nZustand = MENUE;
	}

	void Frame()
	{
		switch (nZustand)
		{
		case MENUE:
			if (!Menue.RunState(BackbufferCanvas))
			{
				Spiel.LoadGame(BackbufferCanvas);
				nZustand = LADEN;
			}
			break;
		// Touches are ignored during this single frame, and keys go to Spiel.
		case LADEN:
			Spiel.ResetLevel();
			nZustand = SPIEL;
			break;
		case SPIEL:
			// The game frame draws over the whole buffer, so it is cleared first.
			BackbufferCanvas.drawColor(0xff3e32a2);
			if (Spiel.RunState(BackbufferCanvas))
				Spiel.drawDebug(BackbufferCanvas);
			else
				StartMenue();
			break;
		}
		invalidate();
		// The delay is counted after the frame's work, so frames come at most about 30 times a
		// second.
		Taktgeber.postDelayed(this::Frame, FRAMEZEIT);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// For a 1080 x 1700 view both factors are 2.0. The axes are scaled separately, so the
		// picture can stretch.
		xd = (float)w / BREITE;
		yd = (float)h / HOEHE;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.save();
		canvas.scale(xd, yd);
		canvas.drawBitmap(Backbuffer, 0, 0, null);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (nZustand == MENUE)
			Menue.RunGameTouchEvent(event, xd, yd);
		else if (nZustand == SPIEL)
			Spiel.RunGameTouchEvent(event, xd, yd);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (nZustand == MENUE)
			return Menue.onKeyDown(keyCode, event);
		return Spiel.onKeyDown(keyCode, event);
	}

	public void onPause()
	{
		if (nZustand == MENUE)
			Menue.onPause();
		// Spiel is paused and resumed in every state, even while the menu runs.
		Spiel.onPause();
		// This drops the pending Frame, which stops the loop until onResume posts one again.
		Taktgeber.removeCallbacksAndMessages(null);
	}

	public void onResume()
	{
		if (nZustand == MENUE)
			Menue.onResume();
		Spiel.onResume();
		Taktgeber.post(this::Frame);
	}

	/**
	 * Asks for the player's name; OK keeps it in the settings, where the network page reads it.
	 */
	public void StartEnterName()
	{
		EditText Eingabe = new EditText(getContext());
		Eingabe.setText(CEnumStates.GetPlayerName());
		new AlertDialog.Builder(getContext())
			.setTitle(R.string.btn_Entername)
			.setView(Eingabe)
			.setPositiveButton(android.R.string.ok, (dialog, which) ->
				CEnumStates.GetContext().getSharedPreferences(TheMenueState.MyPREFERENCES, Context.MODE_PRIVATE)
					.edit().putString(TheMenueState.Name, Eingabe.getText().toString()).commit())
			.setNegativeButton(android.R.string.cancel, null)
			.show();
	}
}
