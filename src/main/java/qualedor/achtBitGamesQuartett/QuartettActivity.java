package qualedor.achtBitGamesQuartett;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The start: sets up what CEnumStates needs, shows the GameView and hands it keys and
 * pause/resume.
 */
public class QuartettActivity extends Activity {

	GameView theGameView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		CEnumStates.Init(this);
		theGameView = new GameView(this);
		setContentView(theGameView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (theGameView.onKeyDown(keyCode, event))
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		theGameView.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		theGameView.onResume();
	}
}
