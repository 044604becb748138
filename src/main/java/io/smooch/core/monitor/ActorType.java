/*
 * Lists who performed an action, each constant carrying its wire value. findByValue resolves a
 * wire value back to a constant through a lookup built over all constants.
 */
package io.smooch.core.monitor;

import n.c.a.i0.i_2;
import n.c.a.i0.j_2;

public enum ActorType implements i_2 {
    /**
     * The wire value "appMaker" differs from the constant name, so code must compare getValue(),
     * not name().
     */
    BUSINESS("appMaker"),
    APP_USER("appUser");

    /**
     * Built once when the class loads, from values(), so it covers both constants.
     */
    private static j_2<ActorType> valueIndex = new j_2<>(values());
    private final String value;

    ActorType(final String value) {
        this.value = value;
    }

    public static ActorType findByValue(final String value) {
        return valueIndex.a(value);
    }

    @Override
    public String getValue() {
        return value;
    }
}
