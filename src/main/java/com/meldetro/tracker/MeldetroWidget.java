/*
 * Draws the home-screen widget from two stored strings and makes a tap launch the app. The system
 * calls onUpdate with the ids it wants redrawn. refreshAll looks up every placed id itself, so
 * code that has just written new texts can push them out. Both paths go through updateOne, which
 * rebuilds the whole view for one id. The preferences file named by PREFS is the only state shared
 * with the code that writes the texts.
 */
package com.meldetro.tracker;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

/**
 * Home-screen (launcher) widget. Shows a title and subtitle read from the
 * "meldetro_widget" shared preferences; tapping it opens the app.
 */
public class MeldetroWidget extends AppWidgetProvider {

    /**
     * Code that writes the title and sub keys must use this same file name.
     */
    static final String PREFS = "meldetro_widget";

    /**
     * Each id gets its own full rebuild, and an empty array does nothing.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int id : appWidgetIds) {
            updateOne(context, appWidgetManager, id);
        }
    }

    static void updateOne(Context context, AppWidgetManager mgr, int widgetId) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // These defaults show until something stores these keys.
            String title = prefs.getString("title", "Open Meldetro");
            String sub = prefs.getString("sub", "Tap to see today's doses");

            // A fresh RemoteViews is built on every update, so both texts and the tap action are
            // set again each time rather than patched.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_meldetro);
            views.setTextViewText(R.id.widget_title, title);
            views.setTextViewText(R.id.widget_sub, sub);

            // Tap the widget root to open the app.
            Intent intent = context
                .getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
            // A null launch intent leaves the widget showing its text but doing nothing on tap.
            if (intent != null) {
                // NEW_TASK is needed to start an activity from a widget tap, which comes from
                // outside any task. CLEAR_TOP closes activities above an existing instance of the
                // launch activity instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 0 is shared by every instance, so FLAG_UPDATE_CURRENT reuses one
                // PendingIntent. FLAG_IMMUTABLE is required when targeting API 31 or higher.
                PendingIntent pi = PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                );
                views.setOnClickPendingIntent(R.id.widget_root, pi);
            }

            mgr.updateAppWidget(widgetId, views);
        } catch (Exception ignored) {
            // Silently skip this update on failure.
        }
    }

    /**
     * Refreshes every placed instance of this widget and returns how many
     * were updated.
     */
    static int refreshAll(Context context) {
        try {
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            // The lookup is by this provider class, so only this widget's instances are counted.
            // For example, two placed copies give an ids array of length 2 and a result of 2.
            int[] ids = mgr.getAppWidgetIds(new ComponentName(context, MeldetroWidget.class));
            if (ids != null) {
                for (int id : ids) {
                    updateOne(context, mgr, id);
                }
                // Counts every id, including ones whose update failed silently.
                return ids.length;
            }
        } catch (Exception ignored) { }
        // Zero when no instances are placed or the lookup throws.
        return 0;
    }
}
