/*
 * Lists radio stations parsed from a cached JSON document and plays the chosen one through a
 * CustomPlayer, keeping the list rows, footer controls, seek bar and a custom notification in
 * step. gettingData fills the list from the copy in shared preferences, and getJsonFromServer
 * replaces that copy and rebuilds the list when the server reports a different VERSION. List,
 * footer and notification buttons all lead to actionPlay, actionPause, actionPrevious or
 * actionNext. Those go through settingPlayerConfig and settingFooterView, which may re-post the
 * notification. Notification buttons send broadcasts that carry a list position back to
 * broadcastReceiver. The shared state is playingStationID together with the isPlaying flags on
 * listPOJOs, and list positions are what travel between the footer tags, the player callbacks and
 * the broadcast extras.
 */
package in.cyrilin;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import library.custom.exo_player.CustomPlayer;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.common_functions.Common_Functions;
import utils.common_functions.Common_Http_Fuctions;
import utils.common_functions.Common_SharedPreference;
import utils.common_functions.Common_Strings;
import utils.httptask.API_NAME;
import utils.httptask.HttpTaskGet;
import utils.jazzyview.JazzyListView;

/**
 * One CustomPlayer is created in onCreate and used for the activity's whole life. Each new station
 * only swaps the player's callbacks.
 */
public class Songs_Activity extends FragmentActivity {

    /**
     * Set to the activity itself in onCreate and used for views, preferences, pending intents and
     * the notification manager.
     */
    Context context;
    Common_Functions com;

    /**
     * The four footer buttons each carry the current footer position as a string tag, which their
     * click handlers parse back to an index.
     */
    ImageView imgFtrPlay, imgFtrPause, imgFtrPrevious, imgFtrNext;
    CustomPlayer customPlayer;
    public TextView txtFtrStationName;
    public TextView txtRunningTime;
    public TextView txtTotalTime;
    SeekBar seekBar;
    ProgressBar progressBarFtr;

    /**
     * Holds the cached songs JSON, its version number and the flag saying whether the player is
     * playing.
     */
    Common_SharedPreference sharedPreference;

    JazzyListView jazzyListView;
    Songs_ListAdapter songs_listAdapter;
    /**
     * Only stations whose STATUS is 1, in JSON order. Indices into this list are the positions
     * used everywhere else, so the list is shared by reference with the adapter.
     */
    ArrayList<Songs_ListPOJO> listPOJOs = new ArrayList<>();

    /**
     * ID of the station loaded in the player, or 0 when none is. actionPlay compares against it to
     * choose between preparing a new stream and resuming, and gettingData uses it to mark the
     * playing row.
     */
    int playingStationID = 0;

    //For Notification
    static int NOTIFICATION_ID = 999;

    /**
     * Sent as the notification's delete intent on the brands checked in createNotification; the
     * receiver re-posts the notification if the player is still playing.
     */
    static String BROADCAST_ACTION_RECREATE = "cyrilin.re_create";

    /**
     * These actions must match the IntentFilter built in onResume, or notification buttons reach
     * no receiver.
     */
    static String BROADCAST_ACTION_CLOSE = "cyrilin.close_app";
    static String BROADCAST_ACTION_PLAY = "cyrilin.play";
    static String BROADCAST_ACTION_PAUSE = "cyrilin.pause";
    static String BROADCAST_ACTION_PREVIOUS = "cyrilin.previous";
    static String BROADCAST_ACTION_NEXT = "cyrilin.next";

    //seekbar
    private double timeElapsed = 0, totalTime = 0;
    /**
     * Created on the thread that builds the activity, so updateSeekBarTime runs on the UI thread
     * and may touch views.
     */
    private Handler durationHandler = new Handler();
    /**
     * The receiver is registered on the first resume and stays so until onDestroy, so the
     * notification's buttons work while the screen is in the background.
     */
    private boolean isReceiverRegistered;

