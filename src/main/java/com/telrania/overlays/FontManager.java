/*
 * Maps display font names to .ttf files in the app's assets and hands out Typeface objects for
 * them, loading each file at most once and keeping it in a cache for the object's lifetime. The
 * constructor fills the name-to-file table and then takes the list of names from its keys at the
 * end, so any new font must be added before that line.
 */
package com.telrania.overlays;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FontManager {

    private final Resources resources;
    private final List<String> fontNames;
    /**
     * Keys are the names that callers pass to getTypeface; values are paths relative to the assets
     * root, so each file sits at the top level of the assets folder.
     */
    private final Map<String, String> fontFileNames;

    /**
     * getTypeface fills this lazily, and an entry is never removed or replaced.
     */
    private final Map<String, Typeface> typefaceCache;

    public FontManager(Resources resources) {

        this.resources = resources;
        typefaceCache = new HashMap<>();
        fontFileNames = new HashMap<>();

        fontFileNames.put("Arial", "Arial.ttf");

        fontFileNames.put("Eutemia", "Eutemia.ttf");

        fontFileNames.put("GREENPIL", "GREENPIL.ttf");

        fontFileNames.put("Grinched", "Grinched.ttf");

        fontFileNames.put("Helvetica", "Helvetica.ttf");

        fontFileNames.put("Libertango", "Libertango.ttf");

        fontFileNames.put("MetalMacabre", "MetalMacabre.ttf");

        fontFileNames.put("ParryHotter", "ParryHotter.ttf");

        fontFileNames.put("SCRIPTIN", "SCRIPTIN.ttf");

        fontFileNames.put("TheGodfather_v2", "TheGodfather_v2.ttf");

        fontFileNames.put("akaDora", "akaDora.ttf");
        fontFileNames.put("AcmeRegular", "AcmeRegular.ttf");

        fontFileNames.put("AdineKirnberg", "AdineKirnberg.ttf");

        fontFileNames.put("Android Insomnia Regular", "Android Insomnia Regular.ttf");

        fontFileNames.put("Brewsky", "Brewsky.ttf");

        fontFileNames.put("Cheri", "Cheri.ttf");

        fontFileNames.put("doridrobot", "doridrobot.ttf");
        fontFileNames.put("FerroRosso", "FerroRosso.ttf");

        fontFileNames.put("FunBear", "FunBear.ttf");
        fontFileNames.put("Gabriola", "Gabriola.ttf");

        fontFileNames.put("Hursheys", "Hursheys.ttf");

        fontFileNames.put("Insanibc", "Insanibc.ttf");

        fontFileNames.put("Justus-Bold", "Justus-Bold.ttf");

        fontFileNames.put("KoolBean", "KoolBean.ttf");

        fontFileNames.put("LucidaCalligraphy-Italic", "LucidaCalligraphy-Italic.ttf");

        fontFileNames.put("mexcellent 3d", "mexcellent 3d.ttf");

        fontFileNames.put("Montserrat-Bold", "Montserrat-Bold.ttf");

        fontFileNames.put("Mouser", "Mouser.ttf");
        fontFileNames.put("Neon", "Neon.ttf");

        fontFileNames.put("Oranienbaum", "Oranienbaum.ttf");
        fontFileNames.put("Outwrite", "Outwrite.ttf");
        fontFileNames.put("Ruthie", "Ruthie.ttf");
        fontFileNames.put("walshes", "walshes.ttf");
        fontFileNames.put("waltograph42", "waltograph42.ttf");

        fontFileNames.put("Water Park", "Water Park.ttf");

        fontFileNames.put("Zabars", "Zabars.ttf");
        fontFileNames.put("Oswald-Bold", "Oswald-Bold.ttf");
        fontFileNames.put("Pacifico", "Pacifico.ttf");

        fontFileNames.put("CaviarDreams", "CaviarDreams.ttf");

        fontFileNames.put("AmaticSC-Regular", "AmaticSC-Regular.ttf");

        // Built from a HashMap key set, so the order is whatever order the map iterates in, not
        // the order in which the names were added.
        fontNames = new ArrayList<>(fontFileNames.keySet());
    }

    public Typeface getTypeface(String fontName) {
        if (!TextUtils.isEmpty(fontName)) {
            // Example: the first getTypeface("Neon") reads Neon.ttf from the assets and stores it,
            // and later calls for "Neon" return that same object without reading the file again.
            if (typefaceCache.get(fontName) == null) {
                typefaceCache
                        .put(fontName,
                                Typeface.createFromAsset(resources.getAssets(),
                                        fontFileNames.get(fontName)));
            }
            return typefaceCache.get(fontName);
        } else {
            return Typeface.DEFAULT;
        }
    }


    /**
     * Returns the same list instance on each call, not a copy.
     */
    public List<String> getFontNames() {
        return fontNames;
    }
}
