/*
 * Tests PhraseDatabase through the shadow that AppTest installs, both via DataLoadTask as the
 * screens use it and by opening it directly. The tests cover the data's ids and texts, favourites,
 * read marks and progress, and name lookups by language. They also check which columns are
 * decrypted for the language the preference names. That language is set with preference before
 * load, so the read sees it when it runs.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.learn.language.data.PhraseDatabase;
import com.learn.language.model.BaseModel;
import com.learn.language.model.Category;
import com.learn.language.model.SubCategory;
import com.learn.language.model.Word;
import com.learn.language.util.AppUtils;
import com.learn.language.util.ScreenType;

import org.junit.Test;

import java.util.ArrayList;

public class PhraseDatabaseTest extends AppTest {

    /**
     * A copy of the key in Preferences; the two must stay equal, or these tests set a value the
     * app never reads.
     */
    static final String LANGUAGE_LIST = "com.language.learngerman:langue_list";

    private PhraseDatabase open() {
        return new PhraseDatabase(app).createDatabase().open();
    }

    private static String ids(ArrayList<? extends BaseModel> items) {
        StringBuilder ids = new StringBuilder();
        for (BaseModel item : items) {
            // Only Word, Category and SubCategory are expected, and any other model fails the
            // SubCategory cast. Ids are joined by spaces and trimmed, so an empty list gives "".
            ids.append(item instanceof Word ? ((Word) item).id
                    : item instanceof Category ? ((Category) item).id : ((SubCategory) item).id).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void dataLoadTaskReadsEveryScreen() {
        preference(LANGUAGE_LIST, "french");
        // HOME with id 0 reads the categories, here with ids 1, 5 and 21.
        ArrayList<Category> categories = (ArrayList<Category>) load(ScreenType.HOME, 0, null);
        assertEquals("1 5 21", ids(categories));
        assertEquals("Numbers", categories.get(1).english);

        ArrayList<SubCategory> lessons = (ArrayList<SubCategory>) load(ScreenType.HOME, 5, null);
        assertEquals("39 40 41 42 43", ids(lessons));
        assertEquals(5, lessons.get(0).categoryId);
        // total 4 and percent 0 describe lesson 39 before any progress is added.
        assertEquals(4, lessons.get(0).total);
        assertEquals(0, lessons.get(0).percent);

        ArrayList<Word> words = (ArrayList<Word>) load(ScreenType.LESSON, 1, null);
        assertEquals(5, words.size());
        Word hello = words.get(0);
        assertEquals("Hallo", hello.german);
        assertEquals("Hello", hello.english);
        assertEquals("Salut", hello.french);
        assertEquals("HAH-loh", hello.pinyin);
        assertEquals("placeholder", hello.audio);
        assertEquals(1, hello.parentId);

        assertEquals(38, load(ScreenType.SEARCH, -1, null).size());
        // LESSON_MORE with "39,40" joins the two lessons' words, eight in all.
        assertEquals(8, load(ScreenType.LESSON_MORE, 0, "39,40").size());

        PhraseDatabase database = open();
        database.setFavorite(1, 12);
        assertEquals("12", ids(load(ScreenType.FAV, 0, null)));
        // Flag 1 adds word 12 to the favourites and 0 removes it again, leaving an empty list.
        database.setFavorite(0, 12);
        assertEquals("", ids(load(ScreenType.FAV, 0, null)));
        database.close();
    }

    @Test
    public void namesExamplesReadAndProgress() {
        PhraseDatabase database = open();
        ArrayList<Word> examples = database.getExamplesByWordIds("1,7");
        assertEquals(2, examples.size());
        assertEquals("Hallo, wie geht's?", examples.get(0).german);
        assertEquals(7, examples.get(1).parentId);

        assertEquals("Nombres", database.getCateName(5, "french"));
        // An unknown language falls back to the English name rather than failing.
        assertEquals("Numbers", database.getCateName(5, "klingon"));
        assertEquals("Numbers - One to four", database.getSubCateName(39, "english"));

        database.setRead(1, 3, "korean");
        assertEquals(1, database.getWordsBySub(1).get(2).isRead);

        database.addPercent("example", 10, 6);
        // Progress accumulates: two calls of 10 for lesson 6 give 20, which is read as the second
        // lesson of category 1.
        database.addPercent("example", 10, 6);
        database.addPercent("subCate", 5, 39);
        assertEquals(20, database.getSubCates(1).get(1).percent);
        assertEquals(5, database.getSubCates(5).get(0).percent);
        database.close();
    }

    @Test
    public void onlyTheEncryptedLanguagesAreDecrypted() {
        preference(LANGUAGE_LIST, "spanish");
        Word hello = (Word) load(ScreenType.LESSON, 1, null).get(0);
        assertEquals("Hola", hello.spanish);
        assertEquals("Hallo", hello.german);
        assertEquals("Hello", hello.english);
        // With spanish chosen, only that encrypted column is decrypted; german and english come
        // back as text, and french stays null.
        assertNull(hello.french);
    }

    @Test
    public void missingTextFallsBackToEnglish() {
        Word hello = (Word) load(ScreenType.LESSON, 1, null).get(0);
        assertEquals("Hello", AppUtils.getWordText("italian", hello, true));
        // With useEnglish false, the missing italian text stays "".
        assertEquals("", AppUtils.getWordText("italian", hello, false));
        Category numbers = (Category) load(ScreenType.HOME, 0, null).get(1);
        assertEquals("Numbers", AppUtils.getCategoryName("italian", numbers));
        assertEquals("Zahlen", AppUtils.getCategoryName("german", numbers));
    }
}
