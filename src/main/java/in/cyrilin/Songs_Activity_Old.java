/*
 * Shows a list of songs read from a JSON document, streams the chosen one through a MediaPlayer,
 * and mirrors the playing state in the row icons, a footer bar, a seek bar and an ongoing
 * notification. The copy stored in shared preferences is drawn shortly after start while a fresh
 * copy downloads; a download whose VERSION differs from the stored one is saved and redrawn.
 * Parsed entries go into the parallel main_list_* lists, are copied into list_*, and row and
 * footer buttons carry their list index as a string tag. A stream loads asynchronously, then
 * replaces the static player, starts seek-bar updates and posts the notification through a bound
 * service.
 */
package in.cyrilin;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.asynctask.Async_Task_Get;
import utils.asynctask.Async_Task_LoadPlayer_Ayyappan;
import utils.circularimageview.CircularImageView;
import utils.common_functions.Common_Functions;
import utils.common_functions.Common_Http_Fuctions;
import utils.common_functions.Common_SharedPreference;
import utils.common_functions.Common_Strings;

/**
 * Every play, pause, previous and next path ends by updating the same three things: the row icons
 * in playImages and stopImages, the footer buttons, and the notification.
 */
public class Songs_Activity_Old extends FragmentActivity {

	Context context;
	Common_Functions com;
	/**
	 * Set in onCreate and read by the service connection in notificationCreation to reach the
	 * shared preferences of the current instance.
	 */
	public static Songs_Activity_Old songs_Activity;

	ScrollView scrollView;
	LinearLayout linearLayout;

	public TextView txtHeading, txtPlayingStationName, txtRunningTime, txtCompleteTime;
	ImageView imgPlayingStationIcon, imgPlay, imgPause, imgPrevious, imgNext;
	SeekBar seekBar;
	
	public NotificationManager notificationManager;
	public Common_SharedPreference sharedPreference;

	/**
	 * Static, so the player and the chosen station survive this activity being recreated; a
	 * playingStationID of 0 is treated as no station chosen.
	 */
	public static MediaPlayer mediaPlayer;
	public static int playingStationID;
	/**
	 * False from the moment a stream load starts until it succeeds or fails to start, so further
	 * play requests get a try-later toast.
	 */
	public boolean isMediaPlayerReadyToLoad = true;

	/**
	 * Indexed by row position, the same index as the list_* lists; both are rebuilt whenever the
	 * rows are redrawn.
	 */
	ArrayList<ImageView> playImages = new ArrayList<ImageView>();
	ArrayList<ImageView> stopImages = new ArrayList<ImageView>();

	public int playingStationPosition = 0;

	/**
	 * Both hold milliseconds as returned by the MediaPlayer.
	 */
	private double timeElapsed = 0, finalTime = 0;
	private Handler durationHandler = new Handler();
	public String[] sortBys = { "All Stations",
			"Popular Stations", "Normal Stations",
			"Music Director Specials", "Singer Specials", "Songs" };

	/**
	 * Parallel lists with one entry per station whose STATUS is 1; index i in every list describes
	 * the same station.
	 */
	ArrayList<String> main_list_ID, main_list_NAME, main_list_TYPE,
			main_list_STATUS, main_list_LINK, main_list_LINKTYPE,
			main_list_ICON;

	/**
	 * The copy the rows are drawn from; every row and footer tag is an index into these lists.
	 */
	ArrayList<String> list_ID, list_NAME, list_TYPE, list_STATUS, list_LINK,
			list_LINKTYPE, list_ICON;

