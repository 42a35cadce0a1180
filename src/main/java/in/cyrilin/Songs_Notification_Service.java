/*
 * A started service that reacts when the user removes the app's task by clearing the notification
 * through Songs_Activity and then stopping itself. Binding is not supported, since onBind returns
 * null.
 */
package in.cyrilin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class Songs_Notification_Service extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent i, int flags, int startId) {
        Log.d("NotificationService", "Service Started");
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d("NotificationService", "Service Destroyed");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e("NotificationService", "END");
        Songs_Activity.clearNotification(getApplicationContext());
        stopSelf();
        super.onTaskRemoved(rootIntent);
    }

}
