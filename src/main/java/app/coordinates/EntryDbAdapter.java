/*
 * SQLite access for the entrada table of the database entradadb at schema version 2. open()
 * creates the helper once and fetches a writable database, which insertEntry then uses to add one
 * row of text columns.
 */
package app.coordinates;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class EntryDbAdapter {

    public DatabaseHelper dbHelper;
    /**
     * Null until open() runs, so calling insertEntry before open() throws NullPointerException.
     */
    public SQLiteDatabase db;
    public final Context context;

    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, "entradadb", null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Every column but _id is declared not null, so a null argument to insertEntry makes
            // the insert fail.
            db.execSQL("create table entrada (_id integer primary key autoincrement, "
                    + "latitud text not null, longitud text not null, altitud text not null,image text not null, texto text not null, extra text not null);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            // Only a warning is logged here; the table is left as it is.
            Log.w("DiscosDbAdapter", "Upgrading database from version "
                    + oldVersion + " to " + newVersion
                    + ", which will destroy all old data");
        }
    }

    public EntryDbAdapter(Context context) {
        this.context = context;
    }


    public long insertEntry(String latitud, String longitud, String altitud, String image, String texto, String extra) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("latitud", latitud);
        initialValues.put("longitud", longitud);
        initialValues.put("altitud", altitud);
        initialValues.put("image", image);
        initialValues.put("texto", texto);
        initialValues.put("extra", extra);
        // Returns the new row id, or -1 when SQLite rejects the row.
        return db.insert("entrada", null, initialValues);
    }

    public EntryDbAdapter open() {
        if (dbHelper == null) dbHelper = new DatabaseHelper(context);
        db = dbHelper.getWritableDatabase();
        return this;
    }
}
