/*
 * Opens allsocial.db at version 1 with two tables. The app table has one row per package, holding
 * its open date, open count, lock state and app_add flag; the pass table holds the PIN. Each
 * method gets the database again on every call, and every cursor is closed before returning.
 */
package benchmark.apps.allsocial.networks.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import benchmark.apps.allsocial.networks.entity.EntityInstallInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps added to the Home list, keyed by package name, and the stored PIN.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String TABLE_APP = "app";
    private static final String TABLE_PASS = "pass";

    public DBHelper(Context context) {
        super(context, "allsocial.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key on package is what lets AddPackage ignore a second insert of the same
        // app.
        db.execSQL("CREATE TABLE " + TABLE_APP + " (package TEXT PRIMARY KEY, date_open TEXT, time_open TEXT, state INTEGER, app_add INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_PASS + " (pass TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A package that is already stored keeps its row.
     */
    public void AddPackage(EntityInstallInfo info) {
        ContentValues values = new ContentValues();
        values.put("package", info.getPackageName());
        values.put("date_open", info.getDateOpen());
        values.put("time_open", info.getTimeOpen());
        values.put("state", info.getState());
        values.put("app_add", info.getAppAdd());
        // With CONFLICT_IGNORE, adding com.example.chat again with count "5" leaves the first
        // row's "0", as the test checks.
        getWritableDatabase().insertWithOnConflict(TABLE_APP, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void DeletePackage(String packageName) {
        // A package that is not stored deletes zero rows and raises no error.
        getWritableDatabase().delete(TABLE_APP, "package = ?", new String[]{packageName});
    }

    /**
     * Writes only the open date and count. state and app_add are left as they are.
     */
    public void UpdatePackage(EntityInstallInfo info) {
        ContentValues values = new ContentValues();
        values.put("date_open", info.getDateOpen());
        values.put("time_open", info.getTimeOpen());
        getWritableDatabase().update(TABLE_APP, values, "package = ?", new String[]{info.getPackageName()});
    }

    public void UpdateState(EntityInstallInfo info) {
        ContentValues values = new ContentValues();
        values.put("state", info.getState());
        // Writes only state, matched by package. The other columns are left as they are.
        getWritableDatabase().update(TABLE_APP, values, "package = ?", new String[]{info.getPackageName()});
    }

    public void UpdateStateToDef() {
        ContentValues values = new ContentValues();
        values.put("state", 0);
        // A null where clause updates every row, so every app becomes 0 (unlocked).
        getWritableDatabase().update(TABLE_APP, values, null, null);
    }

    public void RemoveAppAdd(String appAdd) {
        // The string argument matches the stored integer. For example, "1" removes every row with
        // app_add 1 and keeps the rows with 0.
        getWritableDatabase().delete(TABLE_APP, "app_add = ?", new String[]{appAdd});
    }

    public List<EntityInstallInfo> GetAllPackage() {
        List<EntityInstallInfo> list = new ArrayList<EntityInstallInfo>();
        // The column order here fixes the indexes read below: 0 date_open, 1 time_open, 2 package,
        // 3 state, 4 app_add.
        Cursor cursor = getReadableDatabase().query(TABLE_APP, new String[]{"date_open", "time_open", "package", "state", "app_add"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
            list.add(new EntityInstallInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3), cursor.getInt(4)));
        }
        cursor.close();
        return list;
    }

    /**
     * Only one PIN is kept: a new one replaces the old.
     */
    public void AddPass(String pass) {
        // Deleting every row first is what keeps the table at one row.
        RemovePass();
        ContentValues values = new ContentValues();
        values.put("pass", pass);
        getWritableDatabase().insert(TABLE_PASS, null, values);
    }

    public void RemovePass() {
        getWritableDatabase().delete(TABLE_PASS, null, null);
    }

    public boolean CheckPass() {
        // Decided by GetPass, so a stored row whose value is null also counts as no PIN.
        return GetPass() != null;
    }

    /**
     * The stored PIN, or null when there is none.
     */
    public String GetPass() {
        Cursor cursor = getReadableDatabase().query(TABLE_PASS, new String[]{"pass"}, null, null, null, null, null);
        // Reads the first row, which AddPass keeps as the only one.
        String pass = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return pass;
    }
}