    /**
     * The adapter is attached before any data is loaded, so later additions to listPOJOs show
     * after notifyDataSetChanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.songs_activity);

        context = Songs_Activity.this;
        com = new Common_Functions(context);
        sharedPreference = new Common_SharedPreference(context);

        customPlayer = new CustomPlayer(context);

        findViewById(R.id.imgHeaderLeftBack).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { onBackPressed(); } });

        jazzyListView = findViewById(R.id.jazzyListView_Songs);

        txtFtrStationName = findViewById(R.id.txt_Songs_FtrName);
        txtRunningTime = findViewById(R.id.txt_Songs_RunningTime);
        txtTotalTime = findViewById(R.id.txt_Songs_CompleteTime);

        seekBar = findViewById(R.id.seekBar_Songs);

        progressBarFtr = findViewById(R.id.progressBar_Songs);
        imgFtrPlay = findViewById(R.id.img_Songs_FtrPlay);
        imgFtrPause = findViewById(R.id.img_Songs_FtrPause);
        imgFtrPrevious = findViewById(R.id.img_Songs_FtrPrevious);
        imgFtrNext = findViewById(R.id.img_Songs_FtrNext);

        songs_listAdapter = new Songs_ListAdapter(context, com, listPOJOs);
        jazzyListView.setAdapter(songs_listAdapter);
        jazzyListView.setTransitionEffect(JazzyListView.CARDS);

        // Starts the request for a newer list, while the next call shows the cached list straight
        // away.
        getJsonFromServer();

        gettingData();
    }

    /**
     * The request's result only matters on success. On failure or a back action the list stays as
     * loaded from the cache.
     */
    public void getJsonFromServer() {

        final HttpTaskGet httpTaskGet = new HttpTaskGet(context, com, API_NAME.GET_SONGS_LIST + "", Common_Strings.auto, true);

        httpTaskGet.setGetDataListener(new HttpTaskGet.GetDataListener() {

            @Override
            public void successListener(String jsonStringData) {

                System.out.println("GET_SONGS_LIST - JSON : " + jsonStringData);

                try {
                    JSONObject jSonObject = new JSONObject(jsonStringData);

                    // A missing VERSION counts as 1. For example, with stored version 3, a reply
                    // with VERSION 4 is stored and rebuilt, while a reply with VERSION 3 changes
                    // nothing.
                    int newVersion = jSonObject.optInt("VERSION", 1);

                    if (sharedPreference.readSongsJsonVersion() != newVersion) {

                        sharedPreference.writeSongsJson(jsonStringData);
                        sharedPreference.writeSongsJsonVersion(newVersion);

                        // gettingData appends to the list, so without this clear every station
                        // would appear twice after a refresh.
                        listPOJOs.clear();
                        gettingData();

                        System.out.println("REFRESHING SONGS LIST");
                    }

                } catch (Exception e) {
                    // A reply that is not valid JSON leaves the cached copy and the list
                    // untouched.
                    e.printStackTrace();
                }
            }

            @Override
            public void failedListener() {

            }

            @Override
            public void backActionListener() {

            }
        });

        httpTaskGet.execute(Common_Http_Fuctions.songsJsonURL);
    }

    /**
     * Appends one row per active station from the cached JSON. Any parse error, including a
     * non-numeric STATUS or a missing required key, ends the loop, and the adapter is then not
     * notified in this call.
     */
    public void gettingData() {

        try {
            JSONObject jSonObject = new JSONObject(sharedPreference.readSongsJson());

            JSONArray jsonArray = jSonObject.getJSONArray("STATIONS");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

				// STATUS is stored as text, so it is parsed before comparing. For example, "1" is
				// kept and "0" is skipped.
				if (Integer.valueOf(jsonObject.getString("STATUS")) == 1) {

                    int key = jsonObject.getInt("ID");
                    String name = jsonObject.getString("NAME");
                    String type = jsonObject.getString("TYPE");
                    String status = jsonObject.getString("STATUS");
                    String link = jsonObject.getString("LINK");

                    // LINK_TYPE is optional and stays empty when absent, while the other keys are
                    // required.
                    String link_type = "";

                    if (jsonObject.has("LINK_TYPE")) {

                        link_type = jsonObject.getString("LINK_TYPE");
                    }

                    String imgURL = jsonObject.getString("IMGURL");

                    boolean isPlaying = false;

                    // When the list is rebuilt during playback, the row of the loaded station
                    // keeps its playing mark.
                    if (playingStationID == key) {

                        isPlaying = true;
                    }

                    Songs_ListPOJO songs_listPOJO = new Songs_ListPOJO(key, name, type, status, link, link_type, imgURL, isPlaying, jsonObject);

                    listPOJOs.add(songs_listPOJO);
                }
            }

            songs_listAdapter.notifyDataSetChanged();

        } catch (Exception e) {

            e.printStackTrace();
        }

