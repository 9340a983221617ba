/*
 * Runs the same launch as the tests, then prints the page URL, the last script the page was given,
 * the alarm channel's name and a newly placed widget's texts. A person can then inspect the
 * started app as text.
 */
package com.meldetro.tracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric and prints what a person would see: mvn -q test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = MainActivityTest.launch();
        System.out.println("Page loaded: " + activity.getBridge().getWebView().getUrl());
        System.out.println("Inset script: " + shadowOf(activity.getBridge().getWebView()).getLastEvaluatedJavascript());
        System.out.println("Reminder channel: " + activity.getSystemService(NotificationManager.class)
            .getNotificationChannel("meldetro-alarm").getName());
        System.out.println("Widget: " + MainActivityTest.texts(MainActivityTest.placeWidget()));
    }
}
