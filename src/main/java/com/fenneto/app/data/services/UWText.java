/*
 * Keeps the translation dictionary for the current locale in a static map and looks up UI strings
 * by key, falling back to the key itself. setup resolves the locale and asks the backend through
 * GetDictionary. The response leads to one of three paths: reloading the cached JSON, storing
 * fresh translations, or switching to a server-suggested locale and retrying. Both load paths end
 * in finalizeLocaleUpdate, which posts LocaleUpdateEvent, sets the loaded flag and calls the
 * callback. The map is refilled only on the main thread, while get may read it from any thread.
 * The locale string lives in mLocale and in Application storage under "mLocale".
 */
package com.fenneto.app.data.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenneto.app.Application;
import com.fenneto.app.data.UWCallback;
import com.fenneto.app.data.UWNNCallback;
import com.fenneto.app.data.models.legacyapi.TranslationsWrapper;
import com.fenneto.app.data.models.legacyapi.User;
import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.events.LocaleUpdateEvent;
import com.fenneto.app.helpers.UWConstants;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UWText {

	public static String version;

	private static String mLocale;

	/**
	 * Maps keys to translated text for mLocale. The concurrent map lets readers on other threads
	 * look up during a refill without an exception, though they may see a partial map.
	 */
	private static ConcurrentHashMap<String, String> stringvalues = new ConcurrentHashMap<>();

	/**
	 * Set by finalizeLocaleUpdate and cleared by resetLocale; isDictionaryLoaded also requires a
	 * non-empty map.
	 */
	private static boolean mIsLoaded = false;

	/**
	 * A null key yields "". An empty map triggers a synchronous load from the cache, and a missing
	 * key returns the key itself; for example, get("welcome") with no entry returns "welcome".
	 */
	public static String get(String aKey){
		if(aKey == null)
			return "";

		if(stringvalues.size() == 0)
			LoadLocalDictionary(null);

		String response = stringvalues.get(aKey);
		if(response != null)
			return response;

		return aKey;
	}
	/* returns fallback value if no translation is found for specified key*/
	public static String getWithFallback(String aKey, String fallbackText){
		// A translation identical to its key is treated as missing as well, so the fallback is
		// returned.
		if(TextUtils.equals(get(aKey), aKey)){
			return fallbackText;
		}
		return get(aKey);
	}
	/**
	 * Resolution order is the cached mLocale, then the logged-in user's language_country, then the
	 * stored "mLocale", then the device default; for example, language "nl" and country "BE" give
	 * "nl_BE". The result is saved, and the default Locale set, only when mLocale was null on
	 * entry.
	 */
	public static String getLocaleString(){
		boolean shouldSave = false;

		if(mLocale == null){
			shouldSave = true;

			User user = UserProvider.getInstance().getCurrentUser();
			if(user != null){
				mLocale = String.format("%s_%s", user.language, user.country);
			}
		}

		if(mLocale == null)
			mLocale = Application.getString("mLocale");

		if(mLocale == null){
			Locale locale = java.util.Locale.getDefault();
			mLocale = String.format("%s_%s", locale.getLanguage(), locale.getCountry());
		}

		if(shouldSave){
			Application.set("mLocale", mLocale);

			String[] localeArr = TextUtils.split(mLocale, "_");
			// A string without exactly two parts, such as a bare "nl", is saved but leaves the
			// default Locale unchanged.
			if(localeArr.length == 2){
				Locale.setDefault(new Locale(localeArr[0], localeArr[1]));
			}

		}

		return mLocale;
	}

	public static Locale getLocale(){
		String[] localeArr = TextUtils.split(getLocaleString(), "_");
		// Splits the language_country string into a Locale with an empty variant.
		return new java.util.Locale(localeArr[0], localeArr[1], "");
	}

	public static String getLanguage() {
		String language = null;
		if(UserProvider.getInstance().ensureLogin()){
			language = UserProvider.getInstance().getCurrentUser().language;
		}
		else{
			language = Locale.getDefault().getLanguage();
		}
		// If ensureLogin returns true, the user's language is used; otherwise the device's. Null
		// or unsupported values become "nl".
		language = language != null && Arrays.asList(UWConstants.SUPPORTED_LANGUAGES).contains(language) ? language : "nl";
		return language;
	}

	public static String getCountry() {
		String country = null;
		if(UserProvider.getInstance().ensureLogin()){
			country = UserProvider.getInstance().getCurrentUser().country;
		}
		else{
			country = Locale.getDefault().getCountry();
		}
		// Same rule for the country, with "NL" as the default.
		country = country != null && Arrays.asList(UWConstants.SUPPORTED_COUNTRIES).contains(country) ? country : "NL";
		return country;
	}

	/**
	 * The map is not cleared, so get keeps returning the old strings until a new dictionary loads;
	 * the next getLocaleString re-resolves and saves the locale.
	 */
	public static void resetLocale(){
		mLocale = null;
		Application.set("mLocale", (String)null);
		mIsLoaded = false;
	}

	public static String get(String aKey, String... params) {
		String response = get(aKey);
		if(params == null || params.length <= 0)
			return response;

		// Placeholders are positional and one-based: "Hi %1$s, you have %2$s" with ("Ann", "3")
		// gives "Hi Ann, you have 3". A placeholder whose index is out of range, or whose
		// parameter is null, stays as literal text.
		Pattern paramPattern = Pattern.compile("%([0-9]+)\\$s");
		StringBuffer resultString = new StringBuffer();
		Matcher matcher = paramPattern.matcher(response);
		while(matcher.find()) {
			int index = Integer.parseInt(matcher.group(1)) - 1;
			String param = index >= 0 && index < params.length ? params[index] : null;
			if(param != null){
				// quoteReplacement keeps any $ or \ in a parameter literal instead of being read
				// as a group reference.
				matcher.appendReplacement(resultString, Matcher.quoteReplacement(param));
			}
		}
		matcher.appendTail(resultString);
		return resultString.toString();
	}

	/**
	 * resetLocale also clears the stored locale, so resolution falls through from the user
	 * straight to the device default. Passing null then keeps that result.
	 */
	public static void setup(final UWCallback<TranslationsWrapper> callback) {
		resetLocale();
		mLocale = getLocaleString();
		setup(null, callback);
	}

	//locale: en_GB
	public static void setup(final String locale, final UWCallback<TranslationsWrapper> callback) {
		// An explicit locale such as "en_GB" replaces mLocale for this request, but it is not
		// saved here.
		if(locale != null)
		{
			mLocale = locale;
		}
		GetDictionary(callback);
	}

	/**
	 * Requests translations for mLocale asynchronously and chooses between loading the cache,
	 * storing fresh translations, retrying with a supported locale, or reporting the server's
	 * message.
	 */
	private static void GetDictionary(final UWCallback<TranslationsWrapper> callback) {
		UWNNCallback<TranslationsWrapper> getDictionaryCallback = new UWNNCallback<TranslationsWrapper>() {
			@Override
			public void success(TranslationsWrapper object) {
				TranslationsWrapper wrapper = object;
				if(wrapper.getSuccess()) {

					if(wrapper.up_to_date) {
						// LOAD FROM LOCAL DICT
						LoadLocalDictionary(callback);
					}
					else{
						// UPDATE LOCAL DICT
						UpdateLocalDictionary(wrapper.translations, wrapper.latest_update, callback);
					}
				}
				else{
					//language and country is not supported, get best match for supported locale;
					if(wrapper.supported_locale != null && !wrapper.supported_locale.equals(""))
					{ //language_country : nl_BE
						// The suggested locale is saved and made the default before retrying, so
						// later lookups and launches start from it.
						mLocale = wrapper.supported_locale;
						Application.set("mLocale", mLocale);
						String[] localeArr = TextUtils.split(mLocale, "_");
						Locale.setDefault(localeArr.length == 2 ? new Locale(localeArr[0], localeArr[1]) : new Locale(mLocale));

						//RETRY
						GetDictionary(callback);
					}
					else {
						// With no alternative locale, the server's message is shown to the user
						// and also passed to the callback as the failure.
						Toast toast = Toast.makeText(Application.getAppContext(), wrapper.getMsg(), Toast.LENGTH_SHORT);
						toast.show();
						if(callback != null){
							callback.failure(new Exception(wrapper.getMsg()));
						}
					}
				}
			}

			@Override
			public void failure(Throwable t) {
				if(callback != null){
					callback.failure(t);
				}
			}
		};

		RestService.getUWEndPoint().getTranslations(mLocale).enqueue(getDictionaryCallback);
	}

	// SYNCHRONOUS
	private static void LoadLocalDictionary(UWCallback<TranslationsWrapper> callback) {
		// Any error, including missing or malformed cached JSON, is swallowed here: the callback
		// is not called and the map keeps its previous contents.
		try{
			String str = Application.getString("UwText_" + mLocale + "_json");
			makeDictionaryFromJSON(str, callback);
		}catch(Exception er){return;}
	}

	// SYNCHRONOUS
	private static void UpdateLocalDictionary(Map<String, String> dict, String updateDate, final UWCallback<TranslationsWrapper> callback) {
		// Off the main thread nothing is replaced or stored; the error is recorded in Crashlytics
		// and the callback is not called.
		if(Looper.getMainLooper() == Looper.myLooper()) {
			//Make sure we are not concurrently editing collection in another thread
			stringvalues.clear();
			stringvalues.putAll(dict);

			Context context = Application.getAppContext();
			SharedPreferences uwPref = context.getSharedPreferences("uw", Context.MODE_PRIVATE);
			// Stored as one JSON object per locale, for example under UwText_nl_BE_json, with the
			// server's update date under UwText_nl_BE_version.
			String dictAsJsonString = new JSONObject(dict).toString();
			SharedPreferences.Editor editor = uwPref.edit();
			String dictKey = "UwText_" + mLocale + "_json";
			String versionKey = "UwText_" + mLocale + "_version";
			editor.remove(dictKey).apply();
			editor.putString(dictKey, dictAsJsonString).apply();
			editor.remove(versionKey).apply();
			editor.putString(versionKey, updateDate).apply();
			finalizeLocaleUpdate(callback);
		}
		else{
			FirebaseCrashlytics.getInstance().recordException(new RuntimeException("UpdateLocalDictionary not on main thread!"));
		}
	}

	private static void makeDictionaryFromJSON(String json, final UWCallback<TranslationsWrapper> callback) throws JSONException {
		if(Looper.getMainLooper() == Looper.myLooper()) {
			// Parsing happens before the clear, so malformed JSON throws without touching the map.
			// A non-string value, however, throws a ClassCastException after the clear.
			JSONObject jsonObj = new JSONObject(json);

			stringvalues.clear();
			Iterator<String> keys = jsonObj.keys();
			while (keys.hasNext()) {
				String keyValue = keys.next();
				String val = (String) jsonObj.get(keyValue);

				stringvalues.put(keyValue, val);
			}
			finalizeLocaleUpdate(callback);
		}
		else{
			FirebaseCrashlytics.getInstance().recordException(new RuntimeException("makeDictionaryFromJSON not on main thread!"));
		}
	}

	private static void finalizeLocaleUpdate(final UWCallback<TranslationsWrapper> callback){
		EventBus.getDefault().post(new LocaleUpdateEvent());
		mIsLoaded = true;
		if(callback != null){
			// The callback receives null rather than the wrapper, so it signals only that loading
			// has finished.
			callback.success(null);
		}
	}

	public static boolean isDictionaryLoaded(){
		// An empty dictionary counts as not loaded, even after finalizeLocaleUpdate.
		if(mIsLoaded && stringvalues != null && stringvalues.size() > 0){
			return true;
		}
		return false;
	}
}
