/*
 * Receives notification actions as start intents and drives playback on the activity instance held
 * statically in Songs_Activity_Old.songs_Activity. For each action it reads the saved playing
 * position from that activity's shared preference. It places that position as a string tag on a
 * throwaway View and passes the View to the activity's action method, which reads the position
 * from the tag. Creating the service cancels the notification posted under NOTIFICATION_ID, and
 * binding returns a KillBinder that exposes this instance.
 */
package in.cyrilin;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.View;
import android.widget.Toast;

public class Songs_Notification_Service_Old extends Service {

    /**
     * Notification id cancelled in onCreate. It is public and static, so it can be read without an
     * instance.
     */
    public static int NOTIFICATION_ID = 10;
    private final IBinder mBinder = new KillBinder(this);
    private NotificationManager mNM;

    @Override
    public IBinder onBind(Intent arg0) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Any exception is caught and printed so the service keeps running, including a null
        // intent on a sticky restart or a null static activity reference.
        try {
            if (intent.getAction() != null) {
                System.out.println("ACTION : " + intent.getAction());
                int playingStationPosition = Songs_Activity_Old.songs_Activity.sharedPreference.readPlayingStationPosition();

                System.out.println("Getting Position(Service) : " + playingStationPosition);

                // This View exists only to carry the position as its tag, in the form the
                // activity's action methods read.
                View v = new View(getApplicationContext());
                v.setTag("" + playingStationPosition);
                // Action names are compared case-insensitively. PLAY calls stopAction, and PAUSE
                // calls playAction and then shows a toast.
                if (intent.getAction().equalsIgnoreCase("PLAY")) {
                    Songs_Activity_Old.songs_Activity.stopAction(v);
                } else if (intent.getAction().equalsIgnoreCase("PAUSE")) {
                    Songs_Activity_Old.songs_Activity.playAction(v);
                    Toast.makeText(getApplicationContext(), "Preparing to play...", Toast.LENGTH_SHORT).show();
                } else if (intent.getAction().equalsIgnoreCase("PREVIOUS")) {
                    // PREVIOUS does nothing at position 0, so the position cannot go below zero.
                    if (playingStationPosition > 0) {
                        Songs_Activity_Old.songs_Activity.notificationCreation(true, true, false);
                        Songs_Activity_Old.songs_Activity.previousAction(v);
                        if (Songs_Activity_Old.mediaPlayer != null){
                            if(Songs_Activity_Old.mediaPlayer.isPlaying()){
                                Toast.makeText(getApplicationContext(), "Preparing to play...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                } else if (intent.getAction().equalsIgnoreCase("NEXT")) {
                    // NEXT does nothing on the last station. For example, with 5 ids in list_ID,
                    // position 4 is not below 4, so nothing happens.
                    if (playingStationPosition < (Songs_Activity_Old.songs_Activity.list_ID.size() - 1)) {
                        Songs_Activity_Old.songs_Activity.notificationCreation(true, false, true);
                        Songs_Activity_Old.songs_Activity.nextAction(v, false);
                        if (Songs_Activity_Old.mediaPlayer != null){
                            if(Songs_Activity_Old.mediaPlayer.isPlaying()){
                                Toast.makeText(getApplicationContext(), "Preparing to play...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // START_STICKY asks the system to recreate the service after it is killed. On that restart
        // onStartCommand can receive a null intent.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNM.cancel(NOTIFICATION_ID);
        try {
            stopService(new Intent(getApplicationContext(), Songs_Notification_Service_Old.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Binder returned from onBind. Its service field lets a bound client reach this service
     * instance directly.
     */
    public class KillBinder extends Binder {
        public final Service service;

        public KillBinder(Service service) {
            this.service = service;
        }
    }

}
