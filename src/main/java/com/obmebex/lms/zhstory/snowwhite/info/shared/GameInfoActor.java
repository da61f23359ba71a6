/*
 * Holds a single static table of actor rows for the snowwhite scenes. Each row is an InfoItem
 * built from nine strings: a scene key, an actor name, two digit strings, and five more slots.
 * Across all rows the fifth, sixth, eighth and ninth slots are empty, and the seventh is either
 * empty or "1.0". The class has no methods, so whatever reads the table decides what the strings
 * mean.
 */
package com.obmebex.lms.zhstory.snowwhite.info.shared;

import com.obmebex.gdx.proguard.KeepMarker;
import com.obmebex.lms.zhstory.framework.info.InfoItem;

/**
 * 角色基本信息
 */
public class GameInfoActor implements KeepMarker {

    /**
     * Rows run from scene1 up to scene23, so each scene's rows sit together. Within one scene no
     * actor name repeats; for example, scene20 keeps "bodyguard" and "bodyguard1" apart. The field
     * is public, static and not final, so any code can swap the array or overwrite its slots, and
     * every reader sees the change. Each row is its own object, even where rows look alike. For
     * example, scene14 copies scene11's dwarf values except red ("354" to "410") and orange
     * (seventh slot "1.0"), so a change to one scene never carries into another.
     */
    public static InfoItem[] data = {

            new InfoItem("snowwhite.scene1","queen","846","383","","","","",""), //皇后

            new InfoItem("snowwhite.scene2","baby","418","363","","","","",""), //女婴
            new InfoItem("snowwhite.scene2","dad","663","317","","","","",""), //国王

            new InfoItem("snowwhite.scene3","mirror","336","333","","","","",""), //魔镜
            new InfoItem("snowwhite.scene3","queen","674","384","","","","",""), //皇后

            new InfoItem("snowwhite.scene4","snow","848","355","","","","",""), //白雪

            new InfoItem("snowwhite.scene5","mirror","330","335","","","","",""), //魔镜
            new InfoItem("snowwhite.scene5","queen","675","383","","","","",""), //皇后
            new InfoItem("snowwhite.scene5","hunter","176","358","","","","",""), //猎人

            new InfoItem("snowwhite.scene6","snow","851","389","","","","",""), //白雪
            new InfoItem("snowwhite.scene6","hunter","435","322","","","1.0","",""), //猎人

            new InfoItem("snowwhite.scene7","snow","374","384","","","","",""), //白雪

            new InfoItem("snowwhite.scene8","princess","160","365","","","","",""), //公主
            new InfoItem("snowwhite.scene8","dwarf_blue","1096","720","","","","",""), //小矮人（蓝）
            new InfoItem("snowwhite.scene8","dwarf_purple","1027","582","","","","",""), //小矮人（紫）
            new InfoItem("snowwhite.scene8","dwarf_orange","930","546","","","","",""), //小矮人（橙）
            new InfoItem("snowwhite.scene8","dwarf_pink","400","556","","","","",""), //小矮人（粉）
            new InfoItem("snowwhite.scene8","dwarf_red","624","536","","","","",""), //小矮人（红）
            new InfoItem("snowwhite.scene8","dwarf_yellow_1","1125","599","","","","",""), //小矮人（黄1）
            new InfoItem("snowwhite.scene8","dwarf_yellow_2","850","533","","","","",""), //小矮人（黄2）

            new InfoItem("snowwhite.scene9","display_wig","674","384","","","","",""), //假发
            new InfoItem("snowwhite.scene9","queen","674","384","","","","",""), //皇后
            new InfoItem("snowwhite.scene9","mirror","336","333","","","","",""), //魔镜


            new InfoItem("snowwhite.scene10","witch","733","366","","","1.0","",""), //女巫

            new InfoItem("snowwhite.scene11","dwarf_yellow_2","113","637","","","1.0","",""), //小矮人（黄2）
            new InfoItem("snowwhite.scene11","dwarf_pink","0","689","","","","",""), //小矮人（粉）
            new InfoItem("snowwhite.scene11","dwarf_red","354","605","","","","",""), //小矮人（红）
            new InfoItem("snowwhite.scene11","dwarf_purple","578","581","","","","",""), //小矮人（紫）
            new InfoItem("snowwhite.scene11","dwarf_yellow_1","882","603","","","1.0","",""), //小矮人（黄1）
            new InfoItem("snowwhite.scene11","dwarf_orange","750","648","","","","",""), //小矮人（橙）
            new InfoItem("snowwhite.scene11","dwarf_blue","977","674","","","","",""), //小矮人（蓝）
            new InfoItem("snowwhite.scene11","snow","450","600","","","","",""), //白雪


            new InfoItem("snowwhite.scene12","display_wig","674","384","","","","",""), //假发
            new InfoItem("snowwhite.scene12","queen","674","384","","","","",""), //皇后
            new InfoItem("snowwhite.scene12","mirror","336","333","","","","",""), //魔镜

            new InfoItem("snowwhite.scene13","witch","744","362","","","","",""), //女巫

            new InfoItem("snowwhite.scene14","dwarf_yellow_2","113","637","","","1.0","",""), //小矮人（黄2）
            new InfoItem("snowwhite.scene14","dwarf_pink","0","689","","","","",""), //小矮人（粉）
            new InfoItem("snowwhite.scene14","dwarf_red","410","605","","","","",""), //小矮人（红）
            new InfoItem("snowwhite.scene14","dwarf_purple","578","581","","","","",""), //小矮人（紫）
            new InfoItem("snowwhite.scene14","dwarf_yellow_1","882","603","","","1.0","",""), //小矮人（黄1）
            new InfoItem("snowwhite.scene14","dwarf_orange","750","648","","","1.0","",""), //小矮人（橙）
            new InfoItem("snowwhite.scene14","dwarf_blue","977","674","","","","",""), //小矮人（蓝）
            new InfoItem("snowwhite.scene14","snow","300","570","","","","",""), //白雪


            new InfoItem("snowwhite.scene15","mirror","336","333","","","","",""), //魔镜
            new InfoItem("snowwhite.scene15","display_wig","674","384","","","","",""), //假发
            new InfoItem("snowwhite.scene15","queen","674","384","","","","",""), //皇后

            new InfoItem("snowwhite.scene16","witch","758","369","","","","",""), //女巫

            new InfoItem("snowwhite.scene17","mirror","336","333","","","","",""), //魔镜
            new InfoItem("snowwhite.scene17","queen","674","384","","","","",""), //皇后

            new InfoItem("snowwhite.scene18","dwarf_yellow_2","113","637","","","","",""), //小矮人（黄2）
            new InfoItem("snowwhite.scene18","dwarf_pink","0","689","","","","",""), //小矮人（粉）
            new InfoItem("snowwhite.scene18","dwarf_red","384","605","","","","",""), //小矮人（红）
            new InfoItem("snowwhite.scene18","dwarf_purple","578","581","","","","",""), //小矮人（紫）
            new InfoItem("snowwhite.scene18","dwarf_yellow_1","882","603","","","","",""), //小矮人（黄1）
            new InfoItem("snowwhite.scene18","dwarf_orange","750","648","","","","",""), //小矮人（橙）
            new InfoItem("snowwhite.scene18","dwarf_blue","977","674","","","","",""), //小矮人（蓝）


            new InfoItem("snowwhite.scene19","dwarf_yellow_2","82","571","","","1.0","",""), //小矮人（黄2）
            new InfoItem("snowwhite.scene19","dwarf_pink","206","469","","","","",""), //小矮人（粉）
            new InfoItem("snowwhite.scene19","dwarf_red","243","633","","","1.0","",""), //小矮人（红）
            new InfoItem("snowwhite.scene19","dwarf_purple","1022","410","","","","",""), //小矮人（紫）
            new InfoItem("snowwhite.scene19","dwarf_yellow_1","1030","628","","","1.0","",""), //小矮人（黄1）
            new InfoItem("snowwhite.scene19","dwarf_orange","1252","547","","","","",""), //小矮人（橙）
            new InfoItem("snowwhite.scene19","dwarf_blue","1145","473","","","","",""), //小矮人（蓝）

            new InfoItem("snowwhite.scene20","dwarf_yellow_2","210","346","","","","",""), //小矮人（黄2）
            new InfoItem("snowwhite.scene20","dwarf_blue","34","427","","","1.0","",""), //小矮人（蓝）
            new InfoItem("snowwhite.scene20","dwarf_pink","597","367","","","","",""), //小矮人（粉）
            new InfoItem("snowwhite.scene20","bodyguard","730","410","","","","",""), //侍卫
            new InfoItem("snowwhite.scene20","bodyguard1","140","370","","","","",""), //侍卫
            new InfoItem("snowwhite.scene20","prince","818","410","","","1.0","",""), //王子
            new InfoItem("snowwhite.scene20","princess","495","410","","","","",""), //公主
            new InfoItem("snowwhite.scene20","dwarf_red","170","559","","","","",""), //小矮人（红）
            new InfoItem("snowwhite.scene20","dwarf_purple","944","649","","","","",""), //小矮人（紫）
            new InfoItem("snowwhite.scene20","dwarf_yellow_1","419","641","","","","",""), //小矮人（黄1）
            new InfoItem("snowwhite.scene20","dwarf_orange","1160","587","","","","",""), //小矮人（橙）

            new InfoItem("snowwhite.scene21","dwarf_yellow_2","180","490","","","","",""), //小矮人（黄2）
            new InfoItem("snowwhite.scene21","dwarf_red","49","496","","","","",""), //小矮人（红）
            new InfoItem("snowwhite.scene21","dwarf_purple","122","597","","","","",""), //小矮人（紫）
            new InfoItem("snowwhite.scene21","dwarf_pink","274","582","","","","",""), //小矮人（粉）
            new InfoItem("snowwhite.scene21","dwarf_blue","1086","594","","","","",""), //小矮人（蓝）
            new InfoItem("snowwhite.scene21","dwarf_yellow_1","852","569","","","","",""), //小矮人（黄1）
            new InfoItem("snowwhite.scene21","dwarf_orange","955","623","","","","",""), //小矮人（橙）
            new InfoItem("snowwhite.scene21","prince","700","408","","","","",""), //王子
            new InfoItem("snowwhite.scene21","princess","550","408","","","","",""), //公主

            new InfoItem("snowwhite.scene22","snow","322","469","","","","",""), //白雪
            new InfoItem("snowwhite.scene23","witch","300","450","","","","",""), //女巫
    };


}
