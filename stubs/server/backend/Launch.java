package backend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnevik.upclub.MainActivity;
import com.solnevik.upclub.core.ConfigCenter;
import com.solnevik.upclub.net.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.LinkedList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the program: runs the backend stand-in on 127.0.0.1, launches MainActivity under
 * Robolectric against it and every screen it opens, writes target/start.png of the top screen and
 * prints the texts on it. Run: mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer().start();
        Constant.baseUrl = server.baseUrl();
        Activity top = Robolectric.buildActivity(MainActivity.class).setup().get();
        String screens = top.getClass().getSimpleName();
        // Robolectric hands the started intents back newest first: open them in the order started.
        LinkedList<Intent> started = new LinkedList<>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.addFirst(next);
        }
        for (Intent intent : started) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            top = Robolectric.buildActivity(type, intent).setup().get();
            screens += " > " + type.getSimpleName();
        }
        long end = System.currentTimeMillis() + 10000;
        while (ConfigCenter.getInstance().getConfigArray("1") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        View root = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/start.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screens opened: " + screens + " (target/start.png shows the last)");
        printTexts(root);
        server.stop();
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
