package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.brisara.app.R;

/**
 * The app's notification channels (Android 8+).
 */
public final class NotificationChannels {
    public static final String PUSH_CHANNEL_ID = "push";

    private NotificationChannels() {
    }

    public static void createChannelsIfNeeded(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(PUSH_CHANNEL_ID,
                context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
    }
}
