/*
 * Tests custom views under Robolectric. The round views are drawn in native graphics mode and
 * copied to a bitmap with PixelCopy, so clipping is checked on real pixels. StatusBarLayout is
 * measured and laid out with no children, and TableView is measured with two wrapped cells against
 * a TextView probe measured with no limits.
 */
package com.solnevik.upclub.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnevik.upclub.AppTestBase;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static android.view.View.MeasureSpec.AT_MOST;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.UNSPECIFIED;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class ViewsTest extends AppTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundViewsClipToARadiusSetAfterLayout() {
        Activity activity = open(Activity.class);
        LinearLayout root = new LinearLayout(activity);
        RoundFrameLayout frame = new RoundFrameLayout(activity);
        View fill = new View(activity);
        fill.setBackgroundColor(Color.RED);
        frame.addView(fill);
        RoundImageView image = new RoundImageView(activity);
        image.setImageDrawable(new ColorDrawable(Color.RED));
        root.addView(frame, new LinearLayout.LayoutParams(100, 100));
        root.addView(image, new LinearLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        // The first layout pass runs before any radius is set, so the test shows that a radius set
        // later still changes the drawing.
        shadowOf(Looper.getMainLooper()).idle();

        frame.setRadius(50);
        image.setRadius(50);
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // The copy lands in shot; the listener is empty because idling the main looper below
        // completes the request.
        PixelCopy.request(activity.getWindow(), shot, new PixelCopy.OnPixelCopyFinishedListener() {
            @Override
            public void onPixelCopyFinished(int result) {
            }
        }, new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        for (View view : new View[]{frame, image}) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // The centre, at (50, 50) in each 100 by 100 view, lies inside a radius of 50 and
            // stays red.
            assertEquals(Color.RED, shot.getPixel(at[0] + 50, at[1] + 50));
            // The point (3, 3) is about 66 pixels from the centre (the square root of 47 squared
            // plus 47 squared), outside the radius, so it must not be red; the class name shows
            // which view failed.
            assertNotEquals(view.getClass().getSimpleName(), Color.RED, shot.getPixel(at[0] + 3, at[1] + 3));
        }
    }

    @Test
    public void statusBarLayoutWithoutChildrenLaysOut() {
        // A layout with no children must measure and lay out without error and take the exact
        // width.
        StatusBarLayout layout = new StatusBarLayout(open(Activity.class), null);
        layout.measure(makeMeasureSpec(300, EXACTLY), makeMeasureSpec(100, EXACTLY));
        layout.layout(0, 0, 300, 100);
        assertEquals(300, layout.getWidth());
    }

    @Test
    public void tableRowsTakeTheHeightOfWrappedChildren() {
        Activity activity = open(Activity.class);
        TableView table = new TableView(activity);
        for (int i = 0; i < 2; i++) {
            TextView cell = new TextView(activity);
            cell.setText("本科");
            table.addView(cell, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView probe = new TextView(activity);
        probe.setText("本科");
        probe.measure(makeMeasureSpec(0, UNSPECIFIED), makeMeasureSpec(0, UNSPECIFIED));
        // With up to 1000 pixels allowed, the table still ends at the height of one cell measured
        // without limits, not at the limit nor at twice that height.
        table.measure(makeMeasureSpec(400, EXACTLY), makeMeasureSpec(1000, AT_MOST));
        assertEquals(probe.getMeasuredHeight(), table.getMeasuredHeight());
    }
}
