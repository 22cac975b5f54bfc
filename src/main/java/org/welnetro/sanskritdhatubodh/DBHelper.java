package org.welnetro.sanskritdhatubodh;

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

/**
 * The question database. It ships in the assets and is copied to the app's database folder on
 * first start.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "questions.db";
    private final SQLiteDatabase db;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, 1);
        File file = context.getDatabasePath(DB_NAME);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(DB_NAME);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0)
                    out.write(buffer, 0, n);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        db = getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table comes with the copied database.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Question index (1 .. SplashScreen.NumberOfWords): 0 answer, 1 question, 2 to 4 details
     * (4 the dhatu), 5 the name of its asset page.
     */
    public String[] getQuestion(int index) {
        String[] item = new String[6];
        try (Cursor c = db.rawQuery("SELECT answer, question, detail1, detail2, dhatu, page FROM questions WHERE id = ?",
                new String[]{String.valueOf(index)})) {
            if (c.moveToFirst())
                for (int i = 0; i < item.length; i++)
                    item[i] = c.getString(i);
        }
        return item;
    }

    /**
     * Each dhatu once, with the index of its first question as id.
     */
    public ArrayList<DhatuObj> getDhatus() {
        ArrayList<DhatuObj> list = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT MIN(id), dhatu FROM questions GROUP BY dhatu ORDER BY MIN(id)", null)) {
            while (c.moveToNext())
                list.add(new DhatuObj(c.getInt(0), c.getString(1)));
        }
        return list;
    }
}
