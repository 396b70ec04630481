import static com.galvera.Galvera.R.id.*;
import static com.unity3d.player.UnityActivitiesTest.logs;

import android.content.DialogInterface;
import android.view.*;
import android.widget.TextView;
import com.galvera.Galvera.view.videoplayer.endscreen.EndscreenViewTest;
import com.unity3d.player.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

// The starts: each runs under Robolectric as its host would, then prints what came out.
@RunWith(RobolectricTestRunner.class)
public class Starts {
	@Test
	public void game() {
		UnityActivitiesTest engine = new UnityActivitiesTest(); // starts MainActivity
		engine.game.get().BuyItem("fish");
		engine.game.get().BuyItem("");
		engine.answerQuitDialog(DialogInterface.BUTTON_POSITIVE);
		System.out.println("Billing: " + logs("Billing") + "\nUnity player was sent: " + logs("Unity"));
	}

	@Test
	public void nativeActivity() {
		ActivityController<UnityPlayerNativeActivity> controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
		controller.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		controller.pause().resume().pause().stop().destroy();
		System.out.println("Ads: " + logs("Ads") + "\nUnity player was sent: " + logs("Unity"));
	}

	@Test
	public void endscreen() throws Exception {
		EndscreenViewTest app = new EndscreenViewTest();
		app.playVideo1();
		app.complete();
		ViewGroup thumbnails = app.player.findViewById(endscreenVideoContainer);
		TextView install = app.player.findViewById(endscreenInstallButtonText);
		System.out.println("End screen shown: " + thumbnails.isShown() + ", " + thumbnails.getChildCount()
				+ " suggested videos, install button: " + install.getText());
	}
}
