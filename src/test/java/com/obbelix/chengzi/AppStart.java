/*
 * start() does the whole run in a fixed order. It starts the local services, registers media info,
 * launches the activity and runs the looper. Only after that does it walk every window root,
 * printing text and writing a bitmap. LocalServices.stop comes last. printText walks one view tree
 * recursively.
 */
package com.obbelix.chengzi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.obbelix.chengzi.stub.LocalServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start command, not a test: `mvn test -Dtest=AppStart`. It does the host's part only: starts the local stand-in
 * services, registers media info for the raw sounds, starts the manifest's launcher activity as Robolectric does, runs
 * the main looper for a few seconds, then prints the text of every window and saves a PNG of each under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        LocalServices.start();
        // Every data source reports 1000 ms with no preparation delay, so players for any sound
        // can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        App app = (App) RuntimeEnvironment.getApplication();
        // The launcher is looked up from the manifest rather than named, so the run follows
        // whichever activity the manifest marks.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, launch).setup();
        // This gives 30 rounds of 100 ms of looper time plus 100 ms of real sleep, about 3 s in
        // all. The sleep lets work on other threads post back to the main looper.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // The root views are read by reflection from WindowManagerGlobal's private mViews field.
        // They are copied so the loop works on a snapshot.
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()));
        for (int i = 0; i < roots.size(); i++) {
            View root = roots.get(i);
            System.out.println("== window " + i + ": " + root.getClass().getSimpleName());
            printText(root);
            // The value is at least 1 pixel each way, because createBitmap rejects a zero size, as
            // a window that was never laid out would have.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            File png = new File("target/appstart-window-" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   saved " + png.getAbsolutePath());
        }
        LocalServices.stop();
    }

    private static void printText(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printText(((ViewGroup) view).getChildAt(i));
        }
    }
}
