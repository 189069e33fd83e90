package com.selravex.quickb2b;


import android.app.Activity;

import com.selravex.quickb2b.helper.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (not part of the test run): starts the app from its launcher against
 * the stub and prints each screen it reaches, with its visible texts.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (true) {
            waitFor(() -> true);
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
            try {
                screen = next(screen);
            } catch (AssertionError noMore) {
                return;
            }
        }
    }
}
