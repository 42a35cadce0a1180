/*
 * Gathers constants and path helpers shared across the app: the hitting types of the HTTP tasks,
 * the list animation effect, and the locations of the database and image folders.
 */
package utils.common_functions;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import utils.db_functions.LocalDB;
import utils.jazzyview.JazzyListView;

public class Common_Strings {

	// Hitting types of the HTTP tasks. auto must equal the string resource strHitType_Auto.
	public static final String auto = "auto";
	public static final String manual = "manual";

	/**
	 * FADE selects the fade-in branch of JazzyListView.animateIn instead of the card flip.
	 */
	public static final int jazzyEffect = JazzyListView.FADE;

	public static final String DB_NAME = LocalDB.DATABASE_NAME;
	public static final String DB_Directory = "Ayyappan/Database";

	// The app's databases folder, ending with a separator.
	public static String get_DB_APP_PATH(Context context) {
		// Takes the parent of the database file's path; for example, .../databases/NAME gives
		// .../databases/.
		return context.getDatabasePath(DB_NAME).getParent() + File.separator;
	}

	// The folder saved images go to on external storage, ending with a separator.
	public static String get_Image_Path() {
		// Callers such as the tests append a file name directly to this, relying on the trailing
		// slash.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Ayyappan/Images/";
	}
}
