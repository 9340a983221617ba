/*
 * Exposes two page-callable methods under the plugin name AppSettings. updateWidget writes the
 * title and sub keys into the widget's preferences file, then has MeldetroWidget redraw every
 * placed instance and answers with how many there were. open sends the user to the system details
 * screen for this package.
 */
package com.meldetro.tracker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

/**
 * Lets the page store the home-screen widget's texts and open the app's system settings page.
 */
@CapacitorPlugin(name = "AppSettings")
public class AppSettingsPlugin extends Plugin {

    @PluginMethod
    public void updateWidget(PluginCall call) {
        // A missing value is stored as null, which removes the key, so the widget shows its default.
        getContext()
            .getSharedPreferences(MeldetroWidget.PREFS, Context.MODE_PRIVATE)
            .edit()
            .putString("title", call.getString("title"))
            .putString("sub", call.getString("sub"))
            .apply();
        // The answer is {updated: n}, where n counts placed widgets. It is 0 when none are on the
        // home screen, even though the texts were still stored.
        JSObject ret = new JSObject();
        ret.put("updated", MeldetroWidget.refreshAll(getContext()));
        call.resolve(ret);
    }

    @PluginMethod
    public void open(PluginCall call) {
        Intent intent = new Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:" + getContext().getPackageName())
        );
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        call.resolve();
    }
}
