/*
 * Keeps the keyboard height in a key-value store under KEYBOARD_HEIGHT_KEY. Saves only ever raise
 * the stored value, and reads return 0 when nothing is stored.
 */
package app.ui.layout;

import app.settings.KeyValueStore;

import kotlin.jvm.internal.Intrinsics;

public final class KeyboardHeightRepository implements KeyboardHeightStore {

    public final KeyValueStore preferences;

    // Only keeps the largest height seen so far
    @Override
    public void saveKeyboardHeight(int keyboardHeight) {
        // An equal or smaller height is ignored. For example, with 800 stored, saving 750 keeps
        // 800 and saving 900 writes 900.
        if (this.getKeyboardHeight() < keyboardHeight) {
            this.preferences.putInt("KEYBOARD_HEIGHT_KEY", keyboardHeight);
        }

    }

    @Override
    public int getKeyboardHeight() {
        Integer val = this.preferences.getInt("KEYBOARD_HEIGHT_KEY", null);
        return val != null ? val : 0;
    }

    public KeyboardHeightRepository(KeyValueStore kvr) {
        Intrinsics.checkNotNullParameter(kvr, "kvr");
        this.preferences = kvr;
    }

}
