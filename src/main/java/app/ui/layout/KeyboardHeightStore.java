/*
 * Contract for saving and reading a stored keyboard height as an int.
 */
package app.ui.layout;

public interface KeyboardHeightStore {

    void saveKeyboardHeight(int keyboardHeight);

    int getKeyboardHeight();

}
