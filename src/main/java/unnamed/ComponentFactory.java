/*
 * Wraps a LibraryInfo built from the two strings in a Firebase Component, via Component.wuMxW with
 * LibraryInfo.class.
 */
package unnamed;

import com.google.firebase.components.Component;

public class ComponentFactory {

    public static Component<?> createComponent(String pref, String registrar) {
        return Component.wuMxW(LibraryInfo.create(pref, registrar),
                LibraryInfo.class);
    }
}
