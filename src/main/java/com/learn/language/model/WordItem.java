/*
 * Serializable vocabulary entry with public fields for an id, the word, its roman form and its
 * meaning.
 */
package com.learn.language.model;

import java.io.Serializable;

public class WordItem extends BaseModel implements Serializable {

    public int id;
    public String word;
    public String roman;
    public String meaning;

    public WordItem() {

    }

    /**
     * Arguments come as roman then word, which is not the field order.
     */
    public WordItem(int id, String roman, String word, String meaning) {
        this.id = id;
        this.word = word;
        this.roman = roman;
        this.meaning = meaning;
    }
}
