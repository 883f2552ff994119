/*
 * Holds four strings, each null until set. All four have setters, but only label and name have
 * getters; url and note are reached only through package-level fields.
 */
package com.telrania.overlays;

public class ResultEntry {
    String url,name,label,note;

    public String getLabel() {
        return label;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getName() {
        return name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }
}
