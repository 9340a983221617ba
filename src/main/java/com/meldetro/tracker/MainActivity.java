/*
 * Hosts the Capacitor web bridge and adds three pieces of native setup to it: registering the app
 * settings plugin, creating an alarm-volume notification channel, and pushing window insets into
 * the WebView as CSS variables. onCreate runs them in order: plugin registration, bridge startup
 * in super.onCreate, channel creation, then the inset listener, which reaches the WebView through
 * getBridge and null-checks it on every pass.
 */
package com.meldetro.tracker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Register the plugin before super.onCreate initialises the
        // Capacitor bridge.
        registerPlugin(AppSettingsPlugin.class);
        super.onCreate(savedInstanceState);
        // The channel is only created when it does not exist yet, so calling this on every launch
        // keeps the existing channel and its user settings.
        createAlarmChannel();
        setupEdgeToEdgeInsets();
    }

    /**
     * Expose system-bar and display-cutout insets to CSS as --ins-top /
     * --ins-bottom / --ins-left / --ins-right CSS variables, in CSS px on
     * the WebView document root.
     */
    private void setupEdgeToEdgeInsets() {
        try {
            View root = findViewById(android.R.id.content);
            if (root == null) return;
            final float density = getResources().getDisplayMetrics().density;
            // The listener runs on every inset dispatch, such as rotation or system bars
            // appearing, so the CSS variables follow layout changes.
            ViewCompat.setOnApplyWindowInsetsListener(root, (v, windowInsets) -> {
                Insets i = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()
                );
                // Insets arrive in physical pixels, and dividing by density gives CSS px; for
                // example, a 63 px top bar at density 2.625 becomes 24px.
                final int topPx = Math.round(i.top / density);
                final int bottomPx = Math.round(i.bottom / density);
                final int leftPx = Math.round(i.left / density);
                final int rightPx = Math.round(i.right / density);
                String js =
                    "(function(){try{" +
                    "var s=document.documentElement.style;" +
                    "s.setProperty('--ins-top','" + topPx + "px');" +
                    "s.setProperty('--ins-bottom','" + bottomPx + "px');" +
                    "s.setProperty('--ins-left','" + leftPx + "px');" +
                    "s.setProperty('--ins-right','" + rightPx + "px');" +
                    "}catch(e){}})();";
                try {
                    if (getBridge() != null && getBridge().getWebView() != null) {
                        android.webkit.WebView wv = getBridge().getWebView();
                        // post queues the script on the WebView's message queue, so evaluation
                        // runs later rather than inside the inset dispatch.
                        wv.post(() -> {
                            try { wv.evaluateJavascript(js, null); } catch (Exception ignored) {}
                        });
                    }
                } catch (Exception ignored) {}
                // The insets are returned unconsumed, so child views still receive them.
                return windowInsets;
            });
            // Force a first pass on attach so initial CSS vars are set even
            // before any inset change triggers a re-dispatch.
            ViewCompat.requestApplyInsets(root);
        } catch (Exception ignored) {}
    }

    private void createAlarmChannel() {
        // Notification channels only exist from API 26 (O), so older devices skip this step
        // entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        try {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null) return;
            String channelId = "meldetro-alarm";
            if (nm.getNotificationChannel(channelId) == null) {
                android.net.Uri soundUri = android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_ALARM);
                // If no default alarm tone is set, the default notification sound is used; if both
                // are null, no sound is set on the channel.
                if (soundUri == null) {
                    soundUri = android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION);
                }
                // USAGE_ALARM plays the sound on the alarm stream, so it follows alarm volume
                // instead of ringer or notification volume.
                android.media.AudioAttributes attrs = new android.media.AudioAttributes.Builder()
                    .setUsage(android.media.AudioAttributes.USAGE_ALARM)
                    .setContentType(android.media.AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
                NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "Dose reminders (alarm volume)",
                    NotificationManager.IMPORTANCE_HIGH
                );
                channel.setDescription("Reminders that play at alarm volume so you hear them on silent or vibrate");
                if (soundUri != null) {
                    channel.setSound(soundUri, attrs);
                }
                channel.enableVibration(true);
                // The pattern waits 0 ms, vibrates for 400 ms, pauses for 200 ms, then vibrates
                // for 400 ms.
                channel.setVibrationPattern(new long[]{0, 400, 200, 400});
                channel.enableLights(true);
                nm.createNotificationChannel(channel);
            }
        } catch (Exception ignored) {}
    }
}
