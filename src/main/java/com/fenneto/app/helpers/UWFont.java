/*
 * Registers a custom icon font with the Iconics library. The nested Icon enum pairs each icon name
 * with a character, and the outer class answers the ITypeface queries by walking that enum. The
 * raw Typeface is loaded from the app's assets on first use and kept in a static field. The
 * character map is also built lazily and kept statically, so every instance shares both.
 * Icon.getTypeface lazily creates a single UWFont, which is how an icon reaches its font.
 */
package com.fenneto.app.helpers;

import android.graphics.Typeface;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;
import com.fenneto.app.Application;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class UWFont implements ITypeface {
    private static final String TTF_FILE = "uw-icons.ttf";

    private static Typeface typeface=null;
    private static HashMap<String, Character> mChars;


    @Override
    public IIcon getIcon(String key) {
        // Enum valueOf throws IllegalArgumentException for a key that names no constant, such as
        // "logo" without the uwf_ prefix.
        return Icon.valueOf(key);
    }

    @Override
    public HashMap<String, Character> getCharacters() {
        // Built on the first call and reused after that; the map is filled completely in a local
        // variable before it is stored in the static field.
        if (mChars == null) {
            HashMap<String, Character> aChars = new HashMap<>();

            for (Icon v : Icon.values()) {
                aChars.put(v.name(), v.character);
            }
            mChars = aChars;
        }


        return mChars;

    }



    @Override
    public int getIconCount() {
        // The count comes from the character map, so it equals the number of Icon constants, which
        // is eight here.
        return getCharacters().size();
    }

    @Override
    public List<String> getIcons() {
        List<String> icons = new LinkedList<String>();

        for (Icon value : Icon.values()) {
            icons.add(value.name());
        }

        return icons;
    }

    @Override
    public String getAuthor() {
        return "Example Outfitters";
    }

    @Override
    public String getUrl() {
        return "https://exampleoutfitters.example";
    }

    @Override
    public String getDescription() {
        return "A font containing Example Outfitters icons";
    }

    @Override
    public String getLicense() {
        return "";
    }

    @Override
    public String getLicenseUrl() {
        return "";
    }

    @Override
    public Typeface getRawTypeface() {
        // A failed asset load returns null and leaves the cache empty, so the next call tries to
        // load the font again.
        if(typeface == null) {
            try {
                typeface = Typeface.createFromAsset(Application.getAppContext().getAssets(), "fonts/" + TTF_FILE);
            } catch (Exception e) {
                return null;
            }

        }

        return typeface;
    }

    @Override
    public String getVersion() {
        return "1.0.1";
    }

    @Override
    public int getFontRes() {
        // No font resource id is given here; getRawTypeface loads the font from the assets folder
        // instead.
        return 0;
    }

    @Override
    public String getFontName() {
        return "Example Outfitters Font";
    }

    @Override
    public String getMappingPrefix() {
        // Every Icon constant name begins with this prefix followed by an underscore.
        return "uwf";
    }


    /**
     * Each constant's name is the key used by getCharacters and getIcon, and its character is the
     * code at which its glyph sits in the font file.
     */
    public enum Icon implements IIcon {

        uwf_logo('\ue800'),

        uwf_trade('\ue801'),

        uwf_messenger('\ue802'),

        uwf_filter('\ue80b'),

        uwf_shirt('\ue80c'),

        uwf_shoe('\ue80d'),

        uwf_ring('\ue80e'),

        uwf_ruler('\ue818');

        private static ITypeface typeface;
        char character;

        Icon(char character) {
            this.character = character;
        }

        @Override
        public String getFormattedName() {
            return "{" + name() + "}";
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public char getCharacter() {
            return character;
        }

        @Override
        public ITypeface getTypeface() {
            // Lazily creates one UWFont and keeps it in a static field, so all constants share it.
            if(typeface == null) {
                typeface = new UWFont();

            }

            return typeface;

        }

    }
}
