/*
 * Static helpers that tolerate null: equality, hashing, a check that every argument is null, and
 * two checks over collections of messages.
 */
package io.smooch.core.utils;

import io.smooch.core.Message;
import io.smooch.core.MessageType;

import java.util.Collection;

import n.c.a.i0.h_2;

public final class JavaUtils
{
    /**
     * A null or empty collection counts as passing and returns true.
     */
    public static <T> boolean all(Collection<T> collection, h_2<T> predicate) {
        if (collection == null || collection.isEmpty())
        {
            return true;
        }
        for (T message: collection) {
            if (!MessageType.TEXT.getValue().equals(((Message) message).getType()))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * As above, a null or empty collection returns true.
     */
    public static <T> boolean map(Collection<T> collection, h_2<T> predicate) {
        if (collection == null || collection.isEmpty())
        {
            return true;
        }
        for (T message: collection) {
            if (!MessageType.TEXT.getValue().equals(((Message) message).getType()))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * A null array returns true. Otherwise nulls are counted and compared with the length, so an
     * empty array also returns true, while (null, "a") gives 1 of 2 and returns false.
     */
    public static boolean allNull(Object... array) {
        if (array == null)
        {
            return true;
        }
        else
        {
            int nullCount = 0;
            for (Object o : array) {
                nullCount += o == null ? 1 : 0;
            }

            return nullCount == array.length;
        }
    }

    public static boolean equals(Object obj1, Object obj2) {
        // The identity test covers two nulls; a null first argument with a non-null second returns
        // false without calling equals.
        return obj1 == obj2 || obj1 != null && obj1.equals(obj2);
    }

    /**
     * A null array returns 0 and an empty array returns 1. For elements a and null, the result
     * goes 1, then 31 + hash(a), then 31 * (31 + hash(a)) + 0.
     */
    public static int hash(Object... objects) {
        if (objects == null) {
            return 0;
        } else {
            int result = 1;
            Object[] elements = objects;
            int length = objects.length;

            for(int index = 0; index < length; ++index) {
                Object element = elements[index];
                int elementHash = element == null ? 0 : element.hashCode();
                // Integer overflow wraps silently, which is acceptable for a hash code.
                result = 31 * result + elementHash;
            }

            return result;
        }
    }
}
