/*
 * Static helpers for euro prices from cents, CDN picture paths, the invite link, base58 ids,
 * country and language names, flag emoji, phone labels and a device string. Prices are built by
 * hand with a euro sign and a comma, independent of the device locale. Country and language names
 * use UWText's locale.
 */
package com.fenneto.app.helpers;

import android.os.Build;
import android.text.TextUtils;

import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.util.Environment;

import java.util.Locale;

public class MiscHelper {
    private static final String BASE58_ALPHABET = "123456789abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";

    // Prices are in cents: 1250 → "€12,50"
    public static String formatPrice(int cents) {
        return formatPrice(cents, false);
    }

    // With leaveOutZeroCents, whole amounts drop their cents: 500 → "€5"
    public static String formatPrice(int cents, boolean leaveOutZeroCents) {
        // The sign is kept apart from the digits so amounts under one euro format correctly: -5
        // gives "-€0,05".
        String sign = cents < 0 ? "-" : "";
        int abs = Math.abs(cents);
        if (leaveOutZeroCents && abs % 100 == 0)
            return String.format(Locale.ROOT, "%s€%d", sign, abs / 100);
        return String.format(Locale.ROOT, "%s€%d,%02d", sign, abs / 100, abs % 100);
    }

    // An amount in euros (e.g. a share of a price)
    public static String formatPrice(float euros) {
        // Rounds to the nearest cent: 12.5f becomes 1250, which formats as "€12,50".
        return formatPrice(Math.round(euros * 100));
    }

    public static String profilePicturePath(String filename) {
        return picturePath("/image/profile/", filename);
    }

    public static String coverPicturePath(String filename) {
        return picturePath("/image/cover/", filename);
    }

    private static String picturePath(String folder, String filename) {
        // Empty names give null, and names starting with "http" are returned as they are. All
        // others get the CDN base and the folder prepended.
        if (TextUtils.isEmpty(filename))
            return null;
        if (filename.startsWith("http"))
            return filename;
        return Environment.INSTANCE.getCDN_URL() + folder + filename;
    }

    // The invite link of the current user, opened by InviteDeeplink
    public static String getInviteUrl() {
        return "https://fenneto.com/" + UWText.getLanguage() + "/invite/" + UserProvider.getInstance().getCurrentUser().id;
    }

    // Short ids for share links
    public static String base58Encode(int number) {
        StringBuilder encoded = new StringBuilder();
        // The mask reads the int as unsigned, so negative numbers encode as values up to
        // 4294967295.
        long value = number & 0xffffffffL;
        do {
            // Digits are prepended, most significant first. For example, 58 gives "21" (58 % 58 =
            // 0 gives "1", then 1 gives "2"), and 0 gives "1" because the loop always runs once.
            encoded.insert(0, BASE58_ALPHABET.charAt((int) (value % 58)));
            value /= 58;
        } while (value > 0);
        return encoded.toString();
    }

    public static String getCountryLabel(String countryCode) {
        if (TextUtils.isEmpty(countryCode))
            return null;
        // The country name is given in UWText's locale, not the device's.
        return new Locale("", countryCode).getDisplayCountry(UWText.getLocale());
    }

    public static String getLanguageLabel(String languageCode) {
        if (TextUtils.isEmpty(languageCode))
            return null;
        Locale locale = UWText.getLocale();
        String label = new Locale(languageCode).getDisplayLanguage(locale);
        // Only the first letter is capitalised, using the same locale. An empty label is returned
        // unchanged.
        return label.isEmpty() ? label : label.substring(0, 1).toUpperCase(locale) + label.substring(1);
    }

    // The flag of a supported country by its calling code (31 → 🇳🇱), null for others
    public static String getEmojiFlagByCountryCode(int callingCode) {
        String region;
        switch (callingCode) {
            case 31: region = "NL"; break;
            case 32: region = "BE"; break;
            case 33: region = "FR"; break;
            case 49: region = "DE"; break;
            default: return null;
        }
        // Each letter maps to the Unicode regional indicator at the same offset from A, and a pair
        // of them renders as the flag.
        return new String(Character.toChars(region.charAt(0) - 'A' + 0x1F1E6))
                + new String(Character.toChars(region.charAt(1) - 'A' + 0x1F1E6));
    }

    // Phone numbers are stored with their country code, without "+"
    public static String phoneLabel(String phone) {
        if (TextUtils.isEmpty(phone))
            return null;
        return phone.startsWith("+") ? phone : "+" + phone;
    }

    public static String getDeviceDescription() {
        // Brand, model and Android release, separated by spaces.
        return String.format("%1$s %2$s %3$s", Build.BRAND, Build.MODEL, Build.VERSION.RELEASE);
    }
}
