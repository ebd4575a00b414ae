/*
 * Static one-line helpers, each building one platform object, setting one window layout field or
 * calling one service method. The class holds no state, and its methods neither call each other
 * nor depend on call order. Several share the name m and are told apart only by their parameter
 * lists.
 */
package androidx.work;

import android.app.Notification;
import android.view.WindowManager;

import androidx.work.impl.foreground.SystemForegroundService;

public final /* synthetic */ class Constraints$Builder$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ android.app.job.JobInfo.TriggerContentUri m(android.net.Uri uri, int flags) {
        return new android.app.job.JobInfo.TriggerContentUri(uri, flags);
    }

    public static /* synthetic */ android.media.MediaCodec.CryptoInfo.Pattern m(int blocksToEncrypt, int blocksToSkip) {
        return new android.media.MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip);
    }

    public static /* synthetic */ android.media.metrics.NetworkEvent.Builder m() {
        return new android.media.metrics.NetworkEvent.Builder();
    }

    /**
     * Named m_2 because a second no-argument m would clash with the one above.
     */
    public static /* synthetic */ android.media.metrics.PlaybackStateEvent.Builder m_2() {
        return new android.media.metrics.PlaybackStateEvent.Builder();
    }

    public static /* synthetic */ dalvik.system.DelegateLastClassLoader m(java.lang.String classPath, java.lang.ClassLoader classLoader) {
        return new dalvik.system.DelegateLastClassLoader(classPath, classLoader);
    }

    /**
     * Empty body, so calling it has no effect.
     */
    public static /* synthetic */ void m_3() {
    }

    /**
     * Changes the given params object in place and returns nothing.
     */
    public static /* synthetic */ void m(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    /**
     * Passes the id, notification and type unchanged to the service's startForeground.
     */
    public static /* synthetic */ void m(SystemForegroundService systemForegroundService, int id, Notification notification, int foregroundServiceType) {
        systemForegroundService.startForeground(id, notification, foregroundServiceType);
    }

    public static /* synthetic */ void m$1() {
    }

    public static /* synthetic */ void m$2() {
    }
}
