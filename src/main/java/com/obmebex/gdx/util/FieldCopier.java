/*
 * Copies each public field of src, inherited ones included, into the public field of dst with the
 * same name and exactly the same declared type. Fields that are missing, of a different type or
 * cannot be set, such as final ones, are skipped silently.
 */
package com.obmebex.gdx.util;

import java.lang.reflect.Field;

public class FieldCopier {

    public static void  copyFields(Object src, Object dst) {
        for (Field field : src.getClass().getFields()) {
            try {            
                Field target = dst.getClass().getField(field.getName());
                if (target.getType() == field.getType()) {
                    target.set(dst, field.get(src));
                }
            } catch (IllegalAccessException | NoSuchFieldException | IllegalArgumentException ex) {
                continue;
            }
        }
    }

}
