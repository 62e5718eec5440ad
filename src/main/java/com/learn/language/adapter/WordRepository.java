/*
 * Builds the letter lists for the alphabet screens from two fixed tables; getWords turns the
 * chosen table into WordItems with 1-based ids.
 */
package com.learn.language.adapter;

import com.learn.language.model.WordItem;

import java.util.ArrayList;

/**
 * The letters of the alphabet screens: each with how it is said and an example word.
 */
public class WordRepository {

    /**
     * Each row holds the spoken form, the letter and an example word with its English meaning,
     * passed to WordItem in that order.
     */
    private static final String[][] ALPHABET = {
            {"ah", "A", "Apfel - apple"}, {"beh", "B", "Brot - bread"}, {"tseh", "C", "Computer - computer"},
            {"deh", "D", "Dach - roof"}, {"eh", "E", "Esel - donkey"}, {"eff", "F", "Fisch - fish"},
            {"geh", "G", "Garten - garden"}, {"hah", "H", "Haus - house"}, {"ee", "I", "Igel - hedgehog"},
            {"yot", "J", "Jacke - jacket"}, {"kah", "K", "Katze - cat"}, {"ell", "L", "Lampe - lamp"},
            {"emm", "M", "Maus - mouse"}, {"enn", "N", "Nase - nose"}, {"oh", "O", "Ofen - oven"},
            {"peh", "P", "Pferd - horse"}, {"koo", "Q", "Quelle - spring"}, {"err", "R", "Rad - wheel"},
            {"ess", "S", "Sonne - sun"}, {"teh", "T", "Tisch - table"}, {"oo", "U", "Uhr - clock"},
            {"fow", "V", "Vogel - bird"}, {"veh", "W", "Wasser - water"}, {"iks", "X", "Xylofon - xylophone"},
            {"ipsilon", "Y", "Yoga - yoga"}, {"tset", "Z", "Zug - train"}};

    private static final String[][] UMLAUTS = {
            {"ah-umlaut", "Ä", "Äpfel - apples"}, {"oh-umlaut", "Ö", "Öl - oil"},
            {"oo-umlaut", "Ü", "Übung - exercise"}, {"ess-tset", "ß", "Straße - street"}};

    /**
     * Type 0 the alphabet, 1 the umlauts and ß.
     */
    public ArrayList<WordItem> getWords(int type) {
        ArrayList<WordItem> words = new ArrayList<>();
        // Any type other than 0 selects the umlaut table.
        String[][] letters = type == 0 ? ALPHABET : UMLAUTS;
        for (int i = 0; i < letters.length; i++) {
            // Ids follow the table index, so A is 1 and Z is 26, while Ä is also 1 in the umlaut
            // list; ids are unique only within one list.
            words.add(new WordItem(i + 1, letters[i][0], letters[i][1], letters[i][2]));
        }
        return words;
    }
}
