/*
 * Navigation arguments for the see-all screen, carrying a single Type. fromBundle rebuilds them
 * from a Bundle. It falls back to ASPECT when the "type" key is absent and rejects a key that is
 * present but null. The no-argument constructor uses the same ASPECT default.
 */
package home.you.seeall;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import hint.horoscope.model.you.Type;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class SeeAllFragmentArgs implements NavArgs {
    public final Type type;

    public SeeAllFragmentArgs() {
        this(Type.ASPECT);
    }

    public static final SeeAllFragmentArgs fromBundle(Bundle bundle) {
        Type type;
        // The class loader is set before reading, so a Parcelable or Serializable Type stored in
        // the bundle can be restored.
        bundle.setClassLoader(SeeAllFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("type")) {
            type = Type.ASPECT;
        } else {
            // Rejects a Type class that cannot be stored in a Bundle. When the check passes, the
            // raw value is cast straight to Type.
            if (Parcelable.class.isAssignableFrom(Type.class) || Serializable.class.isAssignableFrom(Type.class)) {
                type = (Type) bundle.get("type");
                // A key that is present with a null value is an error, unlike a missing key, which
                // takes the default.
                if (type == null) {
                    throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(Type.class.getName() +
                        " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return new SeeAllFragmentArgs(type);
    }

    public SeeAllFragmentArgs(Type type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two instances are equal when they carry equal types, and a null type is handled.
        return (obj instanceof SeeAllFragmentArgs) && Intrinsics.areEqual(this.type, ((SeeAllFragmentArgs) obj).type);
    }

    @Override
    public int hashCode() {
        Type type = this.type;
        if (type != null) {
            return type.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SeeAllFragmentArgs(type=");
        builder.append(this.type);
        builder.append(")");
        return builder.toString();
    }
}
