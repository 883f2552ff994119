package com.darsh.multipleimageselect.models;

/**
 * An image album (a MediaStore bucket): its display name and the path of its cover image.
 */
public class Album {
    public String name;
    public String cover;

    public Album(String name, String cover) {
        this.name = name;
        this.cover = cover;
    }
}
