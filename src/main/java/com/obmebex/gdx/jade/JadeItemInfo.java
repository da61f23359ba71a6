/*
 * Plain item record with a name, attribute strings and nested child records read through getData
 * and getDataCount.
 */
package com.obmebex.gdx.jade;

import com.obmebex.gdx.proguard.KeepMarker;

public class JadeItemInfo implements KeepMarker {

    public String Name;

    public String[] Attributes;

    public JadeItemInfo[] data = new JadeItemInfo[0];

    public JadeItemInfo() {

    }

    public int getDataCount() {
        return data.length;
    }

    public JadeItemInfo getData(int index) {
        return data[index];
    }

    @Override
    public JadeItemInfo clone() {
        // The copy shares the Attributes array and starts with empty data; children are not
        // copied.
        return new JadeItemInfo(Name, Attributes);
    }

    public JadeItemInfo(String name, String... attributes) {
        Name = name;
        Attributes = attributes;
    }

}
