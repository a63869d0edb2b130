package com.velnotra.megumi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README "Start"): `mvn -B test -Dtest=StartRunner`. With the stand-in servers
 * running, the host launches the manifest's launcher (the device check refuses this machine), then
 * starts the main screen behind the check, prints the texts on screen and writes
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenHost.DeviceTts.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("launcher " + launch.getComponent().getShortClassName() + ": \""
                + ShadowToast.getTextOfLatestToast() + "\"" + (launcher.isFinishing() ? ", finished" : "")
                + "; next activity: " + shadowOf(app).getNextStartedActivity());

        MainScreenHost host = MainScreenHost.start(true);
        host.runUntil(() -> host.subtitle() != null, 30000);

        View decor = host.activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // frames as the device draws them, at their time (the host sets no frame time): the first
        // starts the pending view animations (the 2 s start-up fade), the one 2.5 s later is taken
        Object attachInfo = field(View.class, "mAttachInfo").get(decor);
        for (int frame = 0; frame < 2; frame++) {
            if (frame > 0) {
                long start = SystemClock.uptimeMillis();
                host.runUntil(() -> SystemClock.uptimeMillis() - start >= 2500, 30000);
            }
            field(attachInfo.getClass(), "mDrawingTime").setLong(attachInfo, SystemClock.uptimeMillis());
            decor.draw(new Canvas(bitmap));
        }
        System.out.println("main screen " + host.activity.getComponentName().getShortClassName() + " texts: "
                + host.texts());
        File png = new File("target/screenshot.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + png.getAbsolutePath());
        host.close();
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
