/*
 * Wraps one private SharedPreferences store named MyPreferences behind typed getters and setters,
 * with a named read and write pair for each app setting: favourites, player state, cached media
 * JSON with version numbers, splash and install flags, and login credentials. Each pair shares one
 * key constant, so whatever a write method stores is what its matching read method returns. Writes
 * use commit(), so the value is persisted when the setter returns, and every read or write also
 * prints the key and value to standard output.
 */
package utils.common_functions;

import android.content.Context;
import android.content.SharedPreferences;

public class Common_SharedPreference {

	/**
	 * This name is passed to getSharedPreferences, so every instance, whatever app Context built
	 * it, opens the same store.
	 */
	public static final String MyPreferences = "MyPreferences";
	public static final String keyFavoriteStations = "favoriteStationsKey";
	public static final String keyAppVersion = "appVersionKey";
	public static final String keyIsPlayerPlaying = "isPlayerPlayingKey";
	public static final String keyPlayingStationPosition = "playingStationPositionKey";
	public static final String keyImagesJsonVersion = "imagesJsonVersionKey";
	public static final String keySongsJsonVersion = "songsJsonVersionKey";
	public static final String keyVideosJsonVersion = "videosJsonVersionKey";
	public static final String keyImagesJson = "imagesJsonKey";
	public static final String keySongsJson = "songsJsonKey";
	public static final String keyVideosJson = "videosJsonKey";
	public static final String keyStationsViewType = "stationsViewTypeKey";
	public static final String keySplashScreenBgImageConfig = "splashScreenBgImageConfigKey";
	public static final String keyAppInstallationConfig = "appInstallationConfigKey";
	public static final String keyLoginUserName = "loginUserNameKey";
	public static final String keyLoginPassword = "loginPasswordKey";

	/**
	 * Opened once in the constructor and used by every getter and setter.
	 */
	SharedPreferences sharedpreferences;
	Context context;

	public Common_SharedPreference(Context context) {
		this.context = context;
		sharedpreferences = context.getSharedPreferences(MyPreferences, Context.MODE_PRIVATE);
	}

	/**
	 * commit() writes synchronously on the calling thread, and its boolean result is ignored, so a
	 * failed write is not reported.
	 */
	public void setPreferences_string(String key, String Value) {
		System.out.println("SharedPreferences Key :- " + key);
		System.out.println("SharedPreferences Value :- " + Value);

		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(key, Value);
		editor.commit();
	}

	public String getPreferences_string(String key) {
		System.out.println("SharedPreferences Key :- " + key);

		// A missing key yields an empty string rather than null, so an unset value has to be
		// detected by testing for emptiness.
		String Value = sharedpreferences.getString(key, "");

		System.out.println("SharedPreferences Retun Value :- " + Value);
		return Value;
	}

	public void setPreferences_int(String key, int Value) {
		System.out.println("SharedPreferences Key :- " + key);
		System.out.println("SharedPreferences Value :- " + Value);

		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putInt(key, Value);
		editor.commit();
	}

	public int getPreferences_int(String key) {
		System.out.println("SharedPreferences Key :- " + key);

		// A missing key reads as 0, which cannot be told apart from a stored 0.
		int Value = sharedpreferences.getInt(key, 0);
		System.out.println("SharedPreferences Retun Value :- " + Value);
		return Value;
	}

	/**
	 * Value is a boxed Boolean that is unboxed for putBoolean, so passing null throws
	 * NullPointerException.
	 */
	public void setPreferences_boolean(String key, Boolean Value) {
		System.out.println("SharedPreferences Key :- " + key);
		System.out.println("SharedPreferences Value :- " + Value);

		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putBoolean(key, Value);
		editor.commit();
	}

	public boolean getPreferences_boolean(String key) {
		System.out.println("SharedPreferences Key :- " + key);
		// The default is true, not false, so a key that was never written reads as true.
		boolean Value = sharedpreferences.getBoolean(key, true);
		System.out.println("SharedPreferences Return Value :- " + Value);
		return Value;
	}

	public void writeAppVersion(String versionName) {
		setPreferences_string(keyAppVersion, versionName);
	}

	public String readAppVersion() {
		return getPreferences_string(keyAppVersion);
	}

	public void writeSplashScreenBgImageConfig(String configVal) {
		setPreferences_string(keySplashScreenBgImageConfig, configVal);
	}

	public String readSplashScreenBgImageConfig() {
		return getPreferences_string(keySplashScreenBgImageConfig);
	}

	public void writeAppInstallationConfig(boolean configVal) {
		setPreferences_boolean(keyAppInstallationConfig, configVal);
	}

	/**
	 * Because of that default, this returns true before writeAppInstallationConfig has ever been
	 * called.
	 */
	public boolean readAppInstallationConfig() {
		return getPreferences_boolean(keyAppInstallationConfig);
	}

	public void writeFavoriteStations(String stationsArray) {
		setPreferences_string(keyFavoriteStations, stationsArray);
	}

	public String readFavoriteStations() {
		return getPreferences_string(keyFavoriteStations);
	}

	public void writeStationsViewType(int stationsViewType) {
		setPreferences_int(keyStationsViewType, stationsViewType);
	}

	public int readStationsViewType() {
		// Returns 0 until a view type has been written.
		return getPreferences_int(keyStationsViewType);
	}

	public void writeIsPlayerPlaying(boolean isPlayerPlaying) {
		setPreferences_boolean(keyIsPlayerPlaying, isPlayerPlaying);
	}

	public boolean readIsPlayerPlaying() {
		// Also reads true when nothing has been stored.
		return getPreferences_boolean(keyIsPlayerPlaying);
	}

	public void writePlayingStationPosition(int playingStationPosition) {
		setPreferences_int(keyPlayingStationPosition, playingStationPosition);
	}

	public int readPlayingStationPosition() {
		// Returns 0 when nothing is stored, the same as a stored position of 0.
		return getPreferences_int(keyPlayingStationPosition);
	}

	public void writeImagesJson(String json) {
		setPreferences_string(keyImagesJson, json);
	}

	public String readImagesJson() {
		// Returns an empty string until images JSON has been written, and the songs and videos
		// readers behave the same way.
		return getPreferences_string(keyImagesJson);
	}

	public void writeSongsJson(String json) {
		setPreferences_string(keySongsJson, json);
	}

	public String readSongsJson() {
		return getPreferences_string(keySongsJson);
	}

	public void writeVideosJson(String json) {
		setPreferences_string(keyVideosJson, json);
	}

	public String readVideosJson() {
		return getPreferences_string(keyVideosJson);
	}

	public void writeImagesJsonVersion(int version) {
		setPreferences_int(keyImagesJsonVersion, version);
	}

	public int readImagesJsonVersion() {
		// Returns 0 until writeImagesJsonVersion has been called, as do the songs and videos
		// version readers.
		return getPreferences_int(keyImagesJsonVersion);
	}

	public void writeSongsJsonVersion(int version) {
		setPreferences_int(keySongsJsonVersion, version);
	}

	public int readSongsJsonVersion() {
		return getPreferences_int(keySongsJsonVersion);
	}

	public void writeVideosJsonVersion(int version) {
		setPreferences_int(keyVideosJsonVersion, version);
	}

	public int readVideosJsonVersion() {
		return getPreferences_int(keyVideosJsonVersion);
	}

}
