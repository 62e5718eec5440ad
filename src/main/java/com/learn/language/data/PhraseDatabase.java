/*
 * Reads a bundled SQLite phrase database into model objects (categories, subcategories, words and
 * examples) and writes back favorite, read and progress values. The constructor builds the helper,
 * the preferences and the cipher. Callers then run createDatabase and open before any query,
 * because every query uses the database field that only open assigns. Word and example rows all go
 * through readWord, which sets ids and flags and then calls fillLanguage for the app language, the
 * user's list language and english, decrypting text through the shared cipher. All SQL is built by
 * joining the caller's values directly into the statement text.
 */
package com.learn.language.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.language.learngerman.R;
import com.learn.language.model.Category;
import com.learn.language.model.SubCategory;
import com.learn.language.model.Word;
import com.learn.language.util.DesCipher;
import com.learn.language.util.EncodedString;
import com.learn.language.util.Preferences;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Each instance owns one helper and one database handle, so open and close on an instance pair
 * with each other.
 */
public class PhraseDatabase {
    /**
     * Used for the package-name check, the R.string.lang resource and the helper.
     */
    private final Context context;

    /**
     * Stays null until open passes the package check; every query and update method dereferences
     * it.
     */
    private SQLiteDatabase database;

    /**
     * Shared by every fillLanguage call; if building the key or cipher throws in the constructor,
     * the exception is only printed and this stays null.
     */
    private DesCipher cipher;

    private DatabaseHelper dbHelper;

    /**
     * Supplies getLanguageList, the user's chosen second language that readWord fills in addition
     * to the app language.
     */
    private Preferences settings;


