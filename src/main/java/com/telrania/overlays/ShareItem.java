/*
 * Holds five strings that start as null: image URL, title, package name, description and category.
 * Category, description, image URL and package name each have a getter and a setter. Title has
 * only a setter and is read only through the package-private field.
 */
package com.telrania.overlays;

public class ShareItem {
    String imageUrl;
    String title,packageName,description,category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

}
