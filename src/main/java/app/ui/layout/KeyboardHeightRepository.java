package app.ui.layout;

import app.main.shared.storage.KeyValueStore;

import p.k.b.g;

public final class KeyboardHeightRepository implements KeyboardHeightStore {

    public final KeyValueStore preferences;

    // Only keeps the largest height seen so far
    @Override
    public void saveKeyboardHeight(int keyboardHeight) {
        if (this.getKeyboardHeight() < keyboardHeight) {
            this.preferences.putInt("KEYBOARD_HEIGHT_KEY", keyboardHeight);
        }

    }

    @Override
    public int getKeyboardHeight() {
        Integer val = this.preferences.getInt("KEYBOARD_HEIGHT_KEY", null);
        return val != null ? (Integer) val : 0;
    }

    public KeyboardHeightRepository(KeyValueStore kvr) {
        g.f(kvr, "kvr");
        this.preferences = kvr;
    }

}
