/*
 * One-method callback that hands a single boolean flag to its implementer.
 */
package app.ui.onboarding;

public interface BooleanCallback {
    void onFlag(boolean z);
}
