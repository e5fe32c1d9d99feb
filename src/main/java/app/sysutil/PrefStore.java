package app.sysutil;

import android.content.SharedPreferences;

public class PrefStore {

    private final SharedPreferences prefs;

    PrefStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getString2(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public Editor getEditor() {
        return new Editor(prefs.edit());
    }

    public static class Editor {

        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor putInt(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public Editor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public void save() {
            editor.apply();
        }
    }
}