        // With nothing loaded, the footer shows the first station. An empty list makes get(0)
        // throw inside settingFooterView, where it is caught.
        if(playingStationID == 0) {

            settingFooterView(0);
        }
    }

    /**
     * A station other than the loaded one gets a fresh set of callbacks and is prepared, and
     * playback starts only in readyToPlay. The loaded station is just resumed.
     */
    public void actionPlay(final int position) {

        final Songs_ListPOJO songs_listPOJO = listPOJOs.get(position);

        if(playingStationID != songs_listPOJO.getId()) {

            customPlayer.setCustomPlayerCallbacks(new CustomPlayer.CustomPlayerCallbacks() {
                @Override
                public void readyToPlay(int selectedPosition) {

                    // Runs once the stream is prepared. It starts playback, marks the row and
                    // footer, sizes the seek bar, hides the spinner and records that the player is
                    // playing.
                    customPlayer.play();

                    settingPlayerConfig(selectedPosition, listPOJOs.get(selectedPosition).getId(), true);

                    settingSeekBar();

                    progressBarFtr.setVisibility(View.INVISIBLE);

                    sharedPreference.writeIsPlayerPlaying(true);
                }

                @Override
                public void completed(int selectedPosition) {

                    // Clearing the ID to 0 means a later play of this station prepares it again.
                    // isAutoSelection true makes actionNext start the following station even
                    // though the player has stopped.
                    settingPlayerConfig(selectedPosition, 0, false);

                    actionNext(selectedPosition, true);
                }

                @Override
                public void error(int selectedPosition) {

                    // The failed station is unmarked and forgotten, so nothing advances
                    // automatically.
                    settingPlayerConfig(selectedPosition, 0, false);
                }

                @Override
                public void buffering() {

                    progressBarFtr.setVisibility(View.VISIBLE);
                }

                @Override
                public void bufferingFinished() {

                    progressBarFtr.setVisibility(View.INVISIBLE);
                }

                @Override
                public void notificationConfig(int selectedPosition) {

                    // The notification is posted only while the player reports an active status.
                    if(customPlayer.getPlayerStatus()) {

                        createNotification(selectedPosition, listPOJOs.get(selectedPosition), false, false, false);
                    }
                }
            });

            customPlayer.prepare(position, songs_listPOJO.getLink(), songs_listPOJO.getName());

        } else {

            // The same station is already prepared, so no new stream is opened.
            customPlayer.resume();

            settingPlayerConfig(position, songs_listPOJO.getId(), true);
        }
    }

    /**
     * The station ID is kept rather than cleared, so a later actionPlay on this position resumes
     * instead of preparing again.
     */
    public void actionPause(int position) {

        customPlayer.pause();

        settingPlayerConfig(position, listPOJOs.get(position).getId(), false);
    }

    /**
     * Sets the loaded station and marks at most one row. For example, with position 2, isPlaying
     * true and four rows, row 2 becomes playing and rows 0, 1 and 3 are cleared; isPlaying false
     * clears every row.
     */
    public void settingPlayerConfig(int position, int playingSongID, boolean isPlaying) {

        playingStationID = playingSongID;

        for (int i = 0; i < listPOJOs.size(); i++) {

            Songs_ListPOJO songs_listPOJO = listPOJOs.get(i);

            if (position == i) {

                songs_listPOJO.setPlaying(isPlaying);
            } else {

                songs_listPOJO.setPlaying(false);
            }

            // Writes back the same object, so the list's order and size never change here.
            listPOJOs.set(i, songs_listPOJO);
        }

        songs_listAdapter.notifyDataSetChanged();

        // The footer and possibly the notification follow the newly marked position.
        settingFooterView(position);
    }

    /**
     * Points the footer at a station without changing playback. Play and pause visibility comes
     * from the player itself, not from the row flags. An out-of-range position throws on get and
     * is caught, leaving the footer unchanged.
     */
    public void settingFooterView(final int position) {

        try {

            Songs_ListPOJO songs_listPOJO = listPOJOs.get(position);

            txtFtrStationName.setText(songs_listPOJO.getName());

            // Every call rewrites the tags, so the listeners below always act on the position the
            // footer now shows.
            imgFtrPlay.setTag(position+"");
            imgFtrPause.setTag(position+"");

            imgFtrPrevious.setTag(position+"");
            imgFtrNext.setTag(position+"");

            if(customPlayer.isPlaying()) {

                imgFtrPlay.setVisibility(View.INVISIBLE);
                imgFtrPause.setVisibility(View.VISIBLE);

            } else {

                imgFtrPlay.setVisibility(View.VISIBLE);
                imgFtrPause.setVisibility(View.INVISIBLE);
            }

            imgFtrPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Turns the tag back into a list index, for example "3" into 3.
                    int selectedPosition = Integer.valueOf(v.getTag().toString().trim());

                    actionPlay(selectedPosition);
                }
            });

            imgFtrPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int selectedPosition = Integer.valueOf(v.getTag().toString().trim());

                    actionPause(selectedPosition);
                }
            });

            imgFtrPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int selectedPosition = Integer.valueOf(v.getTag().toString().trim());

                    actionPrevious(selectedPosition);
                }
            });

            imgFtrNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int selectedPosition = Integer.valueOf(v.getTag().toString().trim());

                    actionNext(selectedPosition, false);
                }
            });

            // Keeps the notification on the same station as the footer whenever the player has an
            // active status.
            if(customPlayer.getPlayerStatus()) {

                createNotification(position, listPOJOs.get(position), false, false, false);
            }

            // Brings the footer's station into view in the list.
            jazzyListView.smoothScrollToPosition(position);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Does nothing at position 0. If playing, the previous station is prepared, and the
     * notification first shows the processing icon on Previous with its buttons disabled. If not
     * playing, only the footer moves back. For example, position 3 while playing leads to
     * actionPlay(2).
     */
    public void actionPrevious(final int position) {

        if(position > 0) {

            final int selectedPosition = position-1;

            final Songs_ListPOJO songs_listPOJO = listPOJOs.get(selectedPosition);

            if(customPlayer.isPlaying()) {

                createNotification(selectedPosition, songs_listPOJO, true, false, true);

                actionPlay(selectedPosition);

            } else {

                settingFooterView(selectedPosition);
            }
        }
    }

    /**
     * Does nothing on the last row. For example, with five rows, position 4 is ignored. A manual
     * next while paused only moves the footer, while a next while playing, or after completion,
     * plays the following station.
     */
    public void actionNext(final int position, boolean isAutoSelection) {

        if(position < listPOJOs.size()-1) {

            final int selectedPosition = position+1;

            if(!customPlayer.isPlaying() && !isAutoSelection) {

                settingFooterView(selectedPosition);

            } else {

                final Songs_ListPOJO songs_listPOJO = listPOJOs.get(selectedPosition);

                createNotification(selectedPosition, songs_listPOJO, false, true, true);

                actionPlay(selectedPosition);
            }
        }
    }

    /**
     * The seek bar's range is the player's duration in the same units as its current position,
     * which the runnable formats as milliseconds.
     */
    public void settingSeekBar() {

        totalTime = customPlayer.getPlayerDuration();

        seekBar.setMax((int) totalTime);
        seekBar.setClickable(true);

        timeElapsed = customPlayer.getPlayerCurrentPosition();

        seekBar.setProgress((int)timeElapsed);

        // The first update is posted here, in place of any update still pending. After that,
        // updateSeekBarTime reposts itself every 100 ms.
        durationHandler.removeCallbacks(updateSeekBarTime);
        durationHandler.postDelayed(updateSeekBarTime, 100);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only user drags seek the player. Progress set by updateSeekBarTime also fires
                // this listener, but with fromUser false.
                if(fromUser) {

                    customPlayer.setPlayerSeekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private Runnable updateSeekBarTime = new Runnable() {

        @Override
        @SuppressLint("DefaultLocale")
        public void run() {

            // Progress and both labels show minutes and leftover seconds. For example, 125000 ms
            // gives 2 minutes and 125 − 120 = 5 seconds, so "02:05".
            try {
                //get current position
                timeElapsed = customPlayer.getPlayerCurrentPosition();

                //set seekbar progress
                seekBar.setProgress((int)timeElapsed);

                //set running and total time
                txtRunningTime.setText(String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes((long) timeElapsed),
                        TimeUnit.MILLISECONDS.toSeconds((long) timeElapsed) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeElapsed))));

                txtTotalTime.setText(String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes((long) totalTime),
                        TimeUnit.MILLISECONDS.toSeconds((long) totalTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) totalTime))));

                // An exception skips this re-post, so updates stop until settingSeekBar posts
                // again.
                durationHandler.postDelayed(this, 100);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds matching small and big custom views whose play/pause icon and action follow the
     * player's current state. While any processing flag is set, the play/pause, previous and next
     * buttons get no click intent; only Close stays active. Each button's broadcast carries the
     * position, so the receiver knows which station it refers to.
     */
    public void createNotification(int position, Songs_ListPOJO songs_listPOJO, boolean isProcessingPrevious, boolean isProcessingNext,  boolean isProcessingStation) {

        String name = songs_listPOJO.getName();
        // The processing label appears only while a station is being prepared.
        String processing = isProcessingStation ? "Processing" : "";

        // Shown until the station image, fetched in the background below, arrives.
        Bitmap imgFavour = BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher);

        Bitmap imgPlayPause;
        Intent intentPlayPause;
        String pushTicker;

        if (customPlayer.isPlaying()) {

            imgPlayPause = BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.img_noti_pause);
            intentPlayPause = new Intent(BROADCAST_ACTION_PAUSE);
            pushTicker = "Player is started!";

        } else {

            imgPlayPause = BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.img_noti_play);
            intentPlayPause = new Intent(BROADCAST_ACTION_PLAY);
            pushTicker = "Player is stopped!";
        }

        // For example, position 4 while playing sends the PAUSE action with extra position 4.
        intentPlayPause.putExtra("position", position);

        Bitmap imgPrevious;
        Bitmap imgNext;

        if(isProcessingPrevious) {

            imgPrevious = BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.img_noti_process);

        } else {

            imgPrevious = BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.img_noti_previous);
        }

        if(isProcessingNext) {

            imgNext = BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.img_noti_process);

        } else {

            imgNext = BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.img_noti_next);
        }

        // Tapping the notification returns to this activity. CLEAR_TOP and SINGLE_TOP bring back
        // an existing instance through onNewIntent rather than starting a new one.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, new Intent(context, Songs_Activity.class).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_CANCEL_CURRENT);

        Intent recreateIntent = new Intent(BROADCAST_ACTION_RECREATE);
        // Every broadcast PendingIntent uses request code 0, but their actions differ, so they
        // stay distinct. FLAG_UPDATE_CURRENT swaps in the latest position extra each time.
        PendingIntent pRecreateIntent = PendingIntent.getBroadcast(context, 0, recreateIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent closeIntent = new Intent(BROADCAST_ACTION_CLOSE);
        closeIntent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pCloseIntent = PendingIntent.getBroadcast(context, 0, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews notificationView = new RemoteViews(this.getPackageName(), R.layout.notification_custom_small);
        notificationView.setTextViewText(R.id.txtCustomNotify_Processing, processing);
        notificationView.setImageViewBitmap(R.id.imgCustomNotify, imgFavour);
        notificationView.setImageViewBitmap(R.id.imgCustomNotify_PlayPause, imgPlayPause);
        notificationView.setImageViewBitmap(R.id.imgCustomNotify_Previous, imgPrevious);
        notificationView.setImageViewBitmap(R.id.imgCustomNotify_Next, imgNext);

        RemoteViews expandedView = new RemoteViews(this.getPackageName(), R.layout.notification_custom_big);
        expandedView.setTextViewText(R.id.txtCustomNotify_Processing, processing);
        expandedView.setTextViewText(R.id.txtCustomNotify_Text, name);
        expandedView.setImageViewBitmap(R.id.imgCustomNotify, imgFavour);
        expandedView.setImageViewBitmap(R.id.imgCustomNotify_PlayPause, imgPlayPause);
        expandedView.setImageViewBitmap(R.id.imgCustomNotify_Previous, imgPrevious);
        expandedView.setImageViewBitmap(R.id.imgCustomNotify_Next, imgNext);

        PendingIntent pendingIntentPlayPause = PendingIntent.getBroadcast(context, 0, intentPlayPause, PendingIntent.FLAG_UPDATE_CURRENT);

        // The same test guards all three buttons, so a tap during loading cannot start a second
        // play or skip.
        if(isProcessingPrevious || isProcessingNext || isProcessingStation) {

            notificationView.setOnClickPendingIntent(R.id.imgCustomNotify_PlayPause, null);
            expandedView.setOnClickPendingIntent(R.id.imgCustomNotify_PlayPause, null);

        } else {

            notificationView.setOnClickPendingIntent(R.id.imgCustomNotify_PlayPause, pendingIntentPlayPause);
            expandedView.setOnClickPendingIntent(R.id.imgCustomNotify_PlayPause, pendingIntentPlayPause);
        }

        Intent intentPrevious = new Intent(BROADCAST_ACTION_PREVIOUS);
        intentPrevious.putExtra("position", position);

        PendingIntent pIntentPrevious = PendingIntent.getBroadcast(context, 0, intentPrevious, PendingIntent.FLAG_UPDATE_CURRENT);

        if(isProcessingPrevious || isProcessingNext || isProcessingStation) {

            notificationView.setOnClickPendingIntent(R.id.imgCustomNotify_Previous, null);
            expandedView.setOnClickPendingIntent(R.id.imgCustomNotify_Previous, null);

        } else {

            notificationView.setOnClickPendingIntent(R.id.imgCustomNotify_Previous, pIntentPrevious);
            expandedView.setOnClickPendingIntent(R.id.imgCustomNotify_Previous, pIntentPrevious);
        }

        Intent intentNext = new Intent(BROADCAST_ACTION_NEXT);
        intentNext.putExtra("position", position);

        PendingIntent pIntentNext = PendingIntent.getBroadcast(context, 0, intentNext, PendingIntent.FLAG_UPDATE_CURRENT);

        if(isProcessingPrevious || isProcessingNext || isProcessingStation) {

            notificationView.setOnClickPendingIntent(R.id.imgCustomNotify_Next, null);
            expandedView.setOnClickPendingIntent(R.id.imgCustomNotify_Next, null);

        } else {

            notificationView.setOnClickPendingIntent(R.id.imgCustomNotify_Next, pIntentNext);
            expandedView.setOnClickPendingIntent(R.id.imgCustomNotify_Next, pIntentNext);
        }

        // Close stays clickable even while a station is loading.
        notificationView.setOnClickPendingIntent(R.id.imgCustomNotify_Close, pCloseIntent);
        expandedView.setOnClickPendingIntent(R.id.imgCustomNotify_Close, pCloseIntent);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.push_small_icon)
                .setAutoCancel(false)
                .setContentIntent(pIntent)
                .setTicker(pushTicker)
                .setCustomBigContentView(expandedView)
                .setCustomContentView(notificationView)
                .setStyle(bigTextStyle);


        // On the two brands checked, the notification can be swiped away and then sends RECREATE.
        // Elsewhere it is ongoing and cannot be swiped.
        if(Build.BRAND.toLowerCase().equalsIgnoreCase("xiaomi")
                || Build.BRAND.toLowerCase().equalsIgnoreCase("huawei")) {

            builder.setDeleteIntent(pRecreateIntent);

        } else {

            builder.setOngoing(true);
        }

        Notification notification = builder.build();

        NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

        // The fixed ID makes each call replace the previous notification instead of adding a new
        // one.
        manager.notify(NOTIFICATION_ID, notification);

        // The station image is fetched off the UI thread; once it arrives it is put in both views
        // and the notification is posted again. A newer notification cancels an older fetch. If
        // the fetch fails, the launcher icon is kept.
        try {

            Picasso.get().cancelTag(NOTIFICATION_ID);
            Picasso.get().load(songs_listPOJO.getImageUrl()).tag(NOTIFICATION_ID).into(notificationView, R.id.imgCustomNotify, NOTIFICATION_ID, notification);
            Picasso.get().load(songs_listPOJO.getImageUrl()).tag(NOTIFICATION_ID).into(expandedView, R.id.imgCustomNotify, NOTIFICATION_ID, notification);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Static, so it can run with any context. It removes the notification and stores that the
     * player is not playing.
     */
    public static void clearNotification(Context context) {

        try {

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.cancel(NOTIFICATION_ID);

            Common_SharedPreference sharedPreference = new Common_SharedPreference(context);

            sharedPreference.writeIsPlayerPlaying(false);

            // A station image still being fetched would post the notification again.
            Picasso.get().cancelTag(NOTIFICATION_ID);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * The filter is rebuilt on every resume but registered only once, guarded by
     * isReceiverRegistered.
     */
    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(BROADCAST_ACTION_CLOSE);
        intentFilter.addAction(BROADCAST_ACTION_RECREATE);
        intentFilter.addAction(BROADCAST_ACTION_PLAY);
        intentFilter.addAction(BROADCAST_ACTION_PAUSE);
        intentFilter.addAction(BROADCAST_ACTION_PREVIOUS);
        intentFilter.addAction(BROADCAST_ACTION_NEXT);

        if (!isReceiverRegistered) {

            registerReceiver(broadcastReceiver, intentFilter);

            isReceiverRegistered = true;
        }

        // Started on every resume; startService does not create a second instance of a service
        // that is already running.
        startService(new Intent(getBaseContext(), Songs_Notification_Service.class));
    }

    /**
     * Receives the notification's button broadcasts for as long as the activity is registered.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            System.out.println("on Receive : Broadcast Receiver");

            // Broadcasts without extras, such as RECREATE and CLOSE, use position 0.
            int position = 0;

            if(intent.getExtras() != null) {

                position = intent.getIntExtra("position", 0);
            }

            // Guards every action except CLOSE against positions that no longer exist, for example
            // after a refresh shortened the list.
            if(!intent.getAction().equalsIgnoreCase(BROADCAST_ACTION_CLOSE)
                    && (position < 0 || position >= listPOJOs.size())) {

                return;
            }

            if(intent.getAction().equalsIgnoreCase(BROADCAST_ACTION_CLOSE)) {

                // Playback is stopped and the rows and seek bar are reset only if the player has
                // an active status. Reset errors are ignored so that closing still goes ahead.
                if (customPlayer.getPlayerStatus()) {

                    customPlayer.stop();

                    try {

                        settingPlayerConfig(0, 0, false);
                        settingSeekBar();

                    } catch (Exception e) { }
                }

                clearNotification(context);

                // Finishes this activity and the ones below it in the task.
                ActivityCompat.finishAffinity(Songs_Activity.this);

            } else if(intent.getAction().equalsIgnoreCase(BROADCAST_ACTION_RECREATE)) {

                if(customPlayer.isPlaying()) {

                    createNotification(position, listPOJOs.get(position), false, false, false);
                }

            } else if(intent.getAction().equalsIgnoreCase(BROADCAST_ACTION_PLAY)) {

                // Shows the processing state with buttons disabled while the station loads. A new
                // station's readyToPlay later posts the normal notification.
                createNotification(position, listPOJOs.get(position), false, false, true);

                actionPlay(position);

            } else if(intent.getAction().equalsIgnoreCase(BROADCAST_ACTION_PAUSE)) {

                // actionPause reaches settingFooterView, which re-posts the notification with the
                // play icon.
                actionPause(position);

            } else if(intent.getAction().equalsIgnoreCase(BROADCAST_ACTION_PREVIOUS)) {

                actionPrevious(position);

            } else if(intent.getAction().equalsIgnoreCase(BROADCAST_ACTION_NEXT)) {

                actionNext(position, false);
            }
        }
    };

    /**
     * Stops the seek bar loop so it no longer touches views, and removes the notification so its
     * buttons stop sending broadcasts.
     */
    @Override
    protected void onDestroy() {

        unregisterReceiver(broadcastReceiver);

        durationHandler.removeCallbacks(updateSeekBarTime);

        clearNotification(context);

        super.onDestroy();
    }

    /**
     * Brings Home_Activity to the front instead of finishing, so this activity, its player and its
     * receiver stay alive.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(context, Home_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Reached when the notification's content intent finds this activity on top. It applies the
     * forward transition.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        overridePendingTransition(R.anim.screen_forward_in, R.anim.screen_forward_out);
    }
}
