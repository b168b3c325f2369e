package com.evderel.rt5010w;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start command (README): launches the app the way Android does, under Robolectric, against the stand-ins,
 * and prints where it lands. Not a test (surefire runs it only when asked with -Dtest=Start).
 * -Dstart.signedIn=true starts it with the seeded account logged in and its router bound.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        TestSupport.reset();
        if (Boolean.getBoolean("start.signedIn")) {
            TestSupport.loginAs();
            TestSupport.bindRouter();
        }
        Application app = TestSupport.app();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = null;
        // Follow every activity the app starts, for 20 s of the app's own time.
        for (int i = 0; i < 40; i++) {
            if (intent != null) {
                System.out.println("started: " + intent.getComponent().getClassName());
                current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
            }
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            TestSupport.settle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("landed on: " + current.getClass().getName());
        System.out.println("screen shows:");
        print(current.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
