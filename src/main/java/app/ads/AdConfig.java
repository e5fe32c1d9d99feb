/*
 * Reads an ad configuration kept as Base64-encoded JSON in shared preferences, picks the entry for
 * a requested ad type, and passes it to AdNetworkLoader objects that load or show ads; separate
 * paths place banner windows through WindowManager and read the exit, rating and more-app entries.
 * Loaders are cached by type in the static adProviders list, so a load call builds and registers a
 * loader once and later load or show calls reuse it, and the static listener receives the error
 * reports raised here. Per-type show counters and last-show timestamps in preferences decide,
 * through isAdDue or a time window, whether a request goes ahead. Preference file names and keys
 * come from decodeString, which lazily decodes a string table that the static initializer builds.
 * When the stored JSON yields no ads object, values saved earlier through setDefaultAds serve as
 * the fallback for the typed load paths.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {

    /**
     * Holds the table blocks in the order the static initializer produced them; decodeString reads
     * an entry by slot and never changes it.
     */
    private static final String[] ENCODED_STRINGS;
    /**
     * Cache parallel to ENCODED_STRINGS: an entry stays null until decodeString first decodes that
     * slot, and from then on it holds the interned result for every later call, whatever key that
     * call passes.
     */
    private static final String[] DECODED_STRINGS;

    // Builds the encoded string table from length-prefixed blocks
    static {
        // The capacity of 83 matches DECODED_STRINGS. Producing more blocks than that overflows
        // the array, and any slot left empty makes decodeString throw a NullPointerException when
        // it is asked for that slot.
        String[] parts = new String[83];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        // The first block is 8 chars. After that, each block's length is read from the single char
        // that follows the previous block, so the data runs as payload, length char, payload, and
        // so on.
        int partLength = 8;
        int start = 0;
        boolean lastBlock = false;
        while (true) {
            // Slices the current block; start plus partLength must stay within data, or substring
            // throws.
            char[] chars = data.substring(start, start + partLength).toCharArray();
            int j = 0;
            do {
                int mask;
                // The XOR mask cycles through seven values by position within the block and
                // restarts at every block, since j begins at 0 each time; for example, the char at
                // j = 9 uses the mask for 9 % 7 = 2, which is 79.
                switch (j % 7) {
                    case 0: mask = 29; break;
                    case 1: mask = 30; break;
                    case 2: mask = 79; break;
                    case 3: mask = 106; break;
                    case 4: mask = 14; break;
                    case 5: mask = 68; break;
                    default: mask = 113; break;
                }
                // XOR is its own inverse, so applying the same position mask again would give back
                // the stored chars.
                chars[j] = (char) (mask ^ chars[j]);
                j++;
            } while (j < chars.length);
            // count advances by one per block, and interning lets equal entries share one
            // instance.
            parts[count++] = new String(chars).intern();
            int next = start + partLength;
            // More data remains: the char at next gives the length of the following block, and
            // reading resumes just after that char.
            if (next < dataLength) {
                partLength = data.charAt(next);
                start = next + 1;
            } else if (!lastBlock) {
                lastBlock = true;
                data = "";
                dataLength = data.length();
                partLength = 27;
                start = 0;
            } else {
                // Both strings are consumed; this is the loop's only exit.
                break;
            }
        }
        ENCODED_STRINGS = parts;
        // The decoded side starts empty and decodeString fills it one slot at a time.
        DECODED_STRINGS = new String[83];
    }

    // Decodes an entry of the string table once and caches the result
    private static String decodeString(int index, int key) {
        // Maps the caller's index to a table slot by XORing it with 0x5ce5 and keeping the low 16
        // bits; for example 23747 is 0x5CC3, and 0x5CC3 ^ 0x5CE5 = 0x26, which is slot 38. The
        // slot must fall within the 83 entries, or the array access throws.
        int slot = (index ^ 0x5ce5) & 0xffff;
        // The cache is checked on the slot alone, so the key matters only the first time a slot is
        // decoded. There is no locking, so two threads can both decode the same slot before either
        // one stores it.
        if (DECODED_STRINGS[slot] == null) {
            char[] chars = ENCODED_STRINGS[slot].toCharArray();
            int shift;
            // The low byte of the first stored char selects a shift value from this 256-way
            // switch; cases 0 to 254 are listed, and the default branch covers 255.
            switch (chars[0] & 0xff) {
                case 0: shift = 246; break;
                case 1: shift = 140; break;
                case 2: shift = 205; break;
                case 3: shift = 44; break;
                case 4: shift = 4; break;
                case 5: shift = 209; break;
                case 6: shift = 7; break;
                case 7: shift = 200; break;
                case 8: shift = 219; break;
                case 9: shift = 41; break;
                case 10: shift = 23; break;
                case 11: shift = 239; break;
                case 12: shift = 151; break;
                case 13: shift = 85; break;
                case 14: shift = 229; break;
                case 15: shift = 63; break;
                case 16: shift = 82; break;
                case 17: shift = 253; break;
                case 18: shift = 247; break;
                case 19: shift = 131; break;
                case 20: shift = 108; break;
                case 21: shift = 19; break;
                case 22: shift = 101; break;
                case 23: shift = 193; break;
                case 24: shift = 236; break;
                case 25: shift = 54; break;
                case 26: shift = 203; break;
                case 27: shift = 68; break;
                case 28: shift = 91; break;
                case 29: shift = 242; break;
                case 30: shift = 133; break;
                case 31: shift = 248; break;
                case 32: shift = 113; break;
                case 33: shift = 102; break;
                case 34: shift = 92; break;
                case 35: shift = 27; break;
                case 36: shift = 56; break;
                case 37: shift = 175; break;
                case 38: shift = 210; break;
                case 39: shift = 22; break;
                case 40: shift = 245; break;
                case 41: shift = 42; break;
                case 42: shift = 165; break;
                case 43: shift = 127; break;
                case 44: shift = 69; break;
                case 45: shift = 156; break;
                case 46: shift = 52; break;
                case 47: shift = 241; break;
                case 48: shift = 136; break;
                case 49: shift = 29; break;
                case 50: shift = 167; break;
                case 51: shift = 137; break;
                case 52: shift = 149; break;
                case 53: shift = 202; break;
                case 54: shift = 40; break;
                case 55: shift = 217; break;
                case 56: shift = 243; break;
                case 57: shift = 155; break;
                case 58: shift = 244; break;
                case 59: shift = 84; break;
                case 60: shift = 162; break;
                case 61: shift = 207; break;
                case 62: shift = 93; break;
                case 63: shift = 110; break;
                case 64: shift = 73; break;
                case 65: shift = 168; break;
                case 66: shift = 87; break;
                case 67: shift = 249; break;
                case 68: shift = 25; break;
                case 69: shift = 119; break;
                case 70: shift = 105; break;
                case 71: shift = 51; break;
                case 72: shift = 174; break;
                case 73: shift = 71; break;
                case 74: shift = 79; break;
                case 75: shift = 179; break;
                case 76: shift = 178; break;
                case 77: shift = 142; break;
                case 78: shift = 148; break;
                case 79: shift = 158; break;
                case 80: shift = 2; break;
                case 81: shift = 211; break;
                case 82: shift = 81; break;
                case 83: shift = 130; break;
                case 84: shift = 191; break;
                case 85: shift = 78; break;
                case 86: shift = 189; break;
                case 87: shift = 176; break;
                case 88: shift = 201; break;
                case 89: shift = 64; break;
                case 90: shift = 147; break;
                case 91: shift = 122; break;
                case 92: shift = 36; break;
                case 93: shift = 139; break;
                case 94: shift = 3; break;
                case 95: shift = 220; break;
                case 96: shift = 129; break;
                case 97: shift = 77; break;
                case 98: shift = 223; break;
                case 99: shift = 120; break;
                case 100: shift = 123; break;
                case 101: shift = 55; break;
                case 102: shift = 60; break;
                case 103: shift = 61; break;
                case 104: shift = 13; break;
                case 105: shift = 171; break;
                case 106: shift = 173; break;
                case 107: shift = 65; break;
                case 108: shift = 192; break;
                case 109: shift = 141; break;
                case 110: shift = 67; break;
                case 111: shift = 24; break;
                case 112: shift = 1; break;
                case 113: shift = 116; break;
                case 114: shift = 38; break;
                case 115: shift = 0; break;
                case 116: shift = 143; break;
                case 117: shift = 14; break;
                case 118: shift = 59; break;
                case 119: shift = 199; break;
                case 120: shift = 184; break;
                case 121: shift = 145; break;
                case 122: shift = 96; break;
                case 123: shift = 66; break;
                case 124: shift = 161; break;
                case 125: shift = 49; break;
                case 126: shift = 225; break;
                case 127: shift = 154; break;
                case 128: shift = 28; break;
                case 129: shift = 33; break;
                case 130: shift = 53; break;
                case 131: shift = 5; break;
                case 132: shift = 6; break;
                case 133: shift = 30; break;
                case 134: shift = 238; break;
                case 135: shift = 235; break;
                case 136: shift = 88; break;
                case 137: shift = 157; break;
                case 138: shift = 208; break;
                case 139: shift = 237; break;
                case 140: shift = 233; break;
                case 141: shift = 90; break;
                case 142: shift = 86; break;
                case 143: shift = 228; break;
                case 144: shift = 62; break;
                case 145: shift = 194; break;
                case 146: shift = 125; break;
                case 147: shift = 227; break;
                case 148: shift = 94; break;
                case 149: shift = 251; break;
                case 150: shift = 9; break;
                case 151: shift = 132; break;
                case 152: shift = 12; break;
                case 153: shift = 181; break;
                case 154: shift = 135; break;
                case 155: shift = 215; break;
                case 156: shift = 10; break;
                case 157: shift = 109; break;
                case 158: shift = 89; break;
                case 159: shift = 104; break;
                case 160: shift = 57; break;
                case 161: shift = 32; break;
                case 162: shift = 70; break;
                case 163: shift = 46; break;
                case 164: shift = 180; break;
                case 165: shift = 186; break;
                case 166: shift = 159; break;
                case 167: shift = 230; break;
                case 168: shift = 11; break;
                case 169: shift = 15; break;
                case 170: shift = 99; break;
                case 171: shift = 214; break;
                case 172: shift = 98; break;
                case 173: shift = 37; break;
                case 174: shift = 138; break;
                case 175: shift = 75; break;
                case 176: shift = 177; break;
                case 177: shift = 20; break;
                case 178: shift = 183; break;
                case 179: shift = 172; break;
                case 180: shift = 232; break;
                case 181: shift = 107; break;
                case 182: shift = 115; break;
                case 183: shift = 152; break;
                case 184: shift = 34; break;
                case 185: shift = 83; break;
                case 186: shift = 187; break;
                case 187: shift = 121; break;
                case 188: shift = 100; break;
                case 189: shift = 118; break;
                case 190: shift = 124; break;
                case 191: shift = 117; break;
                case 192: shift = 48; break;
                case 193: shift = 198; break;
                case 194: shift = 218; break;
                case 195: shift = 234; break;
                case 196: shift = 255; break;
                case 197: shift = 213; break;
                case 198: shift = 31; break;
                case 199: shift = 160; break;
                case 200: shift = 204; break;
                case 201: shift = 144; break;
                case 202: shift = 74; break;
                case 203: shift = 45; break;
                case 204: shift = 221; break;
                case 205: shift = 250; break;
                case 206: shift = 21; break;
                case 207: shift = 16; break;
                case 208: shift = 166; break;
                case 209: shift = 153; break;
                case 210: shift = 114; break;
                case 211: shift = 254; break;
                case 212: shift = 134; break;
                case 213: shift = 8; break;
                case 214: shift = 231; break;
                case 215: shift = 170; break;
                case 216: shift = 18; break;
                case 217: shift = 39; break;
                case 218: shift = 216; break;
                case 219: shift = 224; break;
                case 220: shift = 252; break;
                case 221: shift = 196; break;
                case 222: shift = 128; break;
                case 223: shift = 106; break;
                case 224: shift = 197; break;
                case 225: shift = 182; break;
                case 226: shift = 146; break;
                case 227: shift = 95; break;
                case 228: shift = 76; break;
                case 229: shift = 164; break;
                case 230: shift = 26; break;
                case 231: shift = 226; break;
                case 232: shift = 35; break;
                case 233: shift = 111; break;
                case 234: shift = 103; break;
                case 235: shift = 126; break;
                case 236: shift = 222; break;
                case 237: shift = 195; break;
                case 238: shift = 72; break;
                case 239: shift = 47; break;
                case 240: shift = 43; break;
                case 241: shift = 169; break;
                case 242: shift = 112; break;
                case 243: shift = 50; break;
                case 244: shift = 80; break;
                case 245: shift = 163; break;
                case 246: shift = 150; break;
                case 247: shift = 206; break;
                case 248: shift = 188; break;
                case 249: shift = 190; break;
                case 250: shift = 212; break;
                case 251: shift = 185; break;
                case 252: shift = 97; break;
                case 253: shift = 240; break;
                case 254: shift = 58; break;
                default: shift = 17; break;
            }
            // Takes the key's low byte minus the shift and wraps it into 0..255; for instance, a
            // low byte of 10 with a shift of 246 gives -236, and adding 256 gives 20.
            int low = (key & 0xff) - shift;
            if (low < 0) {
                low += 256;
            }
            // Takes the high byte of the key's lower 16 bits, so negative keys work too: -1 masks
            // to 0xffff and yields 255 here before the shift is subtracted and wrapped the same
            // way as low.
            int high = ((0xffff & key) >>> 8) - shift;
            if (high < 0) {
                high += 256;
            }
            // Chars at even positions use the low running byte and chars at odd positions use the
            // high one. After each char is decoded, its running byte is rotated left by five
            // within eight bits and XORed with the decoded char's low byte, so each output char
            // depends on all earlier chars in its lane and one wrong key byte spoils the whole
            // lane.
            for (int j = 0; j < chars.length; j++) {
                if (j % 2 == 0) {
                    chars[j] = (char) (chars[j] ^ low);
                    low = ((low << 5 | low >>> 3) ^ chars[j]) & 0xff;
                } else {
                    chars[j] = (char) (chars[j] ^ high);
                    high = ((high << 5 | high >>> 3) ^ chars[j]) & 0xff;
                }
            }
            // Stored interned, so later calls for this slot return this same instance without
            // decoding again.
            DECODED_STRINGS[slot] = new String(chars).intern();
        }
        return DECODED_STRINGS[slot];
    }

	/**
	 * Package-level entry point to loadConfig; it returns loadConfig's result unchanged, including
	 * the pair of empty strings when no usable entry exists.
	 */
	static AdConfigResult getConfig(Activity activity){
		return loadConfig(activity);
	}
	
    /**
     * Static and shared by every method here. While it is null, error reports from this class are
     * dropped, so setAdListener should run before any load or show call.
     */
    private static AdsListener listener;

    /**
     * Cached loaders, looked up by comparing their type case-insensitively. The two loadAds
     * overloads and the no-argument showAds append a new provider when no match is found, while
     * loadAndShowAds and the typed showAds never add one.
     */
    public static ArrayList<AdProvider> adProviders = new ArrayList<AdProvider>();

    /**
     * The load paths set this to true whenever the ads object holds a JSON entry under the key
     * that getRatingDialog also uses as its country fallback; no method here ever sets it back to
     * false.
     */
    static boolean hasExitAds = false;
    /**
     * isExitAdLoaded reports only whether this is non-null; this class reads the field but never
     * assigns it.
     */
    static View exitAdView;
    static RelativeLayout bannerLayout;
    static boolean ready = false;
    /**
     * Keeps the listener here and also in AdNetworkLoader's static slot. Loaders created later
     * also receive it through their constructor, and cached loaders are pointed at it again each
     * time loadAds reuses them.
     */
    public static void setAdListener(AdsListener listener){
        AdConfig.listener = listener;

        AdNetworkLoader.setListener(AdConfig.listener);
    }

    /**
     * Registers the given device with the Facebook Audience Network AdSettings as a test device.
     */
    public static void addTest(String device){
        AdSettings.addTestDevice(device);
    }

    /**
     * Rebuilds a config object from preferences only when a first gate file holds a non-empty
     * network. The values then come from a second file, with show type and interval defaulting to
     * 1 and the four counters defaulting to 0. It returns null when the gate value is empty or
     * building the JSON fails; otherwise it returns a nested object whose inner block holds the
     * interval and limit counters.
     */
    private static JSONObject getSavedConfig(Context context){

        SharedPreferences prefs = context.getSharedPreferences(decodeString(23747, 6630), Context.MODE_PRIVATE);
        String default_network = prefs.getString(decodeString(23722, 7778), "");
        JSONObject adsObject = null;
        // equalsIgnoreCase against an empty string is true only for an empty value, so this test
        // means "the network is non-empty".
        if(!default_network.equalsIgnoreCase("")){
            prefs = context.getSharedPreferences(decodeString(23787, 27183), Context.MODE_PRIVATE);
            String  network = prefs.getString(decodeString(23722, 7778), "");
            String adId = prefs.getString(decodeString(23789, 21037), "");
            int show_type = prefs.getInt(decodeString(23799, 15326),1);
            int show_interval = prefs.getInt(decodeString(23756, -7385),1);
            int full_interval = prefs.getInt(decodeString(23794, -14277), 0);
            int full_show_limit = prefs.getInt(decodeString(23727, -15594), 0);
            int show_interval_banner = prefs.getInt(decodeString(23801, 14402), 0);
            int banner_show_limit = prefs.getInt(decodeString(23798, 26754), 0);

            try {
                // Top level holds network, id, show type and interval, plus one key whose value
                // wraps a second object, under another key, that carries the four counters.
                adsObject = new JSONObject().put(decodeString(23722, 7778), network)
                        .put(decodeString(23789, 21037), adId)
                        .put(decodeString(23799, 15326), show_type)
                        .put(decodeString(23756, -7385), show_interval)
                        .put(decodeString(23754, -13460),
                                new JSONObject().put(decodeString(23784, 16464), new JSONObject()
                                        .put(decodeString(23801, 14402), show_interval_banner)
                                        .put(decodeString(23798, 26754), banner_show_limit)
                                        .put(decodeString(23794, -14277), full_interval)
                                        .put(decodeString(23727, -15594), full_show_limit)));


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return adsObject;
    }
    public static void checkConfig(Activity activity) {

        SharedPreferences prefs = activity.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE);
        String encodedVal = prefs.getString(decodeString(23781, -27464), "");

        String finalAdsJ = new String(Base64.decode(encodedVal.getBytes(), Base64.CRLF));
        try{
            if(JsonUtils.isJson(finalAdsJ)){
                JSONObject   adsObject = new JSONObject(finalAdsJ);
                // getJSONObject throws when the key is absent or does not hold an object; the
                // catch below turns that into a printed stack trace.
                JSONObject bannerObject = adsObject.getJSONObject(StringKeys.decode(StringKeys.BANNER));
                String network = JsonUtils.getString(bannerObject, StringKeys.decode(StringKeys.ID), "");
                TextUtils.isEmpty(network);
            }
        }

        catch(Exception e){
            e.printStackTrace();

        }
    }


    /**
     * Builds a fallback ads object for one type from values saved by setDefaultAds. The per-type
     * file (a prefix plus the type) wins when its network is non-empty; otherwise the shared file
     * written by the five-parameter setDefaultAds is used. The result maps the type to an object
     * holding network, id, show type, interval and a units array. With no network saved it is an
     * empty object, never null.
     */
    private static JSONObject getSavedAdsConfig(String type, Context context){
        SharedPreferences prefs;
        if(!context.getSharedPreferences(decodeString(23723, -16035)+type, Context.MODE_PRIVATE).getString(decodeString(23722, 7778), "").equalsIgnoreCase(""))
            prefs = context.getSharedPreferences(decodeString(23723, -16035)+type, Context.MODE_PRIVATE);
        else
            prefs = context.getSharedPreferences(decodeString(23805, 4530), Context.MODE_PRIVATE);

        JSONObject adsObject = new JSONObject();
        try {
            String  network = prefs.getString(decodeString(23722, 7778), "");
            String adId = prefs.getString(decodeString(23789, 21037), "");
            int show_type = prefs.getInt(decodeString(23799, 15326),1);
            int show_interval = prefs.getInt(decodeString(23756, -7385),1);
            if(!TextUtils.isEmpty(network)){
                JSONArray units = new JSONArray();
                JSONObject unit = new JSONObject();
                unit.put(decodeString(23722, 7778), network);
                unit.put(decodeString(23789, 21037), adId);
                units.put(unit);

                // A second unit comes from a further defaults file, which is opened twice here.
                // The unit is added only when that file's network is non-empty, and it always
                // follows the chosen unit in the array.
                if(!context.getSharedPreferences(decodeString(23787, 27183), Context.MODE_PRIVATE).getString(decodeString(23722, 7778), "").equalsIgnoreCase("")) {
                    SharedPreferences defaultPrefs = context.getSharedPreferences(decodeString(23787, 27183), Context.MODE_PRIVATE);
                    String defaultNetwork = defaultPrefs.getString(decodeString(23722, 7778), "");
                    String defaultAdId = defaultPrefs.getString(decodeString(23789, 21037), "");
                    JSONObject defaultUnit = new JSONObject();
                    defaultUnit.put(decodeString(23722, 7778), defaultNetwork);
                    defaultUnit.put(decodeString(23789, 21037), defaultAdId);

                    units.put(defaultUnit);
                }
                // Keyed by the requested type so that the callers' key loop, which compares each
                // key with that type, finds this entry.
                adsObject.put(type,new JSONObject().put(decodeString(23722, 7778), network)
                        .put(decodeString(23789, 21037), adId)
                        .put(decodeString(23799, 15326), show_type)
                        .put(decodeString(23756, -7385), show_interval)
                        .put(decodeString(23774, -5530), units));
            }

        } catch(Exception e){
            e.printStackTrace();
        }
        return adsObject;
    }
    /**
     * Hands a ShowAdTask to the activity's UI thread; runOnUiThread runs it at once only when the
     * caller is already on that thread, and otherwise queues it.
     */
    public static void runAdTaskOnUi(Activity activity, String adName){
        activity.runOnUiThread(new ShowAdTask(activity, adName));
    }
    /**
     * Package-level alias that forwards the location to showBannerView unchanged.
     */
    static void showBannerSafe(Context context, int loc){
        showBannerView(context, loc);
    }
    /**
     * Writes only the static adsType; in this class, getAdsType is its only reader.
     */
    public static void setAdsType(String type){
        adsType = type;
    }


    /**
     * Starts loading an interstitial for AdMob or Facebook when the network name matches
     * case-insensitively and the id is non-empty; an empty network, an unmatched name or an empty
     * id does nothing. This class does not keep the ad object; only the listener built around it
     * receives it.
     */
    public static void loadInterstitial(String network, String id_ad, Context context){
        if(!TextUtils.isEmpty(network)){
            if (network.equalsIgnoreCase(StringKeys.decode(StringKeys.NETWORK_ADMOB))){
                if(!TextUtils.isEmpty(id_ad)){
                    InterstitialAd inter = new InterstitialAd(context);
                    inter.setAdUnitId(id_ad);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    inter.loadAd(adRequest);
                    // The InterstitialListener is given the ad instance so its callbacks can act
                    // on the same object that was loaded.
                    inter.setAdListener(new InterstitialListener(inter));
                }
            } else if (network.equalsIgnoreCase(StringKeys.decode(StringKeys.NETWORK_IGNORED))){
                if(!TextUtils.isEmpty(id_ad)){

                }
            } else if (network.equalsIgnoreCase(StringKeys.decode(StringKeys.NETWORK_FACEBOOK))){
                if(!TextUtils.isEmpty(id_ad)){
                    // The Facebook interstitial takes the placement id in its constructor, and its
                    // listener is attached before loading starts.
                    final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, id_ad);
                    interstitialAd.setAdListener(new FacebookInterstitialListener(interstitialAd));
                    interstitialAd.loadAd();
                }
            }
        }

    }


    /**
     * Treats chance as a percentage: zero or negative never shows, 100 or more always shows, and
     * anything between draws 0..99 from a fresh Random and shows when the draw is below chance. So
     * 30 shows on draws 0 to 29, about 30% of calls.
     */
    private static boolean shouldShowByChance(int chance) {
        if(chance>0) {
            if (chance >= 100) {

                return true;
            } else {
                Random rand = new Random();
                int l = rand.nextInt(100);
                if (l < chance)
                    return true;
            }
        }

        return false;
    }
    /**
     * Reads the stored show count for this type and returns true on the showStart-th call and on
     * every interval-th call after it. For showStart 3 and interval 2 it is true at counts 3, 5
     * and 7, and false at 4 and at any count below 3. A zero showStart or zero interval always
     * gives false, which also keeps the modulo away from zero.
     */
    private static boolean isAdDue(String adType, int showStart, int interval, Context context){
        if(showStart != 0){
            if(interval != 0){
                boolean flag =false;

                // Uses the same file and the same SHOW_COUNT prefix plus type that the callers
                // increment, so the value seen here already counts the current request.
                int showCount =  context.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE).getInt(StringKeys.decode(StringKeys.SHOW_COUNT)+adType, 0);
                if(showCount >= showStart) {
                    if(showCount == showStart)
                        flag = true;
                    else {
                        // Counts at or above showStart keep the dividend non-negative, so the
                        // remainder is exact; for example, count 7 with start 3 and interval 2
                        // gives 4 % 2 = 0.
                        int i = (showCount - showStart) % interval;
                        if (i == 0)
                            flag = true;
                    }

                }

                return flag;

            }
        }
        return false;
    }
    /**
     * Loads ads for the default type: it reads the stored config, selects one entry, bumps the
     * shown counter, then either re-initialises a cached provider of that type or builds and
     * registers a new loader. Unlike the typed overload there is no isAdDue test; instead a cached
     * ad that is already loaded is not reloaded within 30 minutes of the last show time stored for
     * this type. AppUtils.debug changes which entry is selected and lets several early returns
     * fall through.
     */
    public static void loadAds(final Activity activity) {

        // Read once so that the whole call follows one mode.
        boolean debug = AppUtils.debug;
        AppUtils.logDebug(decodeString(23788, -18832) + decodeString(23716, 16451));
        // The load, show, exit and banner paths all check this same flag key, except the
        // no-argument showAds, which checks a different key. When the flag is set, the call
        // returns before any counter changes.
        if (activity.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE).getBoolean(decodeString(23720, 17865), false)) {
            AppUtils.logDebug(decodeString(23761, 14423));
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE);
        JSONObject adsObject = null;

        try {
            final String encodedVal = prefs.getString(decodeString(23781, -27464), "");

            // Base64 decoding sits inside the try, so malformed Base64 text is reported to the
            // listener the same way as bad JSON.
            final String finalAdsJ = new String(Base64.decode(encodedVal.getBytes(), Base64.CRLF));
            if (JsonUtils.isJson(finalAdsJ)) {
                JSONObject obj = new JSONObject(finalAdsJ);
                // Only the object under the ADS key is used; a JSON document without that key
                // leaves adsObject null, and the saved defaults are used instead.
                if (obj.has(StringKeys.decode(StringKeys.ADS))) {
                    adsObject = (JSONObject) obj.get(StringKeys.decode(StringKeys.ADS));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(decodeString(23716, 16451), decodeString(23769, 27268));
            }
        }
        // getSavedAdsConfig never returns null, so the key loop below always has an object to
        // iterate, even though it may match nothing.
        if (adsObject == null)
            adsObject = getSavedAdsConfig(decodeString(23716, 16451), activity);

        boolean defDataFound = false;
        JSONObject data = null;

        try {
            // Outside debug, only an object entry whose key equals the default type is selected,
            // and the loop keeps going, so a later duplicate that differs only in case wins. In
            // debug, a non-object value stops the loop, keys other than the one that sets
            // hasExitAds are skipped at the else-if, and that key passes the second test, so its
            // entry becomes data and the loop ends.
            Iterator<String> keys = adsObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();

                if (!(adsObject.get(key) instanceof JSONObject)) {
                    if (debug)
                        break;
                    continue;
                }
                JSONObject value = (JSONObject) adsObject.get(key);
                if (key.equalsIgnoreCase(decodeString(23784, 16464))) {
                    hasExitAds = true;
                } else if (debug) {
                    continue;
                }
                // Outside debug this reduces to skipping every key except the default type; in
                // debug it lets only the key that set hasExitAds through.
                if (!key.equalsIgnoreCase(decodeString(23716, 16451)) && (!key.equalsIgnoreCase(decodeString(23784, 16464)) || !debug)) {
                    continue;
                }
                data = value;
                // Writes the matched key into the entry itself under NAME, which changes the
                // parsed object that is then handed to the loader.
                data.put(StringKeys.decode(StringKeys.NAME), key);
                defDataFound = true;
                if (debug)
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(decodeString(23716, 16451), decodeString(23802, 7869));
            }
        }


        // A missing entry is reported but does not stop the call: data stays null and is still
        // passed to init or to the AdNetworkLoader constructor below.
        if (!defDataFound && listener != null) {
            listener.onError(decodeString(23716, 16451), decodeString(23746, 12573) + decodeString(23716, 16451) + decodeString(23776, -2194));
        }

        // get total shown count and increase by one
        int shownCount = prefs.getInt(StringKeys.decode(StringKeys.SHOW_COUNT) + decodeString(23716, 16451), 0) + 1;
        // The counter grows on every call that gets past the off flag, whether or not a load
        // follows; apply updates the in-memory preferences at once and writes to disk later.
        prefs.edit().putInt(StringKeys.decode(StringKeys.SHOW_COUNT) + decodeString(23716, 16451), shownCount).apply();

        // Linear search of the cached providers; in debug only the first provider is examined,
        // because the loop breaks after one that does not match.
        for (int i = 0; i < adProviders.size(); i++) {
            AdProvider provider = adProviders.get(i);
            if (provider.getType().equalsIgnoreCase(decodeString(23716, 16451))) {

                // A cached loader is re-initialised with the newly selected entry before it is
                // reused, so changes to the stored config reach it.
                provider.getLoader().init(data, activity);
                AdNetworkLoader.setListener(listener);

                // An empty ad list after init is reported; outside debug the call ends here, while
                // debug carries on into the reload logic.
                if (provider.getLoader().adList.isEmpty()) {
                    if (listener != null) {
                        listener.onError(provider.getLoader().getAdType(), decodeString(23767, -12789) + provider.getLoader().getAdType());
                    }

                    if (!debug)
                        return;
                }

                AdNetworkLoader base = provider.getLoader();


                // The last show time is seconds since the epoch stored as an int under a key
                // prefix plus the type, defaulting to 0. Zero makes secondsPast very large, so the
                // window test below fails and the ad loads.
                int latestShowTime = activity.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE).getInt(decodeString(23748, -6446) + decodeString(23716, 16451), 0);


                int showFrequencySeconds = 30 * 60;
                // Example: a last show 1,000 seconds ago with an ad already loaded gives 1000 <=
                // 1800, so the reload is skipped; 2,000 seconds ago, it loads again.
                int secondsPast = (int) (System.currentTimeMillis() / 1000) - latestShowTime;
                // skip reloading an already loaded ad within the frequency window
                if (secondsPast <= showFrequencySeconds && provider.getLoader().isLoaded()) {
                    // The logged figure is secondsPast minus the window, which is negative inside
                    // the window; 1,000 seconds past gives -800.
                    AppUtils.logDebug(decodeString(23803, 24536) + decodeString(23716, 16451) + decodeString(23758, -28881) + ((int) (System.currentTimeMillis() / 1000) - latestShowTime - showFrequencySeconds) + decodeString(23771, 15384) + provider.getLoader().isLoaded());
                    if (!debug)
                        return;
                }
                // Reached after an unexpired window only in debug. The method then returns, so no
                // second provider of this type is created.
                base.loadAds(activity);
                AppUtils.logDebug(decodeString(23790, 29912));
                return;
            }
            if (debug)
                break;
        }
        // No cached provider matched, or debug cut the search short: a new loader is built from
        // the selected entry and the current listener.
        AdNetworkLoader adNetworkLoader = new AdNetworkLoader(data, activity, listener);
        adNetworkLoader.setAdType(decodeString(23716, 16451));

        if (adNetworkLoader.adList.isEmpty()) {
            if (listener != null) {
                listener.onError(adNetworkLoader.getAdType(), decodeString(23767, -12789) + adNetworkLoader.getAdType());
            }

            // When no ads are configured, the new loader loads only in debug, but it is registered
            // either way, so later calls find it and re-initialise it.
            if (debug)
                adNetworkLoader.loadAds(activity);
        } else {
            adNetworkLoader.loadAds(activity);
        }

        // Registration happens even when adList is empty, so the next call for this type takes the
        // cached-provider branch.
        AdProvider provider = new AdProvider(adNetworkLoader, decodeString(23716, 16451));
        adProviders.add(provider);
    }


    /**
     * Typed load: it reads the config and falls back the same way as the default overload, but it
     * picks the entry whose key equals adType, feeds that entry's start and interval into isAdDue,
     * and loads only when the just-incremented counter is due. A cached provider of this type is
     * re-initialised and loaded, or the call stops after reporting an empty list. Otherwise a new
     * loader is built, loaded if it has ads, and registered. A request that is not due is reported
     * to the listener.
     */
    public static void loadAds(final String adType, final Activity activity) {

        boolean adsOff = activity.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE).getBoolean(decodeString(23720, 17865), false);
        AppUtils.logDebug(decodeString(23749, -5197) + adType + adsOff);
        if (adsOff) {
            AppUtils.logDebug(decodeString(23761, 14423));
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE);
        JSONObject adsObject = null;

        try {
            final String encodedVal = prefs.getString(decodeString(23781, -27464), "");

            final String finalAdsJ = new String(Base64.decode(encodedVal.getBytes(), Base64.CRLF));
            if (JsonUtils.isJson(finalAdsJ)) {
                JSONObject obj = new JSONObject(finalAdsJ);
                if (obj.has(StringKeys.decode(StringKeys.ADS))) {
                    adsObject = (JSONObject) obj.get(StringKeys.decode(StringKeys.ADS));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(adType, decodeString(23769, 27268));
            }
        }
        if (adsObject == null)
            adsObject = getSavedAdsConfig(adType, activity);

        int show_type = 0;
        int show_interval = 0;
        boolean defDataFound = false;
        JSONObject data = null;

        try {

            Iterator<String> keys = adsObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();

                // Non-object values are skipped without a report. Every object key is checked
                // against the hasExitAds key before the type match, so any typed call can set that
                // flag.
                if (adsObject.get(key) instanceof JSONObject) {
                    JSONObject value = (JSONObject) adsObject.get(key);
                    if (key.equalsIgnoreCase(decodeString(23784, 16464))) {
                        hasExitAds = true;
                    }

                    if (!key.equalsIgnoreCase(adType)) {
                        continue;
                    }
                    // Start and interval default to 1 when the entry lacks them, which makes every
                    // counted call due. With no matching entry both stay 0, and isAdDue returns
                    // false.
                    show_type = JsonUtils.getInt(value, StringKeys.decode(StringKeys.SHOW_START), 1);
                    show_interval = JsonUtils.getInt(value, StringKeys.decode(StringKeys.SHOW_INTERVAL), 1);
                    data = value;
                    data.put(StringKeys.decode(StringKeys.NAME), key);
                    defDataFound = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(adType, decodeString(23802, 7869));
            }
        }


        if (!defDataFound && listener != null) {
            listener.onError(adType, decodeString(23746, 12573) + adType + decodeString(23776, -2194));
        }

        // get total shown count and increase by one
        int shownCount = prefs.getInt(StringKeys.decode(StringKeys.SHOW_COUNT) + adType, 0) + 1;
        // Incremented before isAdDue reads it, so with a start of 1 the very first request is due.
        prefs.edit().putInt(StringKeys.decode(StringKeys.SHOW_COUNT) + adType, shownCount).apply();

        if (isAdDue(adType, show_type, show_interval, activity)) {

            for (int i = 0; i < adProviders.size(); i++) {
                final AdProvider provider = adProviders.get(i);
                // The first cached provider whose type matches case-insensitively is used, and the
                // search stops there.
                if (provider.getType().equalsIgnoreCase(adType)) {

                    provider.getLoader().init(data, activity);
                    AdNetworkLoader.setListener(listener);

                    if (provider.getLoader().adList.isEmpty()) {
                        if (listener != null) {
                            listener.onError(provider.getLoader().getAdType(), decodeString(23767, -12789) + provider.getLoader().getAdType());
                        }
                        // Unlike the default overload, there is no debug fall-through: an empty
                        // list ends the call.
                        return;
                    }

                    provider.getLoader().loadAds(activity);
                    return;
                }
            }
            // Reached only when isAdDue passed, which requires a non-zero start. Only a matching
            // entry can set that, and data is assigned from that same entry.
            AdNetworkLoader adNetworkLoader = new AdNetworkLoader(data, activity, listener);
            adNetworkLoader.setAdType(adType);

            if (adNetworkLoader.adList.isEmpty()) {
                if (listener != null) {
                    listener.onError(adNetworkLoader.getAdType(), decodeString(23767, -12789) + adNetworkLoader.getAdType());
                }

            } else
                adNetworkLoader.loadAds(activity);


            // Registered even with an empty list, so the next due call re-initialises this loader
            // instead of building another.
            AdProvider provider = new AdProvider(adNetworkLoader, adType);
            adProviders.add(provider);
        } else {
            if (listener != null) {
                listener.onError(adType, decodeString(23757, 5642) + adType);
            }
        }
    }

    /**
     * Matches the typed loadAds up to the isAdDue test, but it always builds a fresh
     * AdNetworkLoader and calls showAds on it. It never consults or adds to adProviders, so each
     * due call creates a new loader.
     */
    public static void loadAndShowAds(final String adType, final Activity activity) {

            AppUtils.logDebug(decodeString(23770, 6214) + adType);
            if (activity.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE).getBoolean(decodeString(23720, 17865), false)) {
                AppUtils.logDebug(decodeString(23761, 14423));
                return;
            }
            SharedPreferences prefs = activity.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE);
            JSONObject adsObject = null;
            try {
                final String encodedVal = prefs.getString(decodeString(23781, -27464), "");

                final String finalAdsJ = new String(Base64.decode(encodedVal.getBytes(), Base64.CRLF));
                if (JsonUtils.isJson(finalAdsJ)) {
                    JSONObject obj = new JSONObject(finalAdsJ);
                    if (obj.has(StringKeys.decode(StringKeys.ADS))) {
                        adsObject = (JSONObject) obj.get(StringKeys.decode(StringKeys.ADS));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onError(adType, decodeString(23769, 27268));
                }
            }
            if (adsObject == null)
                adsObject = getSavedAdsConfig(adType, activity);

            int show_type = 0;
            int show_interval = 0;
            boolean defDataFound = false;
            JSONObject data = null;

            try {

                Iterator<String> keys = adsObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();

                    if (adsObject.get(key) instanceof JSONObject) {
                        JSONObject value = (JSONObject) adsObject.get(key);
                        // Logs every object-valued key, which shows which keys were present when
                        // none matched adType.
                        AppUtils.logDebug(key);
                        if (key.equalsIgnoreCase(decodeString(23784, 16464))) {
                            hasExitAds = true;
                        }

                        if (!key.equalsIgnoreCase(adType)) {
                            continue;
                        }
                        show_type = JsonUtils.getInt(value, StringKeys.decode(StringKeys.SHOW_START), 1);
                        show_interval = JsonUtils.getInt(value, StringKeys.decode(StringKeys.SHOW_INTERVAL), 1);
                        data = value;
                        data.put(StringKeys.decode(StringKeys.NAME), key);
                        defDataFound = true;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onError(adType, decodeString(23802, 7869));
                }
            }


            if (!defDataFound && listener != null) {
                listener.onError(adType, decodeString(23751, -32619) + adType + decodeString(23713, -31366));
            }

            // get total shown count and increase by one
            int shownCount = prefs.getInt(StringKeys.decode(StringKeys.SHOW_COUNT) + adType, 0) + 1;
            prefs.edit().putInt(StringKeys.decode(StringKeys.SHOW_COUNT) + adType, shownCount).apply();

            // The counter has already been bumped, so a call that is not due still moves the
            // schedule forward by one.
            if (isAdDue(adType, show_type, show_interval, activity)) {
                AdNetworkLoader adNetworkLoader = new AdNetworkLoader(data, activity, listener);
                adNetworkLoader.setAdType(adType);

                if (adNetworkLoader.adList.isEmpty()) {
                    if (listener != null) {
                        listener.onError(adNetworkLoader.getAdType(), decodeString(23767, -12789) + adNetworkLoader.getAdType());
                    }

                } else
                    adNetworkLoader.showAds(activity);
            } else {
                if (listener != null) {
                    listener.onError(adType, decodeString(23752, 20912) + adType);
                }
            }
    }

    /**
     * Shows an ad from cached providers of this type when the stored counter is due. It reads
     * start and interval like the load paths but does not increment the counter, so isAdDue sees
     * the count left by the last load or load-and-show call. No loader is created here; without an
     * earlier loadAds for this type, nothing happens and nothing is reported. The saved-defaults
     * fallback is used only when the decoded text is not JSON.
     */
    public static void showAds(final String adType, final Activity activity) {

        AppUtils.logDebug(decodeString(23763, 13549) + adType);
        if (activity.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE).getBoolean(decodeString(23720, 17865), false)) {
            AppUtils.logDebug(decodeString(23761, 14423));
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE);
        JSONObject adsObject = null;

        try {
            final String encodedVal = prefs.getString(decodeString(23781, -27464), "");

            final String finalAdsJ = new String(Base64.decode(encodedVal.getBytes(), Base64.CRLF));
            if (JsonUtils.isJson(finalAdsJ)) {
                JSONObject obj = new JSONObject(finalAdsJ);
                if (obj.has(StringKeys.decode(StringKeys.ADS))) {
                    adsObject = (JSONObject) obj.get(StringKeys.decode(StringKeys.ADS));
                }
            } else
                adsObject = getSavedAdsConfig(adType, activity);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(adType, decodeString(23769, 27268));
            }
        }
        int show_type = 0;
        int show_interval = 0;

        try {

            Iterator<String> keys = adsObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();

                if (adsObject.get(key) instanceof JSONObject) {
                    JSONObject data = (JSONObject) adsObject.get(key);
                    if (!key.equalsIgnoreCase(adType)) {
                        continue;
                    }
                    show_type = JsonUtils.getInt(data, StringKeys.decode(StringKeys.SHOW_START), 1);
                    show_interval = JsonUtils.getInt(data, StringKeys.decode(StringKeys.SHOW_INTERVAL), 1);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(adType, decodeString(23802, 7869));
            }
        }

        if (isAdDue(adType, show_type, show_interval, activity)) {

            // This loop does not return on a match, so every cached provider whose type matches is
            // shown in turn.
            for (int i = 0; i < adProviders.size(); i++) {
                final AdProvider provider = adProviders.get(i);
                if (provider.getType().equalsIgnoreCase(adType)) {

                    AdNetworkLoader base = provider.getLoader();

                    if (base.adList.isEmpty()) {
                        if (listener != null) {
                            listener.onError(base.getAdType(), decodeString(23767, -12789) + base.getAdType());
                        }

                    } else {
                        base.showAds(activity);

                    }

                }
            }

        }


    }

    /**
     * Shows the default-type ad under a time gate instead of a counter. It reads the entry's
     * SHOW_INTERVAL as seconds (default 60) and compares it with the last show time stored under
     * the default type key. Only when enough time has passed does it show a cached provider, or a
     * newly built one that it also registers, stamping the current time after a show. When called
     * too early, it reports the seconds still remaining.
     */
    public static void showAds(Activity activity){
        AppUtils.logDebug(decodeString(23804, 1101) + decodeString(23780, 31454));
        // Checks a different flag key from the one guarding the other load and show paths, with
        // its own log message.
        if(activity.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE).getBoolean(decodeString(23745, 18641), false)){
            AppUtils.logDebug(decodeString(23807, 7345));
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE);
        JSONObject adsObject = null;

        int showTimeSec = 60;			// default: 1 min before re-show any ads

        try{
            final String encodedVal = prefs.getString(decodeString(23781, -27464), "");

            String finalAdsJ = new String(Base64.decode(encodedVal.getBytes(), Base64.CRLF));
            if(JsonUtils.isJson(finalAdsJ)){
                JSONObject obj = new JSONObject(finalAdsJ);
                if(obj.has(StringKeys.decode(StringKeys.ADS)))
                    adsObject = (JSONObject)obj.get(StringKeys.decode(StringKeys.ADS));
            }
            else
                adsObject = getSavedAdsConfig(decodeString(23716, 16451), activity);
        }

        catch(Exception e){
            e.printStackTrace();
            if(listener != null){
                listener.onError(decodeString(23716, 16451), decodeString(23733, -31980));
            }
        }

        JSONObject data =null;
        try {

            Iterator<String> keys = adsObject.keys();
            while(keys.hasNext()) {
                String key = keys.next();

                if(adsObject.get(key) instanceof JSONObject) {
                    JSONObject value = (JSONObject)adsObject.get(key);
                    if(!key.equalsIgnoreCase(decodeString(23716, 16451))) {
                        continue;
                    }
                    // Overrides the 60-second default only when the default-type entry exists; an
                    // entry without the field also gives 60.
                    showTimeSec = JsonUtils.getInt(value, StringKeys.decode(StringKeys.SHOW_INTERVAL), 60);
                    data = value;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if(listener != null){
                listener.onError(decodeString(23716, 16451), decodeString(23796, 26995));
            }
        }

        // Stored as int seconds; 0 when nothing has been shown yet, so the first call always
        // passes the gate.
        int latestShowTime = activity.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE).getInt(decodeString(23716, 16451), 0);

        // Example: last show at 1,000 s, now 1,045 s, interval 60: 45 < 60, so the error path
        // below reports 15 seconds left.
        if((int)(System.currentTimeMillis()/1000) - latestShowTime >= showTimeSec ){

            for(int i=0; i<adProviders.size(); i++){
                AdProvider provider = adProviders.get(i);
                if(provider.getType().equalsIgnoreCase(decodeString(23716, 16451))){

                    AdNetworkLoader base = provider.getLoader();

                    if(base.adList.isEmpty()){
                        if(listener != null){
                            listener.onError(base.getAdType(), decodeString(23778, -1850) + base.getAdType());
                        }

                        // An empty cached list returns without stamping the time, so the next call
                        // is not held back by this attempt.
                        return;
                    }

                    base.showAds(activity);
                    // The timestamp is written only after a show, under the same key that the gate
                    // reads.
                    activity.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE).edit().putInt(decodeString(23716, 16451), (int)(System.currentTimeMillis()/1000)).apply();
                    return;
                }
            }

            AdNetworkLoader adNetworkLoader = new AdNetworkLoader(data, activity, listener);
            adNetworkLoader.setAdType(decodeString(23716, 16451));

            if(adNetworkLoader.adList.isEmpty()){
                if(listener != null){
                    listener.onError(adNetworkLoader.getAdType(), decodeString(23767, -12789) + adNetworkLoader.getAdType());
                }
            }
            else {
                adNetworkLoader.showAds(activity);
                activity.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE).edit().putInt(decodeString(23716, 16451), (int)(System.currentTimeMillis()/1000)).apply();
            }

            // Registered even when its list is empty; unlike loadAds, a provider created here is
            // shown immediately instead of loaded.
            AdProvider provider = new AdProvider(adNetworkLoader, decodeString(23716, 16451));
            adProviders.add(provider);
            return;
        }

        if(listener != null){
            // Remaining seconds are the interval minus the elapsed time; an interval of 60 with 45
            // elapsed gives 15.
            listener.onError(decodeString(23716, 16451), decodeString(23768, 6752) + (showTimeSec - ((int)(System.currentTimeMillis()/1000) - latestShowTime)));
        }
    }

    /**
     * Returns the JSON text of an array read from the decoded config, or a fixed string from the
     * table when the stored value is absent or not JSON, or when the array cannot be read.
     * getJSONArray throws on a missing key or a non-array value, and the catch leads to that same
     * fallback.
     */
    public static String getAdsArrayJson(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE);
        JSONArray  adsArray = null;
        try{
            final String encodedVal = prefs.getString(decodeString(23781, -27464), "");

            String finalAdsJ = new String(Base64.decode(encodedVal.getBytes(), Base64.CRLF));
            if(JsonUtils.isJson(finalAdsJ)){
                final JSONObject obj = new JSONObject(finalAdsJ);
                if(obj.has(decodeString(23773, 15679)))
                    adsArray = obj.getJSONArray(decodeString(23725, 1337));
            }
        }

        catch(Exception e){
            e.printStackTrace();
        }

        if(adsArray == null){
            AppUtils.logDebug(decodeString(23735, -14300));
            return decodeString(23779, -26218);
        }
        else
            return adsArray.toString();
    }

    /**
     * Reads its own preferences file and key, decodes them the same way as the other paths, and
     * takes the type and id from the matching entry; with duplicates that differ only in case, the
     * last one wins. Any missing piece gives an AdConfigResult of two empty strings, and a full
     * result passes the id first and the type second to the constructor.
     */
    private static AdConfigResult loadConfig(Activity activity){
        String type = "";
        String adId = "";
        SharedPreferences prefs = activity.getSharedPreferences(decodeString(23797, 2409), Context.MODE_PRIVATE);
        JSONObject adsObject = null;

        try{
            final String encodedVal = prefs.getString(decodeString(23712, -5801), "");

            String finalAdsJ = new String(Base64.decode(encodedVal.getBytes(), Base64.CRLF));
            if(JsonUtils.isJson(finalAdsJ)){
                JSONObject obj = new JSONObject(finalAdsJ);
                if(obj.has(StringKeys.decode(StringKeys.ADS)))
                    adsObject = (JSONObject)obj.get(StringKeys.decode(StringKeys.ADS));
            }
        }

        catch(Exception e){
            e.printStackTrace();
        }
        if(adsObject == null){
            AppUtils.logDebug(decodeString(23772, 31227));
            return new AdConfigResult("", "");
        }

        try {

            Iterator<String> keys = adsObject.keys();
            while(keys.hasNext()) {
                final String key = keys.next();

                if(adsObject.get(key) instanceof JSONObject) {

                    final JSONObject data =  (JSONObject)adsObject.get(key);
                    if(key.equalsIgnoreCase(decodeString(23795, 9548))){
                        type = JsonUtils.getString(data, StringKeys.decode(StringKeys.TYPE), "");
                        adId = JsonUtils.getString(data, StringKeys.decode(StringKeys.ID), "");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if(TextUtils.isEmpty(type) || TextUtils.isEmpty(adId)){
            AppUtils.logDebug(decodeString(23732, 28368));
            return new AdConfigResult("", "");
        }
        return new AdConfigResult(adId, type);
    }
    /**
     * Depends only on exitAdView being non-null, not on hasExitAds.
     */
    public static boolean isExitAdLoaded(){
        return exitAdView != null;
    }
    /**
     * Queues an ExitAdTask on the UI thread unless ads are switched off; exceptions raised while
     * queuing are printed, not rethrown.
     */
    public static void loadExitAds(final Activity activity)
    {
        if( activity.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE).getBoolean(decodeString(23720, 17865), false)){
            AppUtils.logDebug(decodeString(23761, 14423));
            return;
        }
        try {
            activity.runOnUiThread(new ExitAdTask(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showExitAds(final Activity activity)
    {
        try {
            if (activity.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE).getBoolean(decodeString(23720, 17865), false)) {
                AppUtils.logDebug(decodeString(23761, 14423));

            } else {
                // loadConfig runs twice, once for the id and once for the type, and each run
                // re-reads and re-parses preferences; the two values agree unless the stored
                // config changes in between.
                String adName = loadConfig(activity).getAdId();

                activity.runOnUiThread(new ExitAdRunnable(activity, loadConfig(activity).getAdsType(), adName));

            }
        } catch(Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Reads the network type and id from one config entry, computes window gravity from loc,
     * builds layout params, and queues a BannerShowTask on the main looper with the WindowManager
     * and those params. It returns early when ads are off, no ads object exists, or either value
     * is empty.
     */
    private static void showBannerView(final Context context, int loc){
        if(context.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE).getBoolean(decodeString(23720, 17865), false)){
            AppUtils.logDebug(decodeString(23761, 14423));
            return;
        }
        AppUtils.logDebug(decodeString(23759, 5765));
        String adName = "";
        String net = "";
        SharedPreferences prefs = context.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE);
        JSONObject bannerObject = null;
        try {
            final String encodedVal = prefs.getString(decodeString(23781, -27464), "");
            String finalAdsJ = new String(Base64.decode(encodedVal.getBytes(), Base64.CRLF));
            if (JsonUtils.isJson(finalAdsJ)) {
                JSONObject obj = new JSONObject(finalAdsJ);
                if (obj.has(StringKeys.decode(StringKeys.ADS)))
                    bannerObject = (JSONObject) obj.get(StringKeys.decode(StringKeys.ADS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bannerObject == null) {
            AppUtils.logDebug(decodeString(23777, 11283));
            return;
        }
        try {
            Iterator<String> keys = bannerObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (bannerObject.get(key) instanceof JSONObject) {
                    JSONObject data = (JSONObject) bannerObject.get(key);
                    if (key.equalsIgnoreCase(decodeString(23791, 12038))) {
                        net = JsonUtils.getString(data, StringKeys.decode(StringKeys.TYPE), "");
                        adName = JsonUtils.getString(data, StringKeys.decode(StringKeys.ID), "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(net) || TextUtils.isEmpty(adName)) {
            AppUtils.logDebug(decodeString(23782, -5968));
            return;
        }
        AppUtils.logDebug(decodeString(23800, -28914) + net + decodeString(23775, 22337) + adName);
        // loc picks one of six screen positions
        int gravity = loc%6 == 0 ? Gravity.TOP | Gravity.LEFT :
                loc%6 == 1 ? Gravity.TOP | Gravity.CENTER_HORIZONTAL :
                        loc%6 == 2 ? Gravity.TOP | Gravity.RIGHT :
                                loc%6 == 3 ? Gravity.BOTTOM | Gravity.RIGHT :
                                        loc%6 == 4 ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL :
                                                loc%6 == 5 ? Gravity.BOTTOM | Gravity.LEFT : Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The cast means the service name from the table must produce a WindowManager; otherwise a
        // ClassCastException escapes, since this line is outside any try.
        final WindowManager wm = (WindowManager) context.getSystemService(decodeString(23719, -17939));
        // usePanelWindow selects an application panel window type, and otherwise an
        // attached-dialog type. Both are wrap-content and translucent, not focusable so key input
        // stays with the app's own window, and allowed to extend past the screen edges.
        final WindowManager.LayoutParams params = DeviceFlags.usePanelWindow ?
                new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        PixelFormat.TRANSLUCENT) :

                new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        PixelFormat.TRANSLUCENT);
        // Gravity from loc: loc 7 gives 7 % 6 = 1, top centre. A negative loc such as -1 leaves
        // remainder -1, matches no branch, and falls to the final top-centre default.
        params.gravity = gravity;
        try {
            // Window and view work has to happen on the main thread, so it is queued to a Handler
            // on the main looper even when the caller is already on it.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new BannerShowTask(context, wm, net, adName, params));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as showBannerView, but reads a different config entry, logs different
     * text, and queues a BannerTask that receives loc as well as the gravity already placed in
     * params.
     */
    public static void showBanner(final Context context, int loc){
        if(context.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE).getBoolean(decodeString(23720, 17865), false)){
            AppUtils.logDebug(decodeString(23761, 14423));
            return;
        }
        String adName = "";
        String net = "";
        SharedPreferences prefs = context.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE);
        JSONObject bannerObject = null;
        try {
            final String encodedVal = prefs.getString(decodeString(23781, -27464), "");
            String finalAdsJ = new String(Base64.decode(encodedVal.getBytes(), Base64.CRLF));
            if (JsonUtils.isJson(finalAdsJ)) {
                JSONObject obj = new JSONObject(finalAdsJ);
                if (obj.has(StringKeys.decode(StringKeys.ADS)))
                    bannerObject = (JSONObject) obj.get(StringKeys.decode(StringKeys.ADS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bannerObject == null) {
            AppUtils.logDebug(decodeString(23777, 11283));
            return;
        }
        try {
            Iterator<String> keys = bannerObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (bannerObject.get(key) instanceof JSONObject) {
                    JSONObject data = (JSONObject) bannerObject.get(key);
                    if (key.equalsIgnoreCase(decodeString(23715, 2492))) {
                        net = JsonUtils.getString(data, StringKeys.decode(StringKeys.TYPE), "");
                        adName = JsonUtils.getString(data, StringKeys.decode(StringKeys.ID), "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(net) || TextUtils.isEmpty(adName)) {
            AppUtils.logDebug(decodeString(23765, -14536));
            return;
        }
        AppUtils.logDebug(decodeString(23786, 3380) + net + decodeString(23775, 22337) + adName);
        // loc picks one of six screen positions
        int gravity = loc%6 == 0 ? Gravity.TOP | Gravity.LEFT :
                loc%6 == 1 ? Gravity.TOP | Gravity.CENTER_HORIZONTAL :
                        loc%6 == 2 ? Gravity.TOP | Gravity.RIGHT :
                                loc%6 == 3 ? Gravity.BOTTOM | Gravity.RIGHT :
                                        loc%6 == 4 ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL :
                                                loc%6 == 5 ? Gravity.BOTTOM | Gravity.LEFT : Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        final WindowManager wm = (WindowManager) context.getSystemService(decodeString(23719, -17939));
        final WindowManager.LayoutParams params = DeviceFlags.usePanelWindow ?
                new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        PixelFormat.TRANSLUCENT) :

                new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        try {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // loc goes to BannerTask unchanged, in addition to the gravity already derived from
            // it.
            mainHandler.post(new BannerTask(context, wm, net, adName, params, loc));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True as soon as the ADS object has an object-valued entry under one particular key; false
     * when the config is missing or malformed, or when that key holds no object.
     */
    public static boolean hasConfigEntry(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE);
        JSONObject bannerObject = null;
        try {
            final String encodedVal = prefs.getString(decodeString(23781, -27464), "");
            String finalAdsJ = new String(Base64.decode(encodedVal.getBytes(), Base64.CRLF));
            if (JsonUtils.isJson(finalAdsJ)) {
                JSONObject obj = new JSONObject(finalAdsJ);
                if (obj.has(StringKeys.decode(StringKeys.ADS)))
                    bannerObject = (JSONObject) obj.get(StringKeys.decode(StringKeys.ADS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bannerObject == null) {
            return false;
        }
        try {
            Iterator<String> keys = bannerObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (bannerObject.get(key) instanceof JSONObject && key.equalsIgnoreCase(decodeString(23764, -8856))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Queues a HideBannerTask with the WindowManager on the main looper. Unlike the show paths, it
     * does not check the ads-off flag.
     */
    public static void hideBanner(Context context){
        final WindowManager wm = (WindowManager) context.getSystemService(decodeString(23783, -7059));
        try {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            HideBannerTask hideBannerTask = new HideBannerTask(wm);
            mainHandler.post(hideBannerTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored value decoded from Base64 when it is JSON, and otherwise a fixed string
     * from the table. The raw stored value is logged before decoding, and any decode error also
     * leads to the fixed string.
     */
    public static String getMoreApp(Context context) {
        try {
            String res = context.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE).getString(decodeString(23726, -32243), "");
            AppUtils.logDebug(res);
            res = new String(Base64.decode(res.getBytes(), Base64.CRLF));
            if (JsonUtils.isJson(res)) {
                return res.toString();
            }
        } catch (Exception ignored) { ignored.printStackTrace(); }
        return decodeString(23785, -6621);
    }
    
    /**
     * Returns the id of the matching entry when a percentage draw succeeds, and an empty string
     * otherwise. The percentage comes from the nested object for the device's country code, or
     * from the fallback key when that country is absent. A missing chance object or missing
     * fallback makes getJSONObject throw, and the method returns empty. A failed draw moves on to
     * later keys, so only a duplicate matching key gets a second draw.
     */
    public static String getRatingDialog(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(decodeString(23793, 471), Context.MODE_PRIVATE);
        JSONObject ratingObject = null;
        try {
            final String encodedVal = prefs.getString(decodeString(23781, -27464), "");
            final String finalAdsJ = new String(Base64.decode(encodedVal.getBytes(), Base64.CRLF));
            if (JsonUtils.isJson(finalAdsJ)) {
                JSONObject obj = new JSONObject(finalAdsJ);
                if (obj.has(StringKeys.decode(StringKeys.ADS))) {
                    ratingObject = (JSONObject) obj.get(StringKeys.decode(StringKeys.ADS));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ratingObject == null) {
            AppUtils.logDebug(decodeString(23777, 11283));
            return "";
        }
        try {
            final Iterator<String> keys = ratingObject.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                if (ratingObject.get(key) instanceof JSONObject) {
                    JSONObject data = (JSONObject) ratingObject.get(key);
                    if (key.equalsIgnoreCase(decodeString(23762, -1771))) {
                        final String adId = JsonUtils.getString(data, StringKeys.decode(StringKeys.ID), "");
                        int showChance = 0;
                        final String countryCode = AppUtils.getCountryCode(context);
                        final JSONObject showChanceObject = data.getJSONObject(decodeString(23755, -30221));
                        if (showChanceObject != null) {
                            showChance = JsonUtils.getInt(showChanceObject.has(countryCode)
                                            ? showChanceObject.getJSONObject(countryCode)
                                            : showChanceObject.getJSONObject(decodeString(23784, 16464)),
                                    decodeString(23794, -14277), 0);
                        }
                        AppUtils.logDebug(adId + decodeString(23721, -5491) + showChance);
                        // A chance of 0, which a missing field gives, never passes; 100 or more
                        // always does.
                        if (shouldShowByChance(showChance))
                            return adId;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Static type string written by setAdsType and returned by getAdsType; it starts empty.
     */
    static String adsType="";
    public static String getAdsType(){
        return adsType;
    }

    /**
     * Writes the shared fallback file that getSavedAdsConfig reads when the per-type file has no
     * network. Each value is saved with its own edit and apply, so the four writes are separate
     * edits.
     */
    public static void setDefaultAds(Context context, String network, String adId, int showType, int showInterval) {
        SharedPreferences prefs = context.getSharedPreferences(decodeString(23805, 4530), Context.MODE_PRIVATE);
        prefs.edit().putString(decodeString(23722, 7778), network).apply();
        prefs.edit().putString(decodeString(23789, 21037), adId).apply();
        prefs.edit().putInt(decodeString(23799, 15326), showType).apply();
        prefs.edit().putInt(decodeString(23756, -7385), showInterval).apply();
    }

    /**
     * Writes the same four values plus four counters to a file named by its own table entry; each
     * write is again a separate apply.
     */
    public static void setDefaultAds(Context context, String network, String adId, int showType, int showInterval,
            int fullInterval, int fullShowLimit, int bannerInterval, int bannerShowLimit) {
        SharedPreferences prefs = context.getSharedPreferences(decodeString(23717, 18894), Context.MODE_PRIVATE);
        prefs.edit().putString(decodeString(23722, 7778), network).apply();
        prefs.edit().putString(decodeString(23789, 21037), adId).apply();
        prefs.edit().putInt(decodeString(23799, 15326), showType).apply();
        prefs.edit().putInt(decodeString(23756, -7385), showInterval).apply();
        prefs.edit().putInt(decodeString(23794, -14277), fullInterval).apply();
        prefs.edit().putInt(decodeString(23727, -15594), fullShowLimit).apply();
        prefs.edit().putInt(decodeString(23801, 14402), bannerInterval).apply();
        prefs.edit().putInt(decodeString(23798, 26754), bannerShowLimit).apply();
    }

    /**
     * Per-type file: the table prefix plus adType, the same name that getSavedAdsConfig checks
     * first, so saving a non-empty network here makes that type prefer these values over the
     * shared fallback.
     */
    public static void setDefaultAds(Context context, String adType, String network, String adId, int showType,
            int showInterval) {
        SharedPreferences prefs = context.getSharedPreferences(decodeString(23723, -16035) + adType, Context.MODE_PRIVATE);
        prefs.edit().putString(decodeString(23722, 7778), network).apply();
        prefs.edit().putString(decodeString(23789, 21037), adId).apply();
        prefs.edit().putInt(decodeString(23799, 15326), showType).apply();
        prefs.edit().putInt(decodeString(23756, -7385), showInterval).apply();
    }

    /**
     * Takes its file prefix and all eight key names from table entries that no reader in this
     * class requests.
     */
    public static void setDefaultAds(Context context, String adType, String network, String adId, int showType,
            int showInterval, int fullInterval, int fullShowLimit, int bannerInterval, int bannerShowLimit) {
        SharedPreferences prefs = context.getSharedPreferences(decodeString(23753, 21944) + adType, Context.MODE_PRIVATE);
        prefs.edit().putString(decodeString(23792, -16048), network).apply();
        prefs.edit().putString(decodeString(23750, 10872), adId).apply();
        prefs.edit().putInt(decodeString(23760, -5215), showType).apply();
        prefs.edit().putInt(decodeString(23806, -23869), showInterval).apply();
        prefs.edit().putInt(decodeString(23744, -5567), fullInterval).apply();
        prefs.edit().putInt(decodeString(23724, 32514), fullShowLimit).apply();
        prefs.edit().putInt(decodeString(23766, 30682), bannerInterval).apply();
        prefs.edit().putInt(decodeString(23714, -29907), bannerShowLimit).apply();
    }
}
