/*
 * Carries two navigation arguments, a graph resource id and a nested Bundle, and converts them to
 * and from a Bundle under the keys "navGraph" and "bundle". fromBundle checks both keys and
 * rebuilds the object, and toBundle writes them back, so a round trip keeps the same values.
 * equals, hashCode and toString treat the two fields as a value.
 */
package app.ui.container;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;


public final class ContainerActivityArgs implements NavArgs {
    public final int navGraph;
    public final Bundle bundle;

    public static final ContainerActivityArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Sets the class loader before reading so that the nested Bundle stored under "bundle" is
        // read with this app's classes.
        bundle.setClassLoader(ContainerActivityArgs.class.getClassLoader());
        // Both keys are required and have no default, so a missing key throws
        // IllegalArgumentException instead of falling back to 0 or null.
        if (!bundle.containsKey("navGraph")) {
            throw new IllegalArgumentException("Required argument \"navGraph\" is missing and does not have an android:defaultValue");
        }
        int navGraph = bundle.getInt("navGraph");
        if (!bundle.containsKey("bundle")) {
            throw new IllegalArgumentException("Required argument \"bundle\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(Bundle.class) || Serializable.class.isAssignableFrom(Bundle.class)) {
            // Bundle implements Parcelable, so this branch is the one taken. containsKey only
            // proves that the key exists, so a stored null still yields a null bundle field.
            return new ContainerActivityArgs(navGraph, (Bundle) bundle.get("bundle"));
        } else {
            throw new UnsupportedOperationException(Bundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
    }

    public ContainerActivityArgs(int navGraph, Bundle bundle) {
        this.navGraph = navGraph;
        this.bundle = bundle;
    }

    public final Bundle toBundle() {
        Bundle result = new Bundle();
        result.putInt("navGraph", this.navGraph);
        if (Parcelable.class.isAssignableFrom(Bundle.class)) {
            result.putParcelable("bundle", this.bundle);
        } else if (Serializable.class.isAssignableFrom(Bundle.class)) {
            result.putSerializable("bundle", (Serializable) (Object) this.bundle);
        } else {
            throw new UnsupportedOperationException(Bundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ContainerActivityArgs) {
                ContainerActivityArgs containerActivityArgs = (ContainerActivityArgs) obj;
                // Intrinsics.areEqual is a null-safe equals, so two instances with the same
                // navGraph and both bundles null are equal.
                if (this.navGraph == containerActivityArgs.navGraph && Intrinsics.areEqual(this.bundle, containerActivityArgs.bundle)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is navGraph * 31 plus the bundle's hash, or 0 for a null bundle; for example,
        // navGraph 2 with a null bundle gives 62.
        int result = this.navGraph * 31;
        Bundle bundle = this.bundle;
        return result + (bundle != null ? bundle.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ContainerActivityArgs(navGraph=");
        builder.append(this.navGraph);
        builder.append(", bundle=");
        builder.append(this.bundle);
        builder.append(")");
        return builder.toString();
    }
}
