/*
 * Manages the bundled database: createDatabase copies the asset to the databases path the first
 * time, openDatabase opens that file read-write and keeps the handle, and close closes it together
 * with the helper. createDatabase has to run before openDatabase, which expects the file to exist.
 */
package com.learn.language.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The prebuilt phrase database: the asset is copied once into the app's databases folder and
 * opened from there.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "learngerman.db";

    private final Context context;

    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /**
     * Copies the asset unless the database is there already.
     */
    public void createDatabase() throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        // An existing file is kept as it is, so the asset is copied only once.
        if (file.exists()) return;
        // The databases folder may not exist on first run, so mkdirs creates it.
        file.getParentFile().mkdirs();
        // Both streams are closed even if the copy fails.
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }

    public SQLiteDatabase openDatabase() {
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        return database;
    }

    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    /**
     * The asset holds every table, at version 1.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
