/*
 * Plain data holder for a category: an id plus one name field per language, from which
 * AppUtils.getCategoryName picks. It is Serializable, so it can travel in a Bundle or Intent.
 */
package com.learn.language.model;

import java.io.Serializable;

/**
 * A row of cate: its id and its name in each language.
 */
public class Category extends BaseModel implements Serializable {

    public int id;

    public String korean, english, japan, french, german, italian, indonesian, norwegian, persian,
            polish, romanian, russian, turkish, swahili, afrikaans, cantonese, czech, filipino,
            hungarian, hebrew, finnish, vietnamese, hindi, spanish, portuguese, chinese;
}