    /**
     * The helper is built outside the try, so it is always assigned; settings and cipher are
     * inside the try and stay null if an earlier step there throws.
     */
    public PhraseDatabase(Context context) {
        this.context = context;
        this.dbHelper = new DatabaseHelper(this.context);
        try {
            settings = new Preferences(this.context);

            // Encoded cipher key (placeholder value)
            EncodedString encodedString =
                    new EncodedString(new long[]{0L, 0L, 0L, 0L});
            // The cipher key is the text that EncodedString produces from the long array.
            cipher = new DesCipher(encodedString.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes EncodedValues.packageName and compares it with the running package name; any
     * exception during decoding counts as a mismatch and gives false.
     */
    private boolean hasValidPackage() {
        try {
            EncodedString encodedString =
                    new EncodedString(EncodedValues.packageName.data);
            if (context.getPackageName().equals(encodedString.toString())) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns this so calls can chain, as in new PhraseDatabase(ctx).createDatabase().open(); an
     * IOException from the helper becomes an Error carrying only the fixed message.
     */
    public PhraseDatabase createDatabase() throws Error {
        try {
            dbHelper.createDatabase();
        } catch (IOException ioe) {
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    /**
     * Must follow createDatabase; the query methods rely on the database field set here.
     */
    public PhraseDatabase open() throws SQLException {
        try {
            // On a package mismatch this returns early without assigning database, so the field
            // keeps its previous value, which is null on a first call.
            if (!hasValidPackage()) return this;
            // The helper is opened and then closed, and the handle kept is the one
            // getReadableDatabase returns after that close.
            dbHelper.openDatabase();
            dbHelper.close();
            database = dbHelper.getReadableDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        return this;
    }

    /**
     * Closes through the helper only; the database field keeps its reference afterwards.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * Returns one Category per row of cate in cursor order; an empty table gives an empty list,
     * because moveToFirst returns false and the do-while body never runs.
     */
    public ArrayList<Category> getAllCates() {
        ArrayList<Category> lstItem = new ArrayList<>();
        try {
            Cursor thisCursor = database.rawQuery("SELECT * FROM cate", null);
            if (thisCursor.moveToFirst()) {
                do {
                    Category category = readCategory(thisCursor);
                    lstItem.add(category);
                } while (thisCursor.moveToNext());
            }
            thisCursor.close();
            // Prints the row count to standard output on every call.
            System.out.println("lstItem " + lstItem.size());
            return lstItem;
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
    }

    /**
     * Unlike the other readers, this method swallows an SQLException and returns whatever rows
     * were added before the failure, so a failure looks like a shorter or empty list.
     */
    public ArrayList<SubCategory> getSubCates(int cateId) {
        ArrayList<SubCategory> lstSub = new ArrayList<>();
        try {
            // The id is joined into the text, so cateId 4 gives "SELECT * FROM subCate WHERE
            // cateId = 4".
            String firstSql = "SELECT * FROM subCate WHERE cateId = " + cateId;
            Cursor thisCursor = database.rawQuery(firstSql, null);
            if (thisCursor.moveToFirst()) {
                do {
                    SubCategory subCategory = new SubCategory();
                    // Every field is read by column name, so the subCate table must supply each of
                    // these columns.
                    subCategory.categoryId = thisCursor.getInt(thisCursor.getColumnIndex("cateId"));
                    subCategory.id = thisCursor.getInt(thisCursor.getColumnIndex("subId"));
                    subCategory.korean = thisCursor.getString(thisCursor.getColumnIndex("korean"));
                    subCategory.english = thisCursor.getString(thisCursor.getColumnIndex("english"));
                    subCategory.japan = thisCursor.getString(thisCursor.getColumnIndex("japan"));
                    subCategory.french = thisCursor.getString(thisCursor.getColumnIndex("french"));
                    subCategory.german = thisCursor.getString(thisCursor.getColumnIndex("german"));
                    subCategory.italian = thisCursor.getString(thisCursor.getColumnIndex("italian"));
                    subCategory.indonesian = thisCursor.getString(thisCursor.getColumnIndex("indonesian"));
                    subCategory.norwegian = thisCursor.getString(thisCursor.getColumnIndex("norwegian"));
                    subCategory.persian = thisCursor.getString(thisCursor.getColumnIndex("persian"));
                    subCategory.polish = thisCursor.getString(thisCursor.getColumnIndex("polish"));
                    subCategory.romanian = thisCursor.getString(thisCursor.getColumnIndex("romanian"));
                    subCategory.russian = thisCursor.getString(thisCursor.getColumnIndex("russian"));
                    subCategory.turkish = thisCursor.getString(thisCursor.getColumnIndex("turkish"));
                    subCategory.swahili = thisCursor.getString(thisCursor.getColumnIndex("swahili"));
                    subCategory.afrikaans = thisCursor.getString(thisCursor.getColumnIndex("afrikaans"));
                    subCategory.cantonese = thisCursor.getString(thisCursor.getColumnIndex("cantonese"));
                    subCategory.czech = thisCursor.getString(thisCursor.getColumnIndex("czech"));
                    subCategory.filipino = thisCursor.getString(thisCursor.getColumnIndex("filipino"));
                    subCategory.hungarian = thisCursor.getString(thisCursor.getColumnIndex("hungarian"));
                    subCategory.hebrew = thisCursor.getString(thisCursor.getColumnIndex("hebrew"));
                    subCategory.finnish = thisCursor.getString(thisCursor.getColumnIndex("finnish"));
                    subCategory.vietnamese = thisCursor.getString(thisCursor.getColumnIndex("vietnamese"));
                    subCategory.hindi = thisCursor.getString(thisCursor.getColumnIndex("hindi"));
                    subCategory.spanish = thisCursor.getString(thisCursor.getColumnIndex("spanish"));
                    subCategory.portuguese = thisCursor.getString(thisCursor.getColumnIndex("portuguese"));
                    subCategory.chinese = thisCursor.getString(thisCursor.getColumnIndex("chinese"));
                    // percent is the running value that addPercent increases; total is read but
                    // never written by this class.
                    subCategory.percent = thisCursor.getInt(thisCursor.getColumnIndex("percent"));
                    subCategory.total = thisCursor.getInt(thisCursor.getColumnIndex("total"));
                    lstSub.add(subCategory);
                } while (thisCursor.moveToNext());
            }
            thisCursor.close();
            return lstSub;
        } catch (SQLException mSQLException) {
        }
        return lstSub;
    }

    /**
     * Returns the korean-table rows whose favorite flag setFavorite has set to 1.
     */
    public ArrayList<Word> getFavorites() {
        ArrayList<Word> words = new ArrayList<>();
        try {
            Cursor thisCursor = database.rawQuery("SELECT * FROM korean where favorite=1", null);
            if (thisCursor.moveToFirst()) {
                do {
                    // Each row goes through readWord with table "korean", so parentId holds the
                    // row's subId.
                    Word word = readKoreanWord(thisCursor);
                    words.add(word);
                } while (thisCursor.moveToNext());
            }
            thisCursor.close();
            return words;
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
    }

    /**
     * subIds is placed inside IN (...) exactly as given, so the caller must pass a comma-separated
     * id list such as "3,5,8".
     */
    public ArrayList<Word> getWordsBySubIds(String subIds) {
        ArrayList<Word> words = new ArrayList<>();
        try {
            String firstSql = "SELECT * FROM korean  where subId in (" + subIds + ")";
            // Prints the full statement to standard output before running it.
            System.out.println("sql " + firstSql);
            Cursor thisCursor = database.rawQuery(firstSql, null);
            if (thisCursor.moveToFirst()) {
                do {
                    Word word = readKoreanWord(thisCursor);
                    words.add(word);
                } while (thisCursor.moveToNext());
            }
            thisCursor.close();
            return words;
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
    }

    /**
     * wordIds follows the same comma-separated form as getWordsBySubIds; each example row is read
     * with parentId taken from its wordId column.
     */
    public ArrayList<Word> getExamplesByWordIds(String wordIds) {
        ArrayList<Word> words = new ArrayList<>();
        try {
            String firstSql = "SELECT * FROM example where wordId in (" + wordIds + ")";
            Cursor thisCursor = database.rawQuery(firstSql, null);
            if (thisCursor.moveToFirst()) {
                do {
                    Word word = readExample(thisCursor);
                    words.add(word);
                } while (thisCursor.moveToNext());
            }
            thisCursor.close();
            return words;
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
    }

    /**
     * subId -1 returns every row of korean; any other value filters, so 7 gives "SELECT * FROM
     * korean where subId=7".
     */
    public ArrayList<Word> getWordsBySub(int subId) {
        ArrayList<Word> words = new ArrayList<>();
        try {
            String firstSql = "SELECT * FROM korean";
            if (subId != -1) {
                firstSql = "SELECT * FROM korean where subId=" + subId;
            }
            Cursor thisCursor = database.rawQuery(firstSql, null);
            if (thisCursor.moveToFirst()) {
                do {
                    Word word = readKoreanWord(thisCursor);
                    words.add(word);
                } while (thisCursor.moveToNext());
            }
            thisCursor.close();
            return words;
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
    }

    /**
     * Reads the named column from the first matching cate row; -1 selects the first row of the
     * whole table, and no row at all gives "".
     */
    public String getCateName(int cateId, String column) {
        try {
            String firstSql = "SELECT * FROM cate";
            if (cateId != -1) {
                firstSql = "SELECT * FROM cate where cateId=" + cateId;
            }
            String result = "";
            Cursor thisCursor = database.rawQuery(firstSql, null);
            // Only the first row is used, even when the query without a filter returns many.
            if (thisCursor.moveToFirst()) {
                try {
                    // If reading the requested column throws, the english column of the same row
                    // is used instead.
                    result = thisCursor.getString(thisCursor.getColumnIndex(column));
                } catch (Exception e) {
                    result = thisCursor.getString(thisCursor.getColumnIndex("english"));
                }
            }
            thisCursor.close();
            return result;
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
    }

    /**
     * Builds "category - subcategory" text, e.g. cateId 2 named "Food" and a subcategory named
     * "Fruit" give "Food - Fruit" in the requested column.
     */
    public String getSubCateName(int subCate, String column) {
        try {
            String firstSql = "SELECT * FROM subCate";
            if (subCate != -1) {
                firstSql = "SELECT * FROM subCate where subId=" + subCate;
            }
            String result = "";
            Cursor thisCursor = database.rawQuery(firstSql, null);
            if (thisCursor.moveToFirst()) {
                try {
                    // getCateName runs its own query while this cursor is still open; if anything
                    // here throws, the category part and the " - " separator are left out and only
                    // the subcategory name is returned.
                    int cateId = thisCursor.getInt(thisCursor.getColumnIndex("cateId"));
                    result = getCateName(cateId, column) + " - ";
                } catch (Exception e) {
                }
                try {
                    // Uses the same english fallback rule as getCateName for a column that cannot
                    // be read.
                    result += thisCursor.getString(thisCursor.getColumnIndex(column));
                } catch (Exception e) {
                    result += thisCursor.getString(thisCursor.getColumnIndex("english"));
                }
            }
            thisCursor.close();
            return result;
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
    }

    /**
     * Writes value as given to the korean row with this id; any exception is printed and turned
     * into false, so true means only that execSQL did not throw.
     */
    public boolean setFavorite(int value, int id) {
        String sql = "UPDATE korean SET favorite=" + value + " WHERE id=" + id;
        try {
            database.execSQL(sql);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The table name is used verbatim, so it must name a table with is_read and id columns; both
     * arguments are printed to standard output first.
     */
    public boolean setRead(int value, int id, String table) {
        System.out.println("tableName " + table);
        System.out.println("id " + id);
        String sql = "UPDATE " + table + " SET is_read=" + value + " WHERE id = " + id;
        try {
            database.execSQL(sql);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Adds percent to subCate.percent and returns true unless an exception occurs, even when no
     * row was changed.
     */
    public boolean addPercent(String tableName, int percent, int id) {
        try {
            // For "example", id is treated as a korean row id and replaced by that row's subId; if
            // no such row exists, id stays unchanged and is then used as a subId.
            if ("example".equals(tableName)) {
                String select = "SELECT subId from korean WHERE id = " + id;
                Cursor thisCursor = database.rawQuery(select, null);
                if (thisCursor.moveToFirst()) {
                    id = thisCursor.getInt(thisCursor.getColumnIndex("subId"));
                }
                thisCursor.close();
            }
            // For any other tableName the given id is used directly as the subId.
            String firstSql = "SELECT percent from subCate WHERE subId = " + id;
            Cursor thisCursor = database.rawQuery(firstSql, null);
            int current = 0;
            if (thisCursor.moveToFirst()) {
                // Worked case: stored percent 30 and percent 10 give 40, which the UPDATE writes
                // back to the same subId.
                current = thisCursor.getInt(thisCursor.getColumnIndex("percent")) + percent;
                String sql = "UPDATE subCate SET percent=" + current + " WHERE subId=" + id;
                // When no subCate row matches, nothing is written and the method still returns
                // true.
                database.execSQL(sql);
            }
            thisCursor.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Any exception partway through is printed, and the Category is returned with only the fields
     * set before the failure.
     */
    private Category readCategory(Cursor thisCursor) {
        Category category = new Category();
        try {
            category.id = thisCursor.getInt(thisCursor.getColumnIndex("cateId"));
            category.korean = thisCursor.getString(thisCursor.getColumnIndex("korean"));
            category.english = thisCursor.getString(thisCursor.getColumnIndex("english"));
            category.japan = thisCursor.getString(thisCursor.getColumnIndex("japan"));
            category.french = thisCursor.getString(thisCursor.getColumnIndex("french"));
            category.german = thisCursor.getString(thisCursor.getColumnIndex("german"));
            category.italian = thisCursor.getString(thisCursor.getColumnIndex("italian"));
            category.indonesian = thisCursor.getString(thisCursor.getColumnIndex("indonesian"));
            category.norwegian = thisCursor.getString(thisCursor.getColumnIndex("norwegian"));
            category.persian = thisCursor.getString(thisCursor.getColumnIndex("persian"));
            category.polish = thisCursor.getString(thisCursor.getColumnIndex("polish"));
            category.romanian = thisCursor.getString(thisCursor.getColumnIndex("romanian"));
            category.russian = thisCursor.getString(thisCursor.getColumnIndex("russian"));
            category.turkish = thisCursor.getString(thisCursor.getColumnIndex("turkish"));
            category.swahili = thisCursor.getString(thisCursor.getColumnIndex("swahili"));
            category.afrikaans = thisCursor.getString(thisCursor.getColumnIndex("afrikaans"));
            category.cantonese = thisCursor.getString(thisCursor.getColumnIndex("cantonese"));
            category.czech = thisCursor.getString(thisCursor.getColumnIndex("czech"));
            category.filipino = thisCursor.getString(thisCursor.getColumnIndex("filipino"));
            category.hungarian = thisCursor.getString(thisCursor.getColumnIndex("hungarian"));
            category.hebrew = thisCursor.getString(thisCursor.getColumnIndex("hebrew"));
            category.finnish = thisCursor.getString(thisCursor.getColumnIndex("finnish"));
            category.vietnamese = thisCursor.getString(thisCursor.getColumnIndex("vietnamese"));
            category.hindi = thisCursor.getString(thisCursor.getColumnIndex("hindi"));
            category.spanish = thisCursor.getString(thisCursor.getColumnIndex("spanish"));
            category.portuguese = thisCursor.getString(thisCursor.getColumnIndex("portuguese"));
            category.chinese = thisCursor.getString(thisCursor.getColumnIndex("chinese"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return category;
    }

    /**
     * Fills ids and flags first, then languages. For korean rows, parentId is subId and cateId is
     * set; for any other table, parentId is wordId and cateId keeps its default.
     */
    private Word readWord(Cursor thisCursor, String table) {
        Word word = new Word();
        try {
            int id;
            if ("korean".equals(table)) {
                word.cateId = thisCursor.getInt(thisCursor.getColumnIndex("cateId"));
                id = thisCursor.getInt(thisCursor.getColumnIndex("subId"));
            } else {
                id = thisCursor.getInt(thisCursor.getColumnIndex("wordId"));
            }
            word.parentId = id;
            // A failure in any read stops the rest, and the partly filled Word is still returned.
            word.id = thisCursor.getInt(thisCursor.getColumnIndex("id"));

            word.pinyin = thisCursor.getString(thisCursor.getColumnIndex("pinyin"));
            word.audio = thisCursor.getString(thisCursor.getColumnIndex("audio"));
            word.favorite = thisCursor.getInt(thisCursor.getColumnIndex("favorite"));
            word.isRead = thisCursor.getInt(thisCursor.getColumnIndex("is_read"));
            // The app's own language from R.string.lang is always decrypted.
            fillLanguage(word, thisCursor, context.getString(R.string.lang), true, table);
            // The user's list language is filled only when it differs from the app language, with
            // alwaysDecrypt false, so its decryption depends on fillLanguage's fixed set.
            if (!context.getString(R.string.lang).equals(settings.getLanguageList())) {
                fillLanguage(word, thisCursor, settings.getLanguageList(), false, table);
            }
            // english is filled last in every call; when the app or list language is english, the
            // field is filled again from the same column.
            fillLanguage(word, thisCursor, "english", true, table);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return word;
    }

    /**
     * Reads an example-table row; the extra "1" columns in fillLanguage are skipped for these
     * rows.
     */
    private Word readExample(Cursor thisCursor) {
        return readWord(thisCursor, "example");
    }

    /**
     * language names both the column read and the Word field set. The column must exist even for
     * names the switch ignores, since the read happens first; values for names with no case are
     * discarded.
     */
    private void fillLanguage(Word word, Cursor thisCursor, String language, boolean alwaysDecrypt, String table) {
        // Worked case: with alwaysDecrypt false, "spanish" is taken as stored while "french" is
        // still decrypted.
        String value;
        // With alwaysDecrypt true the column is always decrypted. Otherwise only korean, japan,
        // french, german and english are decrypted, and every other language is taken as stored.
        if (alwaysDecrypt || "korean".equals(language) || "japan".equals(language) || "french".equals(language) ||
                "german".equals(language) || "english".equals(language)) {
            value = thisCursor.getString(thisCursor.getColumnIndex(language));
            // The raw column text is passed to the shared cipher, so a null cipher makes this line
            // throw, and readWord catches that.
            value = cipher.decrypt(value);
        } else {
            value = thisCursor.getString(thisCursor.getColumnIndex(language));
        }
        // A name with no case falls through without setting anything, though its column was still
        // read above.
        switch (language) {
            case "korean":
                word.korean = value;
                break;
            case "english":
                word.english = value;
                break;
            case "japan":
                word.japan = value;
                break;
            case "french":
                word.french = value;
                break;
            case "german":
                word.german = value;
                break;
            case "spanish":
                word.spanish = value;
                break;
            case "italian":
                word.italian = value;
                // Only korean-table rows read the extra italian1 column, which is stored without
                // decryption; the other languages with a "1" column follow the same rule.
                if ("korean".equals(table)) {
                    word.italian1 = thisCursor.getString(thisCursor.getColumnIndex("italian1"));
                }
                break;
            case "indonesian":
                word.indonesian = value;
                break;
            case "norwegian":
                word.norwegian = value;
                if ("korean".equals(table)) {
                    word.norwegian1 = thisCursor.getString(thisCursor.getColumnIndex("norwegian1"));
                }
                break;
            case "persian":
                word.persian = value;
                break;
            case "polish":
                word.polish = value;
                if ("korean".equals(table)) {
                    word.polish1 = thisCursor.getString(thisCursor.getColumnIndex("polish1"));
                }
                break;
            case "romanian":
                word.romanian = value;
                if ("korean".equals(table)) {
                    word.romanian1 = thisCursor.getString(thisCursor.getColumnIndex("romanian1"));
                }
                break;
            case "russian":
                word.russian = value;
                break;
            case "turkish":
                word.turkish = value;
                if ("korean".equals(table)) {
                    word.turkish1 = thisCursor.getString(thisCursor.getColumnIndex("turkish1"));
                }
                break;
            case "swahili":
                word.swahili = value;
                break;
            case "afrikaans":
                word.afrikaans = value;
                break;
            case "cantonese":
                word.cantonese = value;
                break;
            case "czech":
                word.czech = value;
                break;
            case "filipino":
                word.filipino = value;
                break;
            case "hungarian":
                word.hungarian = value;
                if ("korean".equals(table)) {
                    word.hungarian1 = thisCursor.getString(thisCursor.getColumnIndex("hungarian1"));
                }
                break;
            case "hebrew":
                word.hebrew = value;
                break;
            case "finnish":
                word.finnish = value;
                if ("korean".equals(table)) {
                    word.finnish1 = thisCursor.getString(thisCursor.getColumnIndex("finnish1"));
                }
                break;
            case "vietnamese":
                word.vietnamese = value;
                if ("korean".equals(table)) {
                    word.vietnamese1 = thisCursor.getString(thisCursor.getColumnIndex("vietnamese1"));
                }
                break;
            case "hindi":
                word.hindi = value;
                break;
            case "portuguese":
                word.portuguese = value;
                if ("korean".equals(table)) {
                    word.portuguese1 = thisCursor.getString(thisCursor.getColumnIndex("portuguese1"));
                }
                break;
            case "chinese":
                word.chinese = value;
                break;
            // arabic and the cases after it have no field in readCategory or the subcategory
            // reader, so only Word carries them.
            case "arabic":
                word.arabic = value;
                break;
            case "swedish":
                word.swedish = value;
                break;
            case "danish":
                word.danish = value;
                break;
            case "dutch":
                word.dutch = value;
                break;
            case "urdu":
                word.urdu = value;
                break;
            case "bulgarian":
                word.bulgarian = value;
                break;
            case "greek":
                word.greek = value;
                break;
            // The column and the field are both named thailand, so the settings value must use
            // that exact name.
            case "thailand":
                word.thailand = value;
                break;
        }
    }

    /**
     * Reads a korean-table row, giving parentId from subId and setting cateId.
     */
    private Word readKoreanWord(Cursor thisCursor) {
        return readWord(thisCursor, "korean");
    }

}
