/*
 * Holds string ids for the story's characters as constants and collects some of them into one
 * shared list, filled once when the class loads.
 */
package com.obmebex.lms.zhstory.characters;

import java.util.ArrayList;
import java.util.List;

public class CharacterIds {

    public static final String NEZHA = "nezha";

    public static final String DAD = "dad";

    public static final String MOM = "mom";

    public static final String YECHA = "yecha";

    public static final String DRAGON_KING = "dragon_king";

    public static final String SHRIMP = "shrimp";

    public static final String TAIYI = "taiyi";

    /**
     * Filled by the static block below, in the order the ids are added.
     */
    public static List<String> names = new ArrayList<String>();

    static {
        names.add(NEZHA);
        names.add(DAD);
        names.add(MOM);
        names.add(YECHA);
        names.add(DRAGON_KING);
        names.add(SHRIMP);
    }
}
