/*
 * Plain mutable holder for a title, subtitle, description and integer count, each read and written
 * through its own getter and setter, with no validation and with Java's null and zero as the only
 * defaults.
 */
package com.learn.language.model;

public class Settings {

    private String title;
    private String subtitle;
    private String description;
    private int count;

    public String getTitle() {
        return title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCount() {
        return count;
    }
}
