/*
 * Holds the inputs for a compatibility calculation: an input stream and an ordered pair of zodiac
 * signs, both of which the constructor requires to be non-null. Like a Kotlin data class, it
 * provides equality, hashing and a readable string built from both fields.
 */
package app.compatibility;

import hint.horoscope.model.zodiac.ZodiacSign;

import java.io.InputStream;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CompatibilityCalculationInput {
    public final InputStream inputStream;
    public final Pair<ZodiacSign, ZodiacSign> signs;

    public CompatibilityCalculationInput(InputStream inputStream, Pair<? extends ZodiacSign, ? extends ZodiacSign> signs) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        Intrinsics.checkNotNullParameter(signs, "signs");
        this.inputStream = inputStream;
        // The cast only narrows the wildcard type, and the same pair object is stored.
        this.signs = (Pair<ZodiacSign, ZodiacSign>) signs;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CompatibilityCalculationInput) {
                CompatibilityCalculationInput compatibilityCalculationInput = (CompatibilityCalculationInput) o;
                // InputStream does not override equals, so two inputs are equal only when they
                // share the very same stream object and their sign pairs match element by element.
                // (A, B) and (B, A) are therefore not equal.
                if (Intrinsics.areEqual(this.inputStream, compatibilityCalculationInput.inputStream) && Intrinsics.areEqual(this.signs, compatibilityCalculationInput.signs)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        InputStream inputStream = this.inputStream;
        int value = inputStream != null ? inputStream.hashCode() : 0;

        Pair<ZodiacSign, ZodiacSign> pair = this.signs;
        // Combines the hashes as stream hash × 31 + pair hash, over the same two fields that
        // equals compares.
        return value * 31 + (pair != null ? pair.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CompatibilityCalculationInput(inputStream=");
        // Appending the stream prints its own toString, not its content, so nothing is read from
        // the stream.
        sb.append(this.inputStream);
        sb.append(", signs=");
        sb.append(this.signs);
        sb.append(")");
        return sb.toString();
    }
}
