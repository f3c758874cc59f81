/*
 * The start: does a device's part and no more. It starts the manifest's application, then the
 * activity that the manifest marks MAIN/LAUNCHER, prints the app's log and, after each step, the
 * texts of the top window, which it saves as target/screen.png. -Dtaps=a,b taps the views with
 * those id names in the top window, in order; -Dmodel=NAME sets Build.MODEL before the app starts.
 * Run by: mvn -q test -Dtest=Launch
 */
package com.galbevel.quadania;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics lets draw produce real pixels for the screenshot; lazy loading holds off
 * creating the application until getApplication is first called, so the model set just before it
 * is in place when the app starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Launch {

    /**
     * The activity started last; show and topWindow read it, and each tap looks on it for a newly
     * started activity.
     */
    private Activity current;

    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        String model = System.getProperty("model");
        if (model != null && !model.isEmpty()) {
            ShadowBuild.setModel(model);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity of this package; if none matches, get(0) throws
        // IndexOutOfBoundsException.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app, found.get(0).activityInfo.name);
        start(main);
        show("start");
        // With no taps given, "".split(",") yields one empty name, which the loop skips, as it
        // does an empty name between two commas.
        String taps = System.getProperty("taps", "");
        for (String name : taps.split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            View top = topWindow();
            // A name that finds no view in the top window ends the run with an AssertionError.
            View view = top.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
            if (view == null) {
                throw new AssertionError("no view " + name + " in the top window");
            }
            view.performClick();
            // Runs the work posted by the click before asking whether it started an activity.
            shadowOf(app.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                start(next);
            }
            show("tap " + name);
        }
    }

    /**
     * Follows chains: if the new activity starts another during setup, that one is built too, so
     * current ends as the last activity in the chain. The intent must name a component class.
     */
    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(current.getMainLooper()).idle();
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next != null) {
            start(next);
        }
    }

    /**
     * A dialog that was shown and is still up counts as the top window; otherwise the current
     * activity's decor view does.
     */
    private View topWindow() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return current.getWindow().getDecorView();
    }

    private void show(String step) throws Exception {
        View top = topWindow();
        System.out.println("== " + step + ": " + current.getClass().getSimpleName());
        printTexts(top);
        // A window not yet laid out is measured with at most 1080 by 1920 and laid out at its
        // measured size, so it has something to draw.
        if (top.getWidth() == 0 || top.getHeight() == 0) {
            top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
        }
        // createBitmap rejects a zero width or height, hence the minimum of one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, top.getWidth()), Math.max(1, top.getHeight()), Bitmap.Config.ARGB_8888);
        top.draw(new Canvas(bitmap));
        // Every step writes the same file, so it holds the last step's screen.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree depth first, printing each non-empty TextView text before the texts of its
     * children.
     */
    private void printTexts(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
