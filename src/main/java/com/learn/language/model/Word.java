/*
 * Plain data holder for a phrase or example: ids, the raw audio name that PronunciationActivity
 * plays, two int flags and one text field per language, read through AppUtils.getWordText.
 */
package com.learn.language.model;

import java.io.Serializable;

/**
 * One phrase (a row of korean) or one example (a row of example), with its text in every language
 * PhraseDatabase reads. Fields stay null or zero until read.
 */
public class Word extends BaseModel implements Serializable {

    public int id;
    /**
     * The lesson (subId) for a phrase, the phrase (wordId) for an example.
     */
    public int parentId;
    public int cateId;
    public String pinyin;
    /**
     * A raw resource name that getRawResourceId turns into an id; a value AppUtils.isEmpty rejects
     * means there is no sound.
     */
    public String audio;
    public int favorite;
    public int isRead;

    public String korean, english, japan, french, german, spanish, italian, indonesian, norwegian,
            persian, polish, romanian, russian, turkish, swahili, afrikaans, cantonese, czech,
            filipino, hungarian, hebrew, finnish, vietnamese, hindi, portuguese, chinese, arabic,
            swedish, danish, dutch, urdu, bulgarian, greek, thailand;

    public String italian1, norwegian1, polish1, romanian1, turkish1, hungarian1, finnish1,
            vietnamese1, portuguese1;
}
