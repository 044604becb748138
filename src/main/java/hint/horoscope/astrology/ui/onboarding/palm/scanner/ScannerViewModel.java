/*
 * Drives a timed palm scan: a ValueAnimator counts from 0 to 100 over nine seconds as soon as the
 * view model is constructed, publishing each value through scanProgress. When the animation ends,
 * the current palmSide picks which one-shot Event is emitted, leftScanDone or rightScanDone, and
 * scanActive is cleared. Each LiveData field is the same object as its MutableLiveData partner,
 * typed read-only; palmSide starts at LEFT and scanCompleted at false. isScanWindowOpen combines
 * scanActive with a 300 ms interval after startTime.
 */
package hint.horoscope.astrology.ui.onboarding.palm.scanner;

import android.animation.Animator;
import android.animation.ValueAnimator;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import hint.horoscope.astrology.ui.main.BaseViewModel;

import kotlin.Unit;

import app.livedata.event.Event;

public final class ScannerViewModel extends BaseViewModel {

    public enum PalmSide {
        LEFT,
        RIGHT
    }

    public final ValueAnimator animator;

    public final MutableLiveData<Float> scanProgressData = new MutableLiveData<>();
    public final LiveData<Float> scanProgress = scanProgressData;

    public final MutableLiveData<Boolean> scanCompletedData = new MutableLiveData<>();
    public final LiveData<Boolean> scanCompleted = scanCompletedData;

    public final MutableLiveData<PalmSide> palmSideData = new MutableLiveData<>();
    public final LiveData<PalmSide> palmSide = palmSideData;

    public final MutableLiveData<Event<Unit>> rightScanDoneData = new MutableLiveData<>();
    public final LiveData<Event<Unit>> rightScanDone = rightScanDoneData;

    public final MutableLiveData<Event<Unit>> leftScanDoneData = new MutableLiveData<>();
    public final LiveData<Event<Unit>> leftScanDone = leftScanDoneData;

    /**
     * Starts true and is set false only when the animation ends on a known side; nothing here sets
     * it back to true.
     */
    public boolean scanActive = true;

    public long startTime;
    /**
     * True while fewer than 300 ms have passed since startTime and the scan is still active;
     * startTime defaults to 0, so until it is set the time clause is false for any current clock
     * reading.
     */
    public final boolean isScanWindowOpen() {
        return startTime + 300 > System.currentTimeMillis() && scanActive;
    }

    public ScannerViewModel() {
        // Values run from 0f to 100f, so progress reads as a percentage; for example, 4.5 s into
        // the 9 s run the default accelerate-decelerate interpolator gives exactly 50.
        animator = ValueAnimator.ofFloat(0f, 100f);
        palmSideData.setValue(PalmSide.LEFT);
        scanCompletedData.setValue(false);
        animator.setDuration(9000L);
        // setValue must run on the main thread, so this relies on the animator delivering updates
        // there, which holds when the view model is built on the main thread.
        animator.addUpdateListener(animation -> scanProgressData.setValue((Float) animation.getAnimatedValue()));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // The side is read at the end, not at start, so changing palmSide during the run
                // decides which event fires; a null side emits nothing and leaves scanActive true.
                final PalmSide side = palmSide.getValue();
                if (side != null) {
                    switch (side) {
                        case LEFT:
                            scanActive = false;
                            // LEFT delivers through setValue at once; RIGHT below uses postValue,
                            // which queues the event for the main thread instead.
                            leftScanDoneData.setValue(new Event<>(Unit.INSTANCE));
                            break;
                        case RIGHT:
                            scanActive = false;
                            rightScanDoneData.postValue(new Event<>(Unit.INSTANCE));
                            break;
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

        });
        // Starting here means progress begins when the view model is created, before any observer
        // subscribes; LiveData still gives late observers the latest value.
        animator.start();
    }

}
