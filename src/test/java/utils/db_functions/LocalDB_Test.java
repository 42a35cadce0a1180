/*
 * Exercises LocalDB's cart and recent-item tables on a database opened for each test instance. It
 * covers inserts, lookups, quantity changes and deletes. It also reaches the private open helper
 * by reflection to run an upgrade and confirm both tables are emptied and still usable.
 */
package utils.db_functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalDB_Test {

    /**
     * open() returns the same object, so it can be chained here.
     */
    LocalDB db = new LocalDB(RuntimeEnvironment.getApplication()).open();

    @Test
    public void cartRowsAreAddedFoundChangedAndDeleted() {
        // InsertCart returns the new row's id, which is used as the cart serial number in later
        // calls.
        String sno = String.valueOf(db.InsertCart("i1", "m1", "1", "red", "0.5", "1.0", "90"));
        db.InsertCart("i2", "m1", "2", "blue", "0", "0", "0");
        assertEquals(2, db.getCarts().getCount());
        assertEquals("i1", db.getItemId(sno));
        // An unknown serial number gives an empty string, not null.
        assertEquals("", db.getItemId("99"));
        assertTrue(db.checkItemIDExists("i1", "red", "0.5", "1.0", "90"));
        // A match needs the item id and every option field; a different colour alone makes it
        // false.
        assertFalse(db.checkItemIDExists("i1", "blue", "0.5", "1.0", "90"));

        // changeQty returns the number of rows updated, which is 0 for an unknown serial number.
        assertEquals(1, db.changeQty(sno, 3));
        assertEquals(0, db.changeQty("99", 3));
        Cursor cart = db.getCarts();
        cart.moveToFirst();
        // The quantity comes back as text.
        assertEquals("3", cart.getString(cart.getColumnIndex(LocalDB.ITEM_QTY)));

        db.deleteCartItem(sno);
        assertEquals(1, db.getCarts().getCount());
        db.deleteCartItems();
        assertEquals(0, db.getCarts().getCount());
    }

    @Test
    public void recentItemsMatchIgnoringCaseListTenAndDelete() {
        for (int i = 0; i < 12; i++)
            db.InsertRecentItem("AB" + i, "t", "m", "n", "c", "10", "9", "10", "d", "1");
        // Codes are matched ignoring case.
        assertTrue(db.checkRecentItemBeforeInsert("ab3"));
        assertFalse(db.checkRecentItemBeforeInsert("ab12"));
        // The listing is capped at ten rows even though twelve exist.
        assertEquals(10, db.getRecentItems().getCount());

        db.deleteRecentItem("AB3");
        assertFalse(db.checkRecentItemBeforeInsert("AB3"));
        assertTrue(db.checkRecentItemBeforeInsert("AB4"));
    }

    @Test
    public void anUpgradeDropsBothTablesAndCreatesThemAgain() throws Exception {
        db.InsertCart("i1", "m1", "1", "red", "0", "0", "0");
        db.InsertRecentItem("AB", "t", "m", "n", "c", "10", "9", "10", "d", "1");
        // What SQLiteOpenHelper runs when DATABASE_VERSION is raised over an existing database.
        Field helperField = LocalDB.class.getDeclaredField("DBHelper");
        helperField.setAccessible(true);
        // The helper field is private, so it is read by reflection to call onUpgrade directly.
        SQLiteOpenHelper helper = (SQLiteOpenHelper) helperField.get(db);
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        assertEquals(0, db.getCarts().getCount());
        assertEquals(0, db.getRecentItems().getCount());
        // A positive row id shows the tables were created again and accept inserts.
        assertTrue(db.InsertCart("i2", "m1", "1", "red", "0", "0", "0") > 0);
    }
}
