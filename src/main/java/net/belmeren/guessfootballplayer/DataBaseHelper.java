/*
 * Copies the read-only players database from the app's assets into its databases folder once, then
 * opens that copy read-only and turns queries into ModelPlayer lists. Callers must call
 * createDataBase, then openDataBase, before loadQuestion or loadAnswer, because query uses
 * myDataBase, which only openDataBase sets. close shuts that handle before the helper's own. The
 * SQLiteOpenHelper hooks are empty because the schema arrives with the copied file.
 */
package net.belmeren.guessfootballplayer;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the players' database, which ships in the assets and is copied into the app's databases
 * folder on first use.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "players.db";
    private final Context myContext;
    private SQLiteDatabase myDataBase;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        myContext = context;
    }

    /**
     * Copies the shipped database unless the databases folder holds it already.
     */
    public void createDataBase() throws IOException {
        File dbFile = myContext.getDatabasePath(DB_NAME);
        // An existing copy is kept as it is, so a newer asset never replaces a copy made earlier.
        if (dbFile.exists()) {
            return;
        }
        // The databases folder may not exist before any database has been opened, so it is created
        // first.
        dbFile.getParentFile().mkdirs();
        try (InputStream in = myContext.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // A half-written file would pass the exists() check on the next run, so it is removed
            // before the error is rethrown.
            dbFile.delete();
            throw e;
        }
    }

    public void openDataBase() {
        myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Every player, in random order.
     */
    public List<ModelPlayer> loadQuestion() {
        return query("SELECT id, name FROM players ORDER BY RANDOM()");
    }

    /**
     * Three players other than the given one, at random.
     */
    public List<ModelPlayer> loadAnswer(int playerId) {
        // The table needs at least four rows to give three answers; with fewer, the list is
        // shorter.
        return query("SELECT id, name FROM players WHERE id != ? ORDER BY RANDOM() LIMIT 3",
                String.valueOf(playerId));
    }

    private List<ModelPlayer> query(String sql, String... args) {
        List<ModelPlayer> players = new ArrayList<>();
        // rawQuery binds args to the ? marks in order. Column 0 is the id and column 1 the name,
        // as in both SELECT lists.
        try (Cursor cursor = myDataBase.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                players.add(new ModelPlayer(cursor.getInt(0), cursor.getString(1)));
            }
        }
        return players;
    }

    @Override
    public synchronized void close() {
        myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
