package bets.best.ilkeryasin.bestbets;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

// The app's start: the manifest's launcher entry, launched as Android launches it, and what its first screen shows.
@RunWith(RobolectricTestRunner.class)
public class BaslatTest {
    @Test
    public void launcherShowsGiris() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("bets.best.ilkeryasin.bestbets");
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println(activity.getClass().getSimpleName() + ":");
        yaz(activity.getWindow().getDecorView());
        assertTrue(activity instanceof Giris);
    }

    private static void yaz(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            System.out.println("  " + (textView.length() > 0 ? textView.getText() : "[" + textView.getHint() + "]"));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            yaz(((ViewGroup) view).getChildAt(i));
        }
    }
}
