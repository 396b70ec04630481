/*
 * Runnable examples that drive the game activity, the native Unity activity and the video
 * endscreen through ProjectTest's helpers, printing the captured logs and views instead of
 * asserting on them.
 */
import static android.content.DialogInterface.*;
import static com.galvera.Galvera.R.id.*;

import android.view.*;
import android.widget.TextView;
import com.unity3d.player.*;
import org.junit.Test;
import org.robolectric.Robolectric;

public class Starts extends ProjectTest {
	@Test
	public void game() {
		game.BuyItem("fish");
		// An empty product id makes the billing stub refuse the purchase.
		game.BuyItem("");
		answerQuitDialog(BUTTON_POSITIVE);
		System.out.println(logs("Unity"));
	}

	@Test
	public void nativeActivity() {
		var activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		activity.get().onKeyDown(0, new KeyEvent(0, 0));
		activity.get().onTouchEvent(MotionEvent.obtain(0, 0, 0, 0, 0, 0));
		activity.pause().resume().destroy();
		System.out.println(logs("Ads") + "\n" + logs("Unity"));
	}

	@Test
	public void endscreen() throws Exception {
		playVideo1();
		complete();
		System.out.println(suggestions() + " suggested videos, " + ((TextView) view(endscreenInstallButtonText)).getText());
	}
}
