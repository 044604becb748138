/*
 * Models a reading of one palm zone as one of two kinds: a Shape, which pairs a PalmShape with its
 * description, or a Line, which pairs a PalmLineType and a numeric id with its description. The
 * base class has no fields of its own and exists so that both kinds can be handled as one
 * Serializable type.
 */
package hint.horoscope.model.you.palmistry;

import androidx.annotation.Keep;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

@Keep
public abstract class PalmZone implements Serializable {

    /**
     * The private constructor means outside code cannot add subclasses; the nested classes reach
     * it through the marker constructor below.
     */
    private PalmZone() {
    }

    /**
     * The marker argument is ignored and both subclasses pass null; it only makes this constructor
     * signature different from the private one.
     */
    public PalmZone(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Shape extends PalmZone {
        private final PalmZoneDescription description;
        private final PalmShape shape;

        /**
         * Both arguments are required, and a null shape or description throws at construction.
         */
        public Shape(PalmShape palmShape, PalmZoneDescription palmZoneDescription) {
            super((DefaultConstructorMarker) null);
            Intrinsics.checkNotNullParameter(palmShape, "shape");
            Intrinsics.checkNotNullParameter(palmZoneDescription, "description");
            this.shape = palmShape;
            this.description = palmZoneDescription;
        }

        public final PalmZoneDescription getDescription() {
            return this.description;
        }

        public final PalmShape getShape() {
            return this.shape;
        }
    }

    public static final class Line extends PalmZone {
        private final PalmZoneDescription description;
        private final int id;
        private final PalmLineType type;

        /**
         * The type and description must not be null; id is a plain int and is stored without any
         * check.
         */
        public Line(PalmLineType palmLineType, int id, PalmZoneDescription palmZoneDescription) {
            super((DefaultConstructorMarker) null);
            Intrinsics.checkNotNullParameter(palmLineType, "type");
            Intrinsics.checkNotNullParameter(palmZoneDescription, "description");
            this.type = palmLineType;
            this.id = id;
            this.description = palmZoneDescription;
        }

        public final PalmZoneDescription getDescription() {
            return this.description;
        }

        public final int getId() {
            return this.id;
        }

        public final PalmLineType getType() {
            return this.type;
        }
    }
}
