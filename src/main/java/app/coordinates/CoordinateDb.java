/*
 * Wraps one SQLite table whose rows hold a latitude, longitude, comment and image path, all stored
 * as text. DbHelper creates the table the first time the database file is opened.
 * CoordinateDb.open must run before insertCoordinate or queryCoordinates, since both use the
 * database field that open sets. Rows are only added and listed here; no code in this class
 * updates or deletes them.
 */
package app.coordinates;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

//Clase para inicializar y relacionar caracteristicas de una fotografia en la base de datos con la interfaz
public class CoordinateDb {

    public static final String KEY_ID = "_id";
    public static final String KEY_LAT = "latitud";
    public static final String KEY_LON = "longitud";

    public static final String KEY_COM = "comentario";
    public static final String KEY_IMA = "image";
    /**
     * Sets the column order of the cursor from queryCoordinates, with _id first; Android's
     * CursorAdapter needs a column named _id.
     */
    public static final String[] ALL_KEYS = new String[] {KEY_ID,
                                                                                               KEY_LAT,
                                                                                               KEY_LON,
                                                                                               KEY_COM,
                                                                                               KEY_IMA};

    private static final String DATABASE_TABLE = "coord_act";
    /**
     * Every column except _id is NOT NULL, so inserting a null latitude, longitude, comment or
     * path makes the insert fail.
     */
    private static final String DATABASE_CREATE =
                                                        "create table " + DATABASE_TABLE + " ("
                                                                         + KEY_ID + " integer primary key autoincrement, "
                                                                         + KEY_LAT + " text not null, "
                                                                         + KEY_LON + " text not null, "
                                                                         + KEY_COM + " text not null,"
                                                                         + KEY_IMA + " text not null);";


    private static final String DATABASE_NAME = "coord_actDb";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that already have the
     * file.
     */
    private static final int DATABASE_VERSION =1;

    /**
     * Both stay null until open is called.
     */
    public DbHelper dbHelper;
    public SQLiteDatabase database;
    public final Context context;
               //--------------------------------------------------------
    public static class DbHelper extends SQLiteOpenHelper {
        public DbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet.
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only logs; the table and its rows are left as they are.
            Log.w("DiscosDbAdapter", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        }

    }
        //--------------------------------------------------------
    public CoordinateDb(Context context) {
          // Keeps the context for open; no database work happens in the constructor.
          this.context = context;
    }

    /**
     * Call this before insertCoordinate or queryCoordinates, because database stays null until
     * then. Only the first call builds the helper; later calls reuse it.
     */
    public CoordinateDb open() {
        if (dbHelper == null) dbHelper= new DbHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    //--------------------------------------------------------

    public long insertCoordinate(String latitud, String longitud, String comentario, String direccion) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_LAT, latitud);
        initialValues.put(KEY_LON, longitud);
        initialValues.put(KEY_COM, comentario);
        initialValues.put(KEY_IMA, direccion);
        // Returns the new row id, or -1 when SQLiteDatabase.insert fails, for example on a null
        // value.
        return database.insert(DATABASE_TABLE, null, initialValues);

    }

    //--------------------------------------------------------

    public Cursor queryCoordinates() {
        // Returns every row and column with no filter or sort order; the caller owns the cursor
        // and has to close it.
        return database.query(DATABASE_TABLE, ALL_KEYS,
                null,
                null,
                null,
                null,
                null);

    }


}
