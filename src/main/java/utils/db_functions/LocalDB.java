/*
 * Keeps a shopping cart and a list of recently viewed items in a local SQLite database. A caller
 * builds a LocalDB, calls open() before any other data method, and calls close() when done. The
 * nested helper creates both tables when the database file is first made, and drops and rebuilds
 * them when the version changes. Cart rows are addressed by their autoincrement sno, passed in as
 * a string. Every column other than sno is text.
 */
package utils.db_functions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LocalDB {
    Context context;
    public static final String DATABASE_NAME = "AppLocalDB";
    /**
     * Raising this number makes the helper run onUpgrade, which drops both tables and all their
     * rows.
     */
    public static final int DATABASE_VERSION = 1;


    //table tblCart
    public static final String TBL_CART = "tblCart";
    /**
     * Both tables use this same column name for their autoincrement primary key.
     */
    public static final String SNO = "sno";
    public static final String ITEM_ID = "item_id";
    public static final String ITEM_MERCHANT_ID = "merchant_id";
    /**
     * Stored as text; changeQty passes an int, and SQLite converts it to text because of the
     * column's type.
     */
    public static final String ITEM_QTY = "item_qty";
    public static final String ITEM_COLOR = "item_color";
    public static final String ITEM_SPH = "item_sph";
    public static final String ITEM_CYL = "item_cyl";
    public static final String ITEM_AX = "item_ax";


    //table tblRecentItems
    public static final String TBL_RECENTITEMS = "tblRecentItems";
    public static final String RECENT_ITEM_ID = "id";
    public static final String RECENT_ITEM_THUMB_IMG = "thumb_img";
    public static final String RECENT_ITEM_MAIN_IMG = "main_img";
    public static final String RECENT_ITEM_NAME = "name";
    public static final String RECENT_ITEM_CODE = "code";
    public static final String RECENT_ITEM_ORIGINAL_PRICE = "actual_price";
    public static final String RECENT_ITEM_DISCOUNT_PRICE = "discount_price";
    public static final String RECENT_ITEM_DISCOUNT_PERCEN = "discount_percentage";
    public static final String RECENT_ITEM_DESCRIPTION = "description";
    public static final String RECENT_ITEM_STOCK = "stock";


    //create table statements
    private static final String CREATE_TABLE_CART = "create table " + TBL_CART + "("
            + SNO + " integer primary key autoincrement,"
            + ITEM_ID + " text,"
            + ITEM_MERCHANT_ID + " text,"
            + ITEM_QTY + " text, "
            + ITEM_COLOR + " text, "
            + ITEM_SPH + " text, "
            + ITEM_CYL + " text, "
            + ITEM_AX + " text"
            + ");";

    private static final String CREATE_TABLE_RECENT = "create table " + TBL_RECENTITEMS + "("
            + SNO + " integer primary key autoincrement, "
            + RECENT_ITEM_ID + " text, "
            + RECENT_ITEM_THUMB_IMG + " text, "
            + RECENT_ITEM_MAIN_IMG + " text, "
            + RECENT_ITEM_NAME + " text, "
            + RECENT_ITEM_CODE + " text, "
            + RECENT_ITEM_ORIGINAL_PRICE + " text, "
            + RECENT_ITEM_DISCOUNT_PRICE + " text, "
            + RECENT_ITEM_DISCOUNT_PERCEN + " text, "
            + RECENT_ITEM_DESCRIPTION + " text, "
            + RECENT_ITEM_STOCK + " text"
            + ");";


    /**
     * Stays null until open() runs, so any data method called earlier throws a
     * NullPointerException.
     */
    private SQLiteDatabase db;
    private DatabaseHelper DBHelper;

    public LocalDB(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * The framework calls onCreate when the database file does not yet exist, and onUpgrade when
     * the stored version is lower than DATABASE_VERSION.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A failure here is printed and not rethrown, so opening the database still succeeds.
            try {
                db.execSQL(CREATE_TABLE_CART);
                db.execSQL(CREATE_TABLE_RECENT);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Dropping before recreating means an upgrade keeps no cart or recent-item data.
            db.execSQL("DROP table if exists " + TBL_CART);
            db.execSQL("DROP table if exists " + TBL_RECENTITEMS);
            onCreate(db);
        }
    }

    public LocalDB open() throws SQLException {
        // The first call creates the file and triggers onCreate. Returning this allows calls like
        // new LocalDB(ctx).open().
        db = DBHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        DBHelper.close();
    }

    //insert into cart table
    public long InsertCart(String itemid, String mid, String qty, String color, String sph, String cyl, String ax) {
        ContentValues values = new ContentValues();
        values.put(ITEM_ID, itemid);
        values.put(ITEM_MERCHANT_ID, mid);
        values.put(ITEM_QTY, qty);
        values.put(ITEM_COLOR, color);
        values.put(ITEM_SPH, sph);
        values.put(ITEM_CYL, cyl);
        values.put(ITEM_AX, ax);
        // Returns the new row's sno, or -1 if the insert fails. Nothing here prevents the same
        // item combination from being added twice.
        return db.insert(TBL_CART, null, values);
    }

    //get cart items
    public Cursor getCarts() {
        // Null selection and order arguments return every row in no fixed order. The caller owns
        // the cursor and must close it.
        return db.query(TBL_CART, new String[]{SNO, ITEM_ID, ITEM_MERCHANT_ID, ITEM_QTY, ITEM_COLOR, ITEM_SPH, ITEM_CYL, ITEM_AX}, null, null, null, null, null);
    }

    //get item id from sno
    public String getItemId(String sno) {
        String str = "";
        // If no row has this sno, the method returns the empty string.
        Cursor c = db.rawQuery("SELECT item_id FROM tblCart WHERE sno=?", new String[]{String.valueOf(sno)});
        if (c.moveToFirst()) {
            str = c.getString(0);
        }
        c.close();
        return str;
    }

    //check combination exists
    public boolean checkItemIDExists(String id, String col, String sph, String cyl, String ax) {
        boolean state = false;
        // A row counts as a match only if all five values are equal. A null argument becomes the
        // text "null" through String.valueOf, so it never matches a column that holds SQL NULL.
        Cursor c = db.rawQuery("SELECT *FROM tblCart WHERE item_id=? AND item_color=? AND item_sph=? AND item_cyl=? AND item_ax=?",
                new String[]{String.valueOf(id), String.valueOf(col), String.valueOf(sph), String.valueOf(cyl), String.valueOf(ax)});
        if (c.moveToFirst()) {
            state = true;
        }
        c.close();
        return state;
    }


    //change quantity of cart items
    public long changeQty(String sno, int qty) {
        ContentValues values = new ContentValues();
        values.put(ITEM_QTY, qty);
        // Returns the number of rows changed, which is 0 when no row has this sno.
        return db.update(TBL_CART, values, SNO + "=?", new String[]{String.valueOf(sno)});
    }

    //delete a cart item
    public void deleteCartItem(String sno) {
        // Does nothing if no row has this sno.
        db.delete(TBL_CART, SNO + "=?", new String[]{String.valueOf(sno)});
    }

    //delete all cart items
    public void deleteCartItems() {
        // A null where clause removes every row. With AUTOINCREMENT, SQLite still does not reuse
        // old sno values.
        db.delete(TBL_CART, null, null);
    }


    //insert recent item
    public long InsertRecentItem(String iid, String thimg, String imimg, String name, String code, String orgp, String discp, String discpercent, String desc, String stock) {
        ContentValues v = new ContentValues();
        v.put(RECENT_ITEM_ID, iid);
        v.put(RECENT_ITEM_THUMB_IMG, thimg);
        v.put(RECENT_ITEM_MAIN_IMG, imimg);
        v.put(RECENT_ITEM_NAME, name);
        v.put(RECENT_ITEM_CODE, code);
        v.put(RECENT_ITEM_ORIGINAL_PRICE, orgp);
        v.put(RECENT_ITEM_DISCOUNT_PRICE, discp);
        v.put(RECENT_ITEM_DISCOUNT_PERCEN, discpercent);
        v.put(RECENT_ITEM_DESCRIPTION, desc);
        v.put(RECENT_ITEM_STOCK, stock);
        // Returns the new row id, or -1 if the insert fails.
        return db.insert(TBL_RECENTITEMS, null, v);
    }

    //check item id exists in recent items table
    public Boolean checkRecentItemBeforeInsert(String itemid) {
        // Reads every stored id and compares them in Java without regard to case. For example,
        // "ab12" matches a stored "AB12", whereas the SQL = comparisons elsewhere are
        // case-sensitive.
        boolean flag = false;
        Cursor c = db.rawQuery("SELECT " + RECENT_ITEM_ID + " FROM " + TBL_RECENTITEMS, null);
        if (c.moveToFirst()) {
            do {
                if (c.getString(0).equalsIgnoreCase(itemid)) {
                    flag = true;
                    break;
                }
            } while (c.moveToNext());
        }
        c.close();
        return flag;
    }

    //get recent items
    public Cursor getRecentItems() {
        // LIMIT 10 without ORDER BY returns at most ten rows, and the query does not determine
        // which ten. The caller must close the cursor.
        return db.rawQuery("SELECT * FROM " + TBL_RECENTITEMS + " LIMIT 10", null);
    }

    //delete item from recent items
    public Cursor deleteRecentItem(String itemid) {
        Cursor c = db.rawQuery("DELETE FROM " + TBL_RECENTITEMS + " WHERE " + RECENT_ITEM_ID + "=?", new String[]{String.valueOf(itemid)});
        // rawQuery only compiles the statement; stepping the cursor runs the delete.
        c.moveToFirst();
        // The returned cursor holds no rows but is still open, so the caller should close it.
        return c;
    }

}
