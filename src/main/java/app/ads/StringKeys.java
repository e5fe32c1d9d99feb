package app.ads;

// The config's key names and the ad networks' names, kept out of the source as AdConfig's strings are
final class StringKeys {

    static final int ADS = 0;
    static final int BANNER = 1;
    static final int ID = 2;
    static final int NAME = 3;
    static final int TYPE = 4;
    static final int SHOW_COUNT = 5;
    static final int SHOW_START = 6;
    static final int SHOW_INTERVAL = 7;
    static final int NETWORK_ADMOB = 8;
    static final int NETWORK_FACEBOOK = 9;
    static final int NETWORK_IGNORED = 10;
    // the list of an ad type's units, each a network (TYPE) and an id (ID)
    static final int UNITS = 11;

    // The encoded table, one entry per constant; like AdConfig's string table, it is not part of this tree
    private static final String[] TABLE = {};

    static String decode(int key) {
        return TABLE[key];
    }
}
