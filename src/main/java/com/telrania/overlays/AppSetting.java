/*
 * Plain holder for one promoted app's name, icon URL and link; AppListAdapter shows the name,
 * loads the icon from the URL and opens the link when the icon is tapped.
 */
package com.telrania.overlays;

import com.parse.ParseClassName;

/**
 * A Parse class to represent a promoted app
 */
@ParseClassName("AppSettings")
public class AppSetting{
    String name;
    String iconUrl;
    String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
