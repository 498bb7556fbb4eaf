package com.dortator.model;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies the stored fields of one entity into another of the same class. The DAOs use it to
 * refresh an entity in place from a freshly read row, since most entities lack setters.
 */
final class EntityFields {

    private EntityFields() {
    }

    /** Copies every non-static, non-transient field of from into to. */
    static <T> void copy(T from, T to) {
        try {
            for (Field field : from.getClass().getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                    continue;
                }
                field.setAccessible(true);
                field.set(to, field.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
