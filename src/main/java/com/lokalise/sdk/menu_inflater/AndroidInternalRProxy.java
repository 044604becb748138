/*
 * Reads menu-attribute indices and attribute arrays by reflection from the class "i.b.b" and keeps
 * them in public static fields of the nested styleable class, where menu inflation code can read
 * them. The two private helpers each look up one static field by name and return its value, and
 * the nested class's static initializer calls them in a fixed order. Any lookup failure is caught
 * and printed, and the fields not yet filled keep their defaults.
 */
package com.lokalise.sdk.menu_inflater;

import java.lang.reflect.Field;

public class AndroidInternalRProxy {

    // Styleable values are read by reflection from the "i.b.b" R class
    // instead of referencing the R.styleable constants directly.

    private static int getFieldValue(Class classs, String name) throws IllegalAccessException, NoSuchFieldException {
        Field field = classs.getField(name);
        field.setAccessible(true);
        return (int) field.get(null);
    }

    /**
     * getDeclaredField finds a field declared on this exact class whatever its access, and
     * setAccessible lets a non-public one be read; the array reference is returned as stored.
     */
    private static int[] setFieldAccessible(Class classs, String name) throws IllegalAccessException, NoSuchFieldException {
        Field field = classs.getDeclaredField(name);
        field.setAccessible(true);
        return (int[]) field.get(null);
    }

    /**
     * All fields start as null or 0 and are filled once, when this class is first initialized, for
     * example by the first read of any of its fields.
     */
    public static class styleable {
        public static int[] MenuGroup;
        public static int MenuGroup_checkableBehavior;
        public static int MenuGroup_enabled;
        public static int MenuGroup_id;
        public static int MenuGroup_menuCategory;
        public static int MenuGroup_visible;
        public static int MenuGroup_orderInCategory;

        public static int[] MenuItem;
        public static int MenuItem_title;
        public static int MenuItem_actionLayout;
        public static int MenuItem_actionProviderClass;
        public static int MenuItem_actionViewClass;
        public static int MenuItem_alphabeticShortcut;
        public static int MenuItem_checkable;
        public static int MenuItem_enabled;
        public static int MenuItem_checked;
        public static int MenuItem_visible;
        public static int MenuItem_icon;
        public static int MenuItem_id;
        public static int MenuItem_titleCondensed;
        public static int MenuItem_menuCategory;
        public static int MenuItem_numericShortcut;
        public static int MenuItem_orderInCategory;
        public static int MenuItem_onClick;
        public static int MenuItem_showAsAction;
        public static int MenuItem_contentDescription;
        public static int MenuItem_tooltipText;
        public static int MenuItem_iconTintMode;
        public static int MenuItem_iconTint;
        public static int MenuItem_alphabeticModifiers;
        public static int MenuItem_numericModifiers;

        static {
            try {
                // If this lookup fails, every field below stays null or 0.
                Class classs = Class.forName("i.b.b");
                // The two arrays are read before any index, so a later missing field still leaves
                // both arrays set.
                MenuItem = setFieldAccessible(classs, "MenuItem");
                MenuGroup = setFieldAccessible(classs, "MenuGroup");

                // Where the source name carries an "android_" prefix, the Java field drops it:
                // MenuItem_title holds the value of MenuItem_android_title. Names without that
                // prefix are read under the same name.
                MenuItem_title = getFieldValue(classs, "MenuItem_android_title");

                MenuItem_actionLayout = getFieldValue(classs, "MenuItem_actionLayout");
                MenuItem_actionProviderClass = getFieldValue(classs, "MenuItem_actionProviderClass");
                MenuItem_actionViewClass = getFieldValue(classs, "MenuItem_actionViewClass");
                MenuItem_alphabeticShortcut = getFieldValue(classs, "MenuItem_android_alphabeticShortcut");
                MenuItem_checkable = getFieldValue(classs, "MenuItem_android_checkable");
                MenuItem_enabled = getFieldValue(classs, "MenuItem_android_enabled");
                MenuItem_checked = getFieldValue(classs, "MenuItem_android_checked");
                MenuItem_visible = getFieldValue(classs, "MenuItem_android_visible");
                MenuItem_icon = getFieldValue(classs, "MenuItem_android_icon");
                MenuItem_id = getFieldValue(classs, "MenuItem_android_id");
                MenuItem_titleCondensed = getFieldValue(classs, "MenuItem_android_titleCondensed");
                MenuItem_menuCategory = getFieldValue(classs, "MenuItem_android_menuCategory");
                MenuItem_numericShortcut = getFieldValue(classs, "MenuItem_android_numericShortcut");
                MenuItem_orderInCategory = getFieldValue(classs, "MenuItem_android_orderInCategory");
                MenuItem_onClick = getFieldValue(classs, "MenuItem_android_onClick");
                MenuItem_showAsAction = getFieldValue(classs, "MenuItem_showAsAction");

                // Group indices follow the same prefix-dropping rule as the item indices.
                MenuGroup_checkableBehavior = getFieldValue(classs, "MenuGroup_android_checkableBehavior");
                MenuGroup_enabled = getFieldValue(classs, "MenuGroup_android_enabled");
                MenuGroup_id = getFieldValue(classs, "MenuGroup_android_id");
                MenuGroup_menuCategory = getFieldValue(classs, "MenuGroup_android_menuCategory");
                MenuGroup_visible = getFieldValue(classs, "MenuGroup_android_visible");
                MenuGroup_orderInCategory = getFieldValue(classs, "MenuGroup_android_orderInCategory");

                // These six are read last, so if any earlier lookup throws, they remain 0.
                MenuItem_contentDescription = getFieldValue(classs, "MenuItem_contentDescription");
                MenuItem_tooltipText = getFieldValue(classs, "MenuItem_tooltipText");
                MenuItem_iconTintMode = getFieldValue(classs, "MenuItem_iconTintMode");
                MenuItem_iconTint = getFieldValue(classs, "MenuItem_iconTint");
                MenuItem_alphabeticModifiers = getFieldValue(classs, "MenuItem_alphabeticModifiers");
                MenuItem_numericModifiers = getFieldValue(classs, "MenuItem_numericModifiers");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
