/*
 * Stateless static helpers, overloaded by parameter list, that build Android framework objects (a
 * job trigger content URI, a notification channel, a WebView tracing config builder,
 * touch-delegate info) or set an editor's accepted content MIME types; no state is kept between
 * calls.
 */
package androidx.tracing;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.net.Uri;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.webkit.TracingConfig;

import java.util.Map;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    public static JobInfo.TriggerContentUri m(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static NotificationChannel m(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static TracingConfig.Builder m() {
        return new TracingConfig.Builder();
    }

    public static AccessibilityNodeInfo.TouchDelegateInfo m(Map targetMap) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(targetMap);
    }

    public static void m(EditorInfo editorInfo, String[] contentMimeTypes) {
        // Stores the caller's array reference itself, so later writes to that array show through
        // this EditorInfo.
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    public static void m_2() {
    }
}
