/*
 * Plain data holder for a lesson: its id, the categoryId that links it to a Category, one name per
 * language for AppUtils.getLessonName, and two progress counts.
 */
package com.learn.language.model;

/**
 * A lesson, a row of subCate: its id, its category, its name in each language and its progress.
 */
public class SubCategory extends BaseModel {

    public int id;
    public int categoryId;

    public String korean, english, japan, french, german, italian, indonesian, norwegian, persian,
            polish, romanian, russian, turkish, swahili, afrikaans, cantonese, czech, filipino,
            hungarian, hebrew, finnish, vietnamese, hindi, spanish, portuguese, chinese;

    public int percent;
    public int total;
}
