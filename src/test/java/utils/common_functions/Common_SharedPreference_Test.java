/*
 * Checks that Common_SharedPreference reads defaults for keys never written, and that values
 * written through one instance are seen by a fresh instance on the same application.
 */
package utils.common_functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Common_SharedPreference_Test {

    @Test
    public void unsetKeysReadTheirDefaultsAndWrittenValuesReachAnotherInstance() {
        Common_SharedPreference first = new Common_SharedPreference(RuntimeEnvironment.getApplication());
        assertEquals("", first.readSongsJson());
        assertEquals(0, first.readImagesJsonVersion());
        // Both boolean flags default to true before anything is written.
        assertTrue(first.readAppInstallationConfig());
        assertTrue(first.readIsPlayerPlaying());

        first.writeFavoriteStations("[1,4]");
        first.writeStationsViewType(2);
        first.writePlayingStationPosition(3);
        first.writeIsPlayerPlaying(false);
        // A new instance shows the values live in the shared preference store rather than in the
        // object.
        Common_SharedPreference second = new Common_SharedPreference(RuntimeEnvironment.getApplication());
        assertEquals("[1,4]", second.readFavoriteStations());
        assertEquals(2, second.readStationsViewType());
        assertEquals(3, second.readPlayingStationPosition());
        assertFalse(second.readIsPlayerPlaying());
    }
}
