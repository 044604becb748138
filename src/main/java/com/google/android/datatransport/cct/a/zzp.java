/*
 * Abstract type with two abstract accessors, the second returning a constant of the nested enum.
 */
package com.google.android.datatransport.cct.a;

import k.h.a.b.h.b.a;

public abstract class zzp {
    public enum zzb {
        UNKNOWN(0),
        ANDROID_FIREBASE(23);

        zzb(int code) {
        }
    }

    public abstract a a();

    public abstract zzb b();
}