	boolean isItinHomePage = true;
	boolean isItinFavoritePage = false;
	boolean isDeleteButtonVisible = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songs_activity_old);

		context = this;
		com = new Common_Functions(context);
		sharedPreference = new Common_SharedPreference(context);
		songs_Activity = this;

		findViewById(R.id.imgHeaderLeftBack).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});

		scrollView = findViewById(R.id.scrollView_LandingPage);
		linearLayout = findViewById(R.id.linearLayout_LandingPage_MainList);

		txtHeading = findViewById(R.id.txt_LandingPage_Heading);
		txtPlayingStationName = findViewById(R.id.txt_LandingPage_FtrName);
		txtRunningTime = findViewById(R.id.txt_LandingPage_RunningTime);
		txtCompleteTime = findViewById(R.id.txt_LandingPage_CompleteTime);
		seekBar = findViewById(R.id.seekBar_LandingPage);

		imgPlayingStationIcon = findViewById(R.id.img_LandingPage_FtrIcon);
		imgPlay = findViewById(R.id.img_LandingPage_FtrPlay);
		imgPause = findViewById(R.id.img_LandingPage_FtrPause);
		imgPrevious = findViewById(R.id.img_LandingPage_FtrPrevious);
		imgNext = findViewById(R.id.img_LandingPage_FtrNext);

		txtHeading.setText("AYYAPPAN SONGS");
		txtHeading.setText("ஐயப்பன் பாடல்கள் ");

		// Seeking is off until settingSeekBar has a player and its duration.
		seekBar.setClickable(false);

		// run your function on UiThread in your activity.
		// Do whatever you do on uiThread here because it only runs in the UI
		// thread

		final Timer timer = new Timer();
		// Runs once after 100 ms on the timer thread, cancels its own timer so the thread ends,
		// and hands gettingData to the UI thread because it touches views.
		timer.schedule(new TimerTask() {
			public void run() {
				// stop the timer thread after this single run
				timer.cancel();
				runOnUiThread(new Runnable() {
					public void run() {
						gettingData();
					}
				});
			}
		}, 100); // and the delay 100millisecond

		// Starts at the same time as the delayed read of the stored copy; if it finishes with a
		// new version it calls gettingData again and the list is redrawn.
		getJsonFromServer();

	}

	/**
	 * Rebuilds main_list_* from the stored JSON and then redraws the rows and footer.
	 */
	public void gettingData() {
		main_list_ID = new ArrayList<String>();
		main_list_NAME = new ArrayList<String>();
		main_list_TYPE = new ArrayList<String>();
		main_list_STATUS = new ArrayList<String>();
		main_list_LINK = new ArrayList<String>();
		main_list_LINKTYPE = new ArrayList<String>();
		main_list_ICON = new ArrayList<String>();

		try {
			// If the stored string is not valid JSON or lacks STATIONS, the exception is caught
			// and the lists stay empty, so an empty list is drawn.
			JSONObject response = new JSONObject(sharedPreference.readSongsJson());
			JSONArray jsonArray = response.getJSONArray("STATIONS");

			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject iObject = jsonArray.getJSONObject(i);

				// STATUS must be numeric: "0" skips the entry, while a non-numeric value throws
				// and ends the loop, keeping only the entries added before it.
				if (Integer.valueOf(iObject.getString("STATUS")) == 1) {
					String strId = iObject.getString("ID");
					String strName = iObject.getString("NAME");
					String strType = iObject.getString("TYPE");
					String strStatus = iObject.getString("STATUS");
					String strLink = iObject.getString("LINK");
					// An empty link type marks a station that can be streamed; any other value
					// makes the play paths show the not-available toast.
					String strLinkType = "";
					if (iObject.has("LINK_TYPE")) {
						strLinkType = iObject.getString("LINK_TYPE");
					}
					String strIcon = iObject.getString("IMGURL");

					main_list_ID.add(strId);
					main_list_NAME.add(strName);
					main_list_TYPE.add(strType);
					main_list_STATUS.add(strStatus);
					main_list_LINK.add(strLink);
					main_list_LINKTYPE.add(strLinkType);
					main_list_ICON.add(strIcon);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs even after a parse failure, drawing whatever entries were collected.
		settingDatas("");
	}

	/**
	 * Downloads the JSON and stores it only when its version differs from the stored version.
	 */
	public void getJsonFromServer() {
		Async_Task_Get aTask_Get = new Async_Task_Get(context,
				Common_Strings.auto, true);
		aTask_Get.execute(Common_Http_Fuctions.songsJsonURL);
		aTask_Get
				.setGetDataDownloadListener(new Async_Task_Get.GetDataDownloadListener() {
					@Override
					public void dataDownloadedSuccessfully(
							String songsJson) {

						System.out.println("SONGS JSON : " + songsJson);

						try {
							JSONObject response = new JSONObject(songsJson);
							
							// A document without VERSION counts as version 1.
							final int JSON_VERSION = response.optInt("VERSION", 1);
							final int STORED_JSON_VERSION = sharedPreference.readSongsJsonVersion();
							
							// Example: stored 3 and downloaded 4 writes the new JSON and version
							// and redraws; equal versions change nothing and the stored copy
							// stays.
							if (STORED_JSON_VERSION != JSON_VERSION) {
								sharedPreference.writeSongsJson(songsJson);
								sharedPreference.writeSongsJsonVersion(JSON_VERSION);
								gettingData();
								System.out.println("REFRESHING SONGS LIST");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	@SuppressLint("DefaultLocale")
	public void settingDatas(String sortBy) {

		list_ID = new ArrayList<String>();
		list_NAME = new ArrayList<String>();
		list_TYPE = new ArrayList<String>();
		list_STATUS = new ArrayList<String>();
		list_LINK = new ArrayList<String>();
		list_LINKTYPE = new ArrayList<String>();
		list_ICON = new ArrayList<String>();

		try {

			for (int i = 0; i < main_list_ID.size(); i++) {
				list_ID.add(main_list_ID.get(i));
				list_NAME.add(main_list_NAME.get(i));
				list_TYPE.add(main_list_TYPE.get(i));
				list_STATUS.add(main_list_STATUS.get(i));
				list_LINK.add(main_list_LINK.get(i));

				if (main_list_LINKTYPE.get(i).length() > 0) {
					list_LINKTYPE.add(main_list_LINKTYPE.get(i));
				} else {
					list_LINKTYPE.add("");
				}

				list_ICON.add(main_list_ICON.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		settingRadiosView(false);

		// Setting Footer View

		if (playingStationID != 0) {
			for (int i = 0; i < list_ID.size(); i++) {
				if (playingStationID == Integer.valueOf(list_ID.get(i))) {
					settingFooterView(i);
				}
			}
		} else {
			// With an empty list this index is out of range, which settingFooterView catches,
			// leaving the footer unchanged.
			settingFooterView(0);
		}
	}

	public void settingRadiosView(boolean isVisible) {
		// Records the flag before the rows are drawn with it.
		isDeleteButtonVisible = isVisible;
		settingRadiosListView(isVisible);
	}

	@SuppressLint("InflateParams")
	public void settingRadiosListView(boolean isVisible) {

		playImages = new ArrayList<ImageView>();
		stopImages = new ArrayList<ImageView>();
		linearLayout.removeAllViews();

		try {
			for (int i = 0; i < list_ID.size(); i++) {

				View dynamicLayout = LayoutInflater.from(context).inflate(
						R.layout.songs_list_custom, null);

				LinearLayout linearLayout_Station = dynamicLayout
						.findViewById(R.id.linearLayout_SongsListCustom);

				CircularImageView imgIcon = dynamicLayout
						.findViewById(R.id.img_SongsListCustom_icon);
				ImageView imgPlay = dynamicLayout
						.findViewById(R.id.img_SongsListCustom_Play);
				ImageView imgStop = dynamicLayout
						.findViewById(R.id.img_SongsListCustom_Pause);

				TextView txtStationName = dynamicLayout
						.findViewById(R.id.txt_SongsListCustom_StationName);
				TextView txtStationType = dynamicLayout
						.findViewById(R.id.txt_SongsListCustom_StationType);

				playImages.add(imgPlay);
				stopImages.add(imgStop);

				// The index is stored as a string and read back with Integer.valueOf after trim by
				// every click handler.
				linearLayout_Station.setTag("" + i);
				imgPlay.setTag("" + i);
				imgStop.setTag("" + i);

				txtStationName.setText(list_NAME.get(i));
				txtStationType.setText(list_TYPE.get(i));
				com.aqueryNormal(imgIcon, list_ICON.get(i));

				txtStationName.setSelected(true);

				// Tapping a row only moves the footer while nothing is playing, so the footer
				// keeps showing the playing station.
				linearLayout_Station
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								int position = Integer.valueOf(v.getTag()
										.toString().trim());

								if (mediaPlayer == null
										|| !mediaPlayer.isPlaying()) {
									settingFooterView(position);
								}

							}
						});

				// Restores the look of the current station after a redraw: while playing its stop
				// icon shows and the seek bar restarts; while paused its play icon uses the
				// img_pause drawable, which the other rows do not.
				if (Integer.valueOf(list_ID.get(i)) == playingStationID) {
					if (mediaPlayer != null && mediaPlayer.isPlaying()) {
						playImages.get(i).setImageResource(
								R.drawable.img_start);
						playImages.get(i).setVisibility(View.INVISIBLE);
						stopImages.get(i).setVisibility(View.VISIBLE);

						// For Seek Bar
						settingSeekBar();
					} else {
						playImages.get(i).setImageResource(
								R.drawable.img_pause);
						playImages.get(i).setVisibility(View.VISIBLE);
						stopImages.get(i).setVisibility(View.INVISIBLE);
					}
				}

				imgPlay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playAction(v);
					}
				});

				imgStop.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						stopAction(v);
					}
				});

				linearLayout.addView(dynamicLayout);
			}

			// scroll the list back to the top
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.fullScroll(ScrollView.FOCUS_UP);
				}
			});
		} catch (Exception e) {
			// Any failure while drawing leaves the rows added so far in place and shows a
			// try-again toast.
			e.printStackTrace();
			com.Toast_Short(com.getString(R.string.strPleaseTryAgain));
		}
	}

	/**
	 * Resumes the current station if it is the one tapped; otherwise starts loading the tapped
	 * station when it is streamable and no load is running.
	 */
	public void playAction(View v) {
		int position = Integer.valueOf(v.getTag().toString().trim());
		
		if (Integer.valueOf(list_ID.get(position)) == playingStationID) {
			if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
				mediaPlayer.start();
				notificationCreation(true, false, false);
				
				// For Seek Bar
				settingSeekBar();
			}

			// Rows are updated even when there is no player, so only the tapped row shows its stop
			// icon.
			for (int i = 0; i < stopImages.size(); i++) {
				if (i == position) {
					playImages.get(i).setVisibility(View.INVISIBLE);
					stopImages.get(i).setVisibility(View.VISIBLE);
				} else {
					playImages.get(i).setImageResource(R.drawable.img_start);
					playImages.get(i).setVisibility(View.VISIBLE);
					stopImages.get(i).setVisibility(View.INVISIBLE);
				}
			}

			imgPlay.setVisibility(View.INVISIBLE);
			imgPause.setVisibility(View.VISIBLE);
		} else {
			// The same streamable and not-busy checks are repeated in the footer, previous and
			// next handlers.
			if (list_LINKTYPE.get(position).length() == 0) {
				if (isMediaPlayerReadyToLoad) {

					System.out.println("Streaming Station Name : "
							+ list_NAME.get(position));
					System.out.println("Streaming URL : "
							+ list_LINK.get(position));

					// Stream The Station Link
					settingMediaPlayer(list_ID.get(position),
							list_NAME.get(position), list_LINK.get(position),
							position);
				} else {
					com.Toast_Short(com.getString(R.string.strPleaseTryLater));
				}
			} else {
				com.Toast_Short("Station not available. Please try later");
			}

		}
	}

	/**
	 * Pauses rather than stops, so playAction on the same station can resume with start.
	 */
	public void stopAction(View v) {
		int position = Integer.valueOf(v.getTag().toString().trim());

		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			notificationCreation(false, false, false);
		}

		for (int i = 0; i < stopImages.size(); i++) {
			if (i == position) {
				// The paused row gets the img_pause drawable and every other row img_start, which
				// is how the paused station stays distinguishable.
				playImages.get(i).setImageResource(R.drawable.img_pause);
				playImages.get(i).setVisibility(View.VISIBLE);
				stopImages.get(i).setVisibility(View.INVISIBLE);
			} else {
				playImages.get(i).setImageResource(R.drawable.img_start);
				playImages.get(i).setVisibility(View.VISIBLE);
				stopImages.get(i).setVisibility(View.INVISIBLE);
			}
		}

		imgPlay.setVisibility(View.VISIBLE);
		imgPause.setVisibility(View.INVISIBLE);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void settingMediaPlayer(final String strStreamingStationID,
			String strStreamingStationName, String url,
			final int clickedPosition) {

		try {
			// Cleared before the task starts, so a second tap during loading gets the try-later
			// toast.
			isMediaPlayerReadyToLoad = false;

			playingStationPosition = clickedPosition;

			Async_Task_LoadPlayer_Ayyappan loadPlayer = new Async_Task_LoadPlayer_Ayyappan(
					context, strStreamingStationName);

			// The thread pool lets this load run beside other AsyncTasks instead of queueing
			// behind them on the default serial executor.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				loadPlayer.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, url);
			} else {
				loadPlayer.execute(url);
			}

			loadPlayer
					.setPlayerLoadedListener(new Async_Task_LoadPlayer_Ayyappan.PlayerLoadedListener() {
						@Override
						public void playerLoadedSuccessfully(
								MediaPlayer loadedMediaPlayer) {

							// The previous player is stopped and released before the static
							// reference is overwritten, so two streams do not play at once.
							if (mediaPlayer != null && mediaPlayer.isPlaying())
								mediaPlayer.stop();
							if (mediaPlayer != null)
								mediaPlayer.release();

							// From here on every handler works with the new player.
							mediaPlayer = loadedMediaPlayer;

							// For Seek Bar
							settingSeekBar();

							isMediaPlayerReadyToLoad = true;

							for (int i = 0; i < stopImages.size(); i++) {
								if (i == clickedPosition) {
									playImages.get(i).setVisibility(
											View.INVISIBLE);
									stopImages.get(i).setVisibility(
											View.VISIBLE);
								} else {
									playImages.get(i).setImageResource(
											R.drawable.img_start);
									playImages.get(i).setVisibility(
											View.VISIBLE);
									stopImages.get(i).setVisibility(
											View.INVISIBLE);
								}
							}

							// The ID changes only after a successful load, so until then the
							// same-station checks still compare against the old station.
							playingStationID = Integer
									.valueOf(strStreamingStationID);
							settingFooterView(clickedPosition);
							// Written before notificationCreation, which takes the station name
							// and icon from this stored position.
							sharedPreference.writePlayingStationPosition(clickedPosition);
							notificationCreation(true, false, false);
						}
					});

		} catch (Exception e) {
			// Reset so the user can try again after a load that failed to start.
			isMediaPlayerReadyToLoad = true;
			e.printStackTrace();
			com.Toast_Short(com.getString(R.string.strPleaseTryAgain));
		}
	}

	/**
	 * Points the footer at a list index: shows its name and icon, tags the four buttons with the
	 * index and registers their handlers again, replacing the previous ones.
	 */
	public void settingFooterView(int sPosition) {

		// An index out of range, as with an empty list, is caught here and leaves the footer
		// unchanged.
		try {
			txtPlayingStationName.setText(list_NAME.get(sPosition));

			com.aquery_withDefaultImage(imgPlayingStationIcon,
					list_ICON.get(sPosition), R.drawable.img_default_trans);

			imgPlay.setTag("" + sPosition);
			imgPause.setTag("" + sPosition);
			imgPrevious.setTag("" + sPosition);
			imgNext.setTag("" + sPosition);

			// The footer shows pause while anything is playing, whichever station that is.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				imgPlay.setVisibility(View.INVISIBLE);
				imgPause.setVisibility(View.VISIBLE);
			} else {
				imgPlay.setVisibility(View.VISIBLE);
				imgPause.setVisibility(View.INVISIBLE);
			}

			// Same steps as playAction, acting on the footer's tagged index.
			imgPlay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final int position = Integer.valueOf(v.getTag().toString()
							.trim());

					if (Integer.valueOf(list_ID.get(position)) == playingStationID) {
						if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
							mediaPlayer.start();
							notificationCreation(true, false, false);
							
							// For Seek Bar
							settingSeekBar();
						}

						for (int i = 0; i < stopImages.size(); i++) {
							if (i == position) {
								playImages.get(i).setVisibility(View.INVISIBLE);
								stopImages.get(i).setVisibility(View.VISIBLE);
							} else {
								playImages.get(i).setImageResource(
										R.drawable.img_start);
								playImages.get(i).setVisibility(View.VISIBLE);
								stopImages.get(i).setVisibility(View.INVISIBLE);
							}
						}

						imgPlay.setVisibility(View.INVISIBLE);
						imgPause.setVisibility(View.VISIBLE);
					} else {
						if (list_LINKTYPE.get(position).length() == 0) {
							if (isMediaPlayerReadyToLoad) {

								System.out.println("Streaming Station Name : "
										+ list_NAME.get(position));
								System.out.println("Streaming URL : "
										+ list_LINK.get(position));

								// Stream The Station Link
								settingMediaPlayer(list_ID.get(position),
										list_NAME.get(position),
										list_LINK.get(position), position);
							} else {
								com.Toast_Short(com
										.getString(R.string.strPleaseTryLater));
							}
						} else {
							com.Toast_Short("Station not available. Please try later");
						}
					}
				}
			});

			// Same steps as stopAction, acting on the footer's tagged index.
			imgPause.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final int position = Integer.valueOf(v.getTag().toString()
							.trim());

					if (mediaPlayer != null && mediaPlayer.isPlaying()) {
						mediaPlayer.pause();
						notificationCreation(false, false, false);
					}

					for (int i = 0; i < stopImages.size(); i++) {
						if (i == position) {
							playImages.get(i).setImageResource(
									R.drawable.img_pause);
							playImages.get(i).setVisibility(View.VISIBLE);
							stopImages.get(i).setVisibility(View.INVISIBLE);
						} else {
							playImages.get(i).setImageResource(
									R.drawable.img_start);
							playImages.get(i).setVisibility(View.VISIBLE);
							stopImages.get(i).setVisibility(View.INVISIBLE);
						}
					}

					imgPlay.setVisibility(View.VISIBLE);
					imgPause.setVisibility(View.INVISIBLE);
				}
			});

			imgPrevious.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					previousAction(v);
				}
			});

			imgNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					nextAction(v, false);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Steps to the station before the footer's index: while playing it streams that station,
	 * otherwise it only moves the footer, stores the position and refreshes the notification.
	 */
	public void previousAction(View v) {

		int position = Integer.valueOf(v.getTag().toString().trim()) - 1;

		// Example: a tag of "0" gives -1, so nothing happens on the first station.
		if (position > -1) {

			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				if (list_LINKTYPE.get(position).length() == 0) {
					if (isMediaPlayerReadyToLoad) {
						System.out.println("Streaming Station Name : "
								+ list_NAME.get(position));
						System.out.println("Streaming URL : "
								+ list_LINK.get(position));

						// Stream The Station Link
						settingMediaPlayer(list_ID.get(position),
								list_NAME.get(position),
								list_LINK.get(position), position);
					} else {
						com.Toast_Short(com.getString(R.string.strPleaseTryLater));
					}
				} else {
					com.Toast_Short("Station not available. Please try later");
				}

			} else {
				settingFooterView(position);
				sharedPreference.writePlayingStationPosition(position);
				notificationCreation(false, false, false);
			}

		}
	}

	/**
	 * Steps to the station after the given view's index; isNextAutoCall makes it stream even
	 * though the finished player is no longer playing.
	 */
	public void nextAction(View v, boolean isNextAutoCall) {

		int position = Integer.valueOf(v.getTag().toString().trim()) + 1;

		// Example: with 5 stations a tag of "4" gives 5, which is not below 5, so nothing happens
		// on the last station.
		if (position < list_ID.size()) {

			if ((mediaPlayer != null && mediaPlayer.isPlaying())
					|| isNextAutoCall) {
				if (list_LINKTYPE.get(position).length() == 0) {
					if (isMediaPlayerReadyToLoad) {
						System.out.println("Streaming Station Name : "
								+ list_NAME.get(position));
						System.out.println("Streaming URL : "
								+ list_LINK.get(position));

						// Stream The Station Link
						settingMediaPlayer(list_ID.get(position),
								list_NAME.get(position),
								list_LINK.get(position), position);
					} else {
						com.Toast_Short(com.getString(R.string.strPleaseTryLater));
					}
				} else {
					com.Toast_Short("Station not available. Please try later");
				}
			} else {
				settingFooterView(position);
				sharedPreference.writePlayingStationPosition(position);
				notificationCreation(false, false, false);
			}
		}

	}

	/**
	 * Builds the custom notification inside a service connection callback, so it is posted only
	 * once the bound service is connected.
	 */
	public void notificationCreation(boolean status, final boolean isPrevious,
			final boolean isNext) {

		// bind the service to fetch the binder, and do operations on the binder

		final ServiceConnection serviceCon = new ServiceConnection() {
			public void onServiceConnected(ComponentName className, IBinder binder) {
				
				// onServiceConnected runs on the main thread, and StrictMode is relaxed there so
				// that network access is permitted. The station icon is fetched in the background
				// below.
				if (Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}

				// The station comes from the stored position, which a loaded station writes, and
				// Previous and Next while paused. It is not taken from playingStationPosition.
				int position = songs_Activity.sharedPreference
						.readPlayingStationPosition();
				String stationName = "";
				String iconString = "";

				// A stored position outside the list leaves the name and icon empty.
				for (int i = 0; i < list_ID.size(); i++) {
					if (position == i) {
						stationName = list_NAME.get(i);
						iconString = list_ICON.get(i);
					}
				}

				boolean play;
				// The play state comes from the player itself, not from the status argument.
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					play = true;
				} else {
					play = false;
				}

				Bitmap icon_play;
				// While playing the button shows the pause image, since tapping it is meant to
				// pause.
				if (play) {
					icon_play = BitmapFactory.decodeResource(
							getBaseContext().getResources(),
							R.drawable.img_noti_pause);
				} else {
					icon_play = BitmapFactory.decodeResource(
							getBaseContext().getResources(),
							R.drawable.img_noti_play);
				}

				Bitmap playPrevious;
				// isPrevious and isNext swap in the img_noti_process image on the matching button.
				if (isPrevious) {
					playPrevious = BitmapFactory.decodeResource(
							getBaseContext().getResources(),
							R.drawable.img_noti_process);
				} else {
					playPrevious = BitmapFactory.decodeResource(
							getBaseContext().getResources(),
							R.drawable.img_noti_previous);
				}

				Bitmap playNext;
				if (isNext) {
					playNext = BitmapFactory.decodeResource(
							getBaseContext().getResources(),
							R.drawable.img_noti_process);
				} else {
					playNext = BitmapFactory.decodeResource(
							getBaseContext().getResources(),
							R.drawable.img_noti_next);
				}

				// Shown until the station icon, fetched below, arrives.
				Bitmap icon = BitmapFactory.decodeResource(getBaseContext()
						.getResources(), R.drawable.ic_launcher);

				Intent intent = new Intent(context, Songs_Activity_Old.class);
				// The activity is reached through a task stack built with its declared parents;
				// FLAG_UPDATE_CURRENT reuses an existing pending intent and updates its extras.
				intent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
				TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
				stackBuilder.addParentStack(Songs_Activity_Old.class);
				stackBuilder.addNextIntent(intent);
				PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,
						PendingIntent.FLAG_UPDATE_CURRENT);

				// SMALL VIEW

				RemoteViews small = new RemoteViews(getPackageName(),
						R.layout.notification_custom_small);
				small.setImageViewBitmap(R.id.imgCustomNotify, icon);
				small.setImageViewBitmap(R.id.imgCustomNotify_PlayPause,
						icon_play);
				small.setImageViewBitmap(R.id.imgCustomNotify_Previous,
						playPrevious);
				small.setImageViewBitmap(R.id.imgCustomNotify_Next, playNext);

				// BIG VIEW

				RemoteViews big = new RemoteViews(getPackageName(),
						R.layout.notification_custom_big);
				big.setTextViewText(R.id.txtCustomNotify_Text, stationName);
				big.setImageViewBitmap(R.id.imgCustomNotify, icon);
				big.setImageViewBitmap(R.id.imgCustomNotify_PlayPause,
						icon_play);
				big.setImageViewBitmap(R.id.imgCustomNotify_Previous,
						playPrevious);
				big.setImageViewBitmap(R.id.imgCustomNotify_Next, playNext);

				Intent buttonPlayPause = new Intent(context,
						Songs_Notification_Service_Old.class);
				// The action reports the state at posting time, PLAY while playing and PAUSE
				// otherwise; the service decides what each one does.
				if (play) {
					buttonPlayPause.setAction("PLAY");
				} else {
					buttonPlayPause.setAction("PAUSE");
				}
				// All three buttons use request code 0, but their intents have different actions,
				// so the system keeps them as separate pending intents.
				PendingIntent buttonPendingIntent = PendingIntent.getService(
						context, 0, buttonPlayPause, 0);
				small.setOnClickPendingIntent(R.id.imgCustomNotify_PlayPause,
						buttonPendingIntent);
				big.setOnClickPendingIntent(R.id.imgCustomNotify_PlayPause,
						buttonPendingIntent);

				Intent buttonPrevious = new Intent(context,
						Songs_Notification_Service_Old.class);
				buttonPrevious.setAction("PREVIOUS");
				PendingIntent buttonPendingIntent2 = PendingIntent.getService(
						context, 0, buttonPrevious, 0);
				small.setOnClickPendingIntent(R.id.imgCustomNotify_Previous,
						buttonPendingIntent2);
				big.setOnClickPendingIntent(R.id.imgCustomNotify_Previous,
						buttonPendingIntent2);

				Intent buttonNext = new Intent(context,
						Songs_Notification_Service_Old.class);
				buttonNext.setAction("NEXT");
				PendingIntent buttonPendingIntent3 = PendingIntent.getService(
						context, 0, buttonNext, 0);
				small.setOnClickPendingIntent(R.id.imgCustomNotify_Next,
						buttonPendingIntent3);
				big.setOnClickPendingIntent(R.id.imgCustomNotify_Next,
						buttonPendingIntent3);

				NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
				// Ongoing and not auto-cancelled, so the notification stays while the user can
				// still control playback.
				Notification notification = new NotificationCompat.Builder(
						context).setSmallIcon(R.drawable.push_small_icon)
						.setAutoCancel(false).setOngoing(true)
						.setContentIntent(pendingIntent).setTicker(stationName)
						.setContent(small)
						.setStyle(style)
						.build();

				// The small view is also assigned directly, so it is the collapsed layout even
				// where the builder's content view is not applied.
				notification.contentView = small;

				// if jelly bean and greater, we want to show the big view.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					try {
						// The big layout needs Jelly Bean or later, which the version check above
						// ensures.
						notification.bigContentView = big;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				notificationManager = (NotificationManager) getBaseContext()
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// The fixed NOTIFICATION_ID makes every call replace the same notification instead of
				// adding a new one.
				notificationManager.notify(Songs_Notification_Service_Old.NOTIFICATION_ID,
						notification);

				// The station icon is fetched off the main thread; once it arrives it is put in
				// both views and the notification is posted again. A newer notification cancels
				// an older fetch. If the fetch fails, the launcher icon stays in place.
				try {
					// Cancelling by the notification ID as tag drops any icon request from an
					// earlier notification, so an older icon cannot overwrite this one.
					Picasso.get().cancelTag(Songs_Notification_Service_Old.NOTIFICATION_ID);
					Picasso.get().load(iconString).tag(Songs_Notification_Service_Old.NOTIFICATION_ID).into(small, R.id.imgCustomNotify, Songs_Notification_Service_Old.NOTIFICATION_ID, notification);
					Picasso.get().load(iconString).tag(Songs_Notification_Service_Old.NOTIFICATION_ID).into(big, R.id.imgCustomNotify, Songs_Notification_Service_Old.NOTIFICATION_ID, notification);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				((Songs_Notification_Service_Old.KillBinder) binder).service
							.startService(new Intent(Songs_Activity_Old.this,
							Songs_Notification_Service_Old.class));

				// The service is started now, so this connection is no longer needed.
				unbindService(this);
			}

			/** Called when the connection with the service disconnects unexpectedly */
			public void onServiceDisconnected(ComponentName className) {
			}
		};

		// BIND_AUTO_CREATE creates the service if it is not running. A new connection object is
		// made on every call, and it unbinds itself once the notification is posted.
		bindService(new Intent(this, Songs_Notification_Service_Old.class),
				serviceCon, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Refreshes the seek bar and both time labels every 100 ms by posting itself again at the end
	 * of each run.
	 */
	private Runnable updateSeekBarTime = new Runnable() {

        @Override

        public void run() {

        	// If the player is null or unusable the exception is caught before the repost, so the
        	// loop stops until settingSeekBar starts it again.
        	try {
        		//get current position

                timeElapsed = mediaPlayer.getCurrentPosition();

                //set seekbar progress

                seekBar.setProgress((int) timeElapsed);

                //set elapsed and total time

                txtRunningTime.setText(String.format(
    					"%02d:%02d",
    					TimeUnit.MILLISECONDS
    							.toMinutes((long) timeElapsed),
    					TimeUnit.MILLISECONDS
    							.toSeconds((long) timeElapsed)
    							- TimeUnit.MINUTES
    									.toSeconds(TimeUnit.MILLISECONDS
    											.toMinutes((long) timeElapsed))));
                
    			// Example: 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, shown as "02:05".
    			txtCompleteTime.setText(String.format(
    					"%02d:%02d",
    					TimeUnit.MILLISECONDS
    							.toMinutes((long) finalTime),
    					TimeUnit.MILLISECONDS
    							.toSeconds((long) finalTime)
    					- TimeUnit.MINUTES
    					.toSeconds(TimeUnit.MILLISECONDS
    							.toMinutes((long) finalTime))));

                //repeat yourself that again in 100 miliseconds

                durationHandler.postDelayed(this, 100);
        	} catch(Exception e) {
        		e.printStackTrace();
        	}
        }
 
        };
        
        /**
         * Needs a non-null player: the callers check for one or have just set it.
         */
        public void settingSeekBar() {
            //get total duration

            finalTime = mediaPlayer.getDuration();

            //set max value

            seekBar.setMax((int) finalTime);

            // Seeking becomes possible only now that the maximum is the track length.
            seekBar.setClickable(true);

            timeElapsed = mediaPlayer.getCurrentPosition();

            //set current progress to song's progress

            seekBar.setProgress((int) timeElapsed);

            //start the periodic time update, in place of any update still pending

            durationHandler.removeCallbacks(updateSeekBarTime);
            // Removing first keeps a single update loop even when this runs again for the same or
            // a new player.
            durationHandler.postDelayed(updateSeekBarTime, 100);

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                 public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                	 // Only user drags seek, so the progress set by the update loop does not make
                	 // the player seek back.
                	 if (fromUser) {
                		 mediaPlayer.seekTo(progress);
                	 }
                 }
                 public void onStartTrackingTouch(SeekBar seekBar) {
                 }
                 public void onStopTrackingTouch(SeekBar seekBar) {
                 }
            });
            
            /* Checking  For Completion of Station Method */
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The footer Next button's tag holds the current index, so this streams the
					// following station; on the last station nothing happens.
					nextAction(imgNext, true);
				}
			});
        }

	@Override
	public void onBackPressed() {
		com.backtoPreviousActivity(true);
	}

	@Override
	protected void onDestroy() {

		System.out.println("AYYAPPAN SONGS PAGE : ONDESTROY");

		// Stops the update loop so it no longer touches this activity's views; the static player
		// and station ID are left as they are.
		durationHandler.removeCallbacks(updateSeekBarTime);

		super.onDestroy();
	}

}
