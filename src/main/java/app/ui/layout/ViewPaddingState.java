/*
 * Immutable snapshot of six padding values, both absolute (left, right) and relative (start, end).
 * It gives value-based equality, hashing and text. InsetsListener passes one to its callback on
 * every insets pass.
 */
package app.ui.layout;

public final class ViewPaddingState {

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    /**
     * Kept alongside left and right because start and end swap sides in right-to-left layouts.
     */
    public final int start;
    public final int end;

    public ViewPaddingState(int left, int top, int right, int bottom, int start, int end) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once. Otherwise the other object must be this class and
        // all six fields must match.
        return this != other
                ? other instanceof ViewPaddingState &&
                this.left == ((ViewPaddingState) other).left &&
                this.top == ((ViewPaddingState) other).top &&
                this.right == ((ViewPaddingState) other).right &&
                this.bottom == ((ViewPaddingState) other).bottom &&
                this.start == ((ViewPaddingState) other).start &&
                this.end == ((ViewPaddingState) other).end
                : true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declared order with multiplier 31, and overflow simply wraps. For
        // example, end = 8 with the rest zero gives 8, and left = 1 alone gives 31^5 = 28629151.
        return ((((this.left * 31
                + this.top) * 31
                + this.right) * 31
                + this.bottom) * 31
                + this.start) * 31
                + this.end;
    }

    @Override
    public String toString() {
        return "ViewPaddingState(left=" + this.left +
                ", top=" + this.top +
                ", right=" + this.right +
                ", bottom=" + this.bottom + ", " +
                "start=" + this.start +
                ", end=" + this.end + ")";
    }
}
