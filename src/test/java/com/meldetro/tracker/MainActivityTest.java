/*
 * Robolectric tests that start MainActivity and check what it sets up: the page URL and the
 * AppSettings plugin, the alarm notification channel, the window insets passed to the page, and
 * the widget. The plugin tests act like the page: they post a bridge message and wait for the
 * script that answers it. Widget tests place instances through the shadow widget manager, which
 * runs MeldetroWidget's update for each new one.
 */
package com.meldetro.tracker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.tracing.Trace$$ExternalSyntheticApiModelOutline0;

import com.getcapacitor.MessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /**
     * setup() runs the activity through create, start and resume. Idling the main looper then runs
     * any work the launch posted, so the page and channel exist by the time this returns.
     */
    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Posts a message as the page does and returns the script that answers it. */
    private static String call(MainActivity activity, String method, String options) throws Exception {
        WebView webView = activity.getBridge().getWebView();
        ((MessageHandler) shadowOf(webView).getJavascriptInterface("androidBridge")).postMessage(
            "{\"callbackId\":\"5\",\"pluginId\":\"AppSettings\",\"methodName\":\"" + method + "\",\"options\":" + options + "}");
        // The plugin answers asynchronously, so this sleeps and drains the main looper up to 100
        // times at 20 ms each, about 2 s in all. It only accepts a script carrying callbackId 5,
        // since another script may have been evaluated last.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadowOf(webView).getLastEvaluatedJavascript();
            if (js.contains("\"callbackId\":\"5\"")) return js;
        }
        throw new AssertionError("no answer to " + method);
    }

    static View placeWidget() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // Creating the widget runs its update, so the returned view already shows whatever the
        // preferences held at that moment.
        return widgets.getViewFor(widgets.createWidget(MeldetroWidget.class, R.layout.widget_meldetro));
    }

    static String texts(View widget) {
        return ((TextView) widget.findViewById(R.id.widget_title)).getText() + "/"
            + ((TextView) widget.findViewById(R.id.widget_sub)).getText();
    }

    @Test
    public void launchLoadsThePageWithThePluginRegistered() throws Exception {
        MainActivity activity = launch();
        assertEquals("http://localhost", activity.getBridge().getWebView().getUrl());
        activity.getAssets().open("public/index.html").close(); // what the bridge serves there
        assertNotNull(activity.getBridge().getPlugin("AppSettings"));
    }

    @Test
    public void launchCreatesTheAlarmChannelOnce() {
        launch();
        NotificationChannel channel = notifications.getNotificationChannel("meldetro-alarm");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM), channel.getSound());
        assertEquals(AudioAttributes.USAGE_ALARM, channel.getAudioAttributes().getUsage());
        assertArrayEquals(new long[]{0, 400, 200, 400}, channel.getVibrationPattern());

        // Creating a channel that already exists would overwrite its name. The name staying Old
        // after the relaunch therefore shows that launch leaves an existing channel alone.
        notifications.createNotificationChannel(
            new NotificationChannel("meldetro-alarm", "Old", NotificationManager.IMPORTANCE_LOW));
        launch();
        assertEquals("Old", notifications.getNotificationChannel("meldetro-alarm").getName());
    }

    @Test
    @Config(qualifiers = "420dpi")
    public void insetsReachThePageInCssPixels() {
        MainActivity activity = launch();
        // At 420dpi the density is 2.625, so 63 and 126 physical pixels become 24 and 48 CSS
        // pixels.
        ViewCompat.dispatchApplyWindowInsets(activity.findViewById(android.R.id.content),
            new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 63, 0, 126)).build());
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(activity.getBridge().getWebView()).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("'--ins-top','24px'") && js.contains("'--ins-bottom','48px'"));
    }

    @Test
    public void widgetShowsStoredTextsOrDefaultsAndOpensTheApp() {
        View widget = placeWidget();
        assertEquals("Open Meldetro/Tap to see today's doses", texts(widget));
        widget.findViewById(R.id.widget_root).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        // commit() writes synchronously, and the widget placed next reads the new values during
        // its own update.
        app.getSharedPreferences(MeldetroWidget.PREFS, Context.MODE_PRIVATE)
            .edit().putString("title", "Aspirin").putString("sub", "2 left").commit();
        assertEquals("Aspirin/2 left", texts(placeWidget()));
    }

    @Test
    public void updateWidgetStoresTheTextsAndRefreshesEveryWidget() throws Exception {
        MainActivity activity = launch();
        // No widget is placed yet, so the count is 0, but sub is still stored. The next widget
        // shows the default title because the missing title was stored as null.
        assertTrue(call(activity, "updateWidget", "{\"sub\":\"B\"}").contains("\"updated\":0"));
        assertEquals("Open Meldetro/B", texts(placeWidget()));

        View second = placeWidget();
        // Two instances exist now, so the count is 2. The view fetched before the call shows A/B
        // afterwards, which shows that existing widgets are redrawn.
        assertTrue(call(activity, "updateWidget", "{\"title\":\"A\",\"sub\":\"B\"}").contains("\"updated\":2"));
        assertEquals("A/B", texts(second));
    }

    @Test
    public void openStartsTheAppDetailsSettings() throws Exception {
        MainActivity activity = launch();
        assertTrue(call(activity, "open", "{}").contains("\"success\":true"));
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The data URI is package: followed by the application id.
        assertEquals("package:com.meldetro.tracker", intent.getDataString());
    }

    @Test
    public void apiHelpers() {
        // Checks two static helpers. One builds a NotificationChannel from an id, a name and an
        // importance. The other puts a MIME type array into an EditorInfo and keeps the same array
        // instance.
        NotificationChannel channel = Trace$$ExternalSyntheticApiModelOutline0.m("id", "Name", 4);
        assertEquals("id/Name/4", channel.getId() + "/" + channel.getName() + "/" + channel.getImportance());
        EditorInfo info = new EditorInfo();
        String[] types = {"image/png"};
        Trace$$ExternalSyntheticApiModelOutline0.m(info, types);
        assertSame(types, info.contentMimeTypes);
    }
}
