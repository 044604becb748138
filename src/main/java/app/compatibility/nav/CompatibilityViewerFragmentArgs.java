/*
 * Holds the single required CompatibilityViewerParams navigation argument and compares instances
 * by value. fromBundle checks three things in order: the "params" key is present, the params type
 * is Parcelable or Serializable, and the stored value is non-null. It throws if any check fails.
 * The constructor also rejects null, so every instance holds non-null params. equals, hashCode and
 * toString all depend only on params.
 */
package app.compatibility.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import hint.horoscope.astrology.ui.home.compatibility.viewer.CompatibilityViewerParams;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

//this is a class that provides param for Compatibility

public final class CompatibilityViewerFragmentArgs implements NavArgs {
    public final CompatibilityViewerParams params;

    public static final CompatibilityViewerFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Setting the class loader lets the bundle rebuild the app's own Parcelable or
        // Serializable class when it is read.
        bundle.setClassLoader(CompatibilityViewerFragmentArgs.class.getClassLoader());
        CompatibilityViewerParams params;
        if (bundle.containsKey("params")) {
            // This is a check on the declared type, not on the bundle's contents. If
            // CompatibilityViewerParams implemented neither interface, every call would throw
            // UnsupportedOperationException.
            if (!Parcelable.class.isAssignableFrom(CompatibilityViewerParams.class) && !Serializable.class.isAssignableFrom(CompatibilityViewerParams.class)) {
                throw new UnsupportedOperationException(CompatibilityViewerParams.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }

            // The cast throws ClassCastException if a value of another type is stored under
            // "params".
            params = (CompatibilityViewerParams) bundle.get("params");
            // A key that is present but holds null throws IllegalArgumentException. A missing key
            // throws the same exception type below, because the argument has no default.
            if (params == null) {
                throw new IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue");
        }

        return new CompatibilityViewerFragmentArgs(params);
    }

    public CompatibilityViewerFragmentArgs(CompatibilityViewerParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        this.params = params;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once. Otherwise, other must be this class and its params
        // must match under Intrinsics.areEqual, which is null-safe.
        if (this != other) {
            if (other instanceof CompatibilityViewerFragmentArgs) {
                CompatibilityViewerFragmentArgs that = (CompatibilityViewerFragmentArgs) other;
                if (Intrinsics.areEqual(this.params, that.params)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        CompatibilityViewerParams value = this.params;
        // The constructor rejects null, so the hash is always params.hashCode(), which keeps it
        // consistent with equals.
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CompatibilityViewerFragmentArgs(");
        sb.append("params=");
        // The output looks like "CompatibilityViewerFragmentArgs(params=" followed by
        // params.toString() and ")".
        sb.append(this.params);
        sb.append(")");
        return sb.toString();
    }
}
