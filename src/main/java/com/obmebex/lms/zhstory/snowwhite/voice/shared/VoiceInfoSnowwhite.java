/*
 * Holds the lines of a Snow White picture-book game, both narration and character speech, as
 * public static SoundCue fields. It also offers a reflective lookup that turns a field-name string
 * into the matching cue. Cues are grouped under scene headers 1 to 23. Each constructor call
 * passes the field's own name, the line's text with explicit \n breaks, an empty third string, and
 * either "1.0" or an empty fourth string. Java builds every cue once, when the class is first
 * initialized, which happens before any field read or findByName call. findByName resolves a name
 * against the class's public fields at call time and returns null instead of throwing when nothing
 * matches.
 */
package com.obmebex.lms.zhstory.snowwhite.voice.shared;

import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.proguard.KeepMarker;
import com.obmebex.lms.zhstory.framework.text.SoundCue;

/**
 * An instance carries no state of its own. findByName reads only static fields, so every instance
 * sees the same cues. The fields are not final, so code elsewhere may reassign a cue. A later
 * findByName then returns the replacement, because Field.get reads the field's current value
 * rather than the value set at class initialization.
 */
public class VoiceInfoSnowwhite implements KeepMarker {

    // ★ scene 1
    public static SoundCue s1_a1_aside_1 = new SoundCue("s1_a1_aside_1", "在很久很久以前的一个冬天，鹅毛一样的\n大雪在天空中到处飞舞着。", "", "1.0");
    /**
     * Scene 1 narration and the queen's wish follow story order: aside_1 to aside_3, then queen_1
     * and queen_2. queen_1 holds two \n breaks, so its text has three lines where its neighbours
     * have two.
     */
    public static SoundCue s1_a1_aside_2 = new SoundCue("s1_a1_aside_2", "有一位美丽的皇后坐在皇宫里的一扇窗子边，\n正在为她还未出世的孩子缝制被子。", "", "1.0");
    public static SoundCue s1_a1_aside_3 = new SoundCue("s1_a1_aside_3", "她一不留神，针刺进了她的手指，\n鲜红的血液从伤口里流了出来。", "", "1.0");
    public static SoundCue s1_a1_queen_1 = new SoundCue("s1_a1_queen_1", "但愿我的宝宝皮肤长得像这洁白的雪花\n一样，那么白嫩，嘴唇和鲜红的血液一样，\n那么红润。", "", "1.0");
    public static SoundCue s1_a1_queen_2 = new SoundCue("s1_a1_queen_2", "头发长得就像这乌木的窗台一般又黑又亮！\n我要给她起名叫白雪。", "", "1.0");

    /**
     * The g1 entries pair a prompt addressed to the child ("小朋友") with the queen's reply once the
     * embroidery is done. The plain s1_queen_n entries below are short standalone remarks with no
     * \n break.
     */
    public static SoundCue s1_g1_aside_1 = new SoundCue("s1_g1_aside_1", "小朋友，皇后的手受伤了，你能帮她在被子上绣出“白雪”两个字吗？", "", "1.0");
    public static SoundCue s1_g1_queen_1 = new SoundCue("s1_g1_queen_1", "宝宝被子的花样绣好了，真好看。", "", "1.0");
    public static SoundCue s1_queen_1 = new SoundCue("s1_queen_1", "我希望我会生出一个健康的宝宝。", "", "1.0");
    public static SoundCue s1_queen_2 = new SoundCue("s1_queen_2", "我要提前把宝宝的衣服准备好。", "", "1.0");
    public static SoundCue s1_queen_3 = new SoundCue("s1_queen_3", "窗外的雪景真美。", "", "1.0");


    // ★ scene 2
    public static SoundCue s2_a1_aside_1 = new SoundCue("s2_a1_aside_1", "很快孩子出生了，是一位美丽的小公主。", "", "1.0");
    /**
     * Scene 2 covers the birth, the queen's death and the king caring for the baby. aside_3 packs
     * two sentences into each of its two lines.
     */
    public static SoundCue s2_a1_aside_2 = new SoundCue("s2_a1_aside_2", "她的皮肤真的就像雪一样白嫩，嘴唇像鲜血\n一样的红润，头发像乌木一样的黑亮。", "", "1.0");
    public static SoundCue s2_a1_aside_3 = new SoundCue("s2_a1_aside_3", "大家都叫她白雪公主。但白雪公主出生不久以后，体弱\n多病的皇后就去世了。剩下国王一个人抚养公主长大。", "", "1.0");
    /**
     * The fourth argument here is empty rather than "1.0", so this cue is built differently from
     * the scene's other cues. Changing it to "1.0" would make it match them.
     */
    public static SoundCue s2_g1_aside_1 = new SoundCue("s2_g1_aside_1", "小朋友，你能帮国王一起照顾小宝宝吗？", "", "");
    /**
     * The king's g1 lines come in request/response pairs: king_1 asks for feeding and king_2
     * thanks, king_3 asks for the doll and king_4 reports the baby calm, king_5 asks to rock the
     * cradle and king_6 reports her nearly asleep. Reordering or renumbering breaks the pairing by
     * name.
     */
    public static SoundCue s2_g1_king_1 = new SoundCue("s2_g1_king_1", "宝宝饿了，你能帮我\n给她喂奶吗？", "", "1.0");
    public static SoundCue s2_g1_king_2 = new SoundCue("s2_g1_king_2", "谢谢你的帮忙。", "", "1.0");
    public static SoundCue s2_g1_king_3 = new SoundCue("s2_g1_king_3", "宝宝哭了，你能帮我\n把娃娃给她吗？", "", "1.0");
    public static SoundCue s2_g1_king_4 = new SoundCue("s2_g1_king_4", "太好了，宝宝不哭了。", "", "1.0");
    public static SoundCue s2_g1_king_5 = new SoundCue("s2_g1_king_5", "宝宝困了，我们一起来\n摇摇篮哄她睡觉吧。", "", "1.0");
    public static SoundCue s2_g1_king_6 = new SoundCue("s2_g1_king_6", "真好，宝宝很快就要\n睡着了。", "", "1.0");


    /**
     * s2_g1_snow_1 and s2_g1_snow_2 have identical text but are separate objects with separate
     * names. Editing one leaves the other unchanged, and findByName tells them apart only by field
     * name.
     */
    public static SoundCue s2_g1_snow_1 = new SoundCue("s2_g1_snow_1", "咯咯笑~~~", "", "1.0");
    public static SoundCue s2_g1_snow_2 = new SoundCue("s2_g1_snow_2", "咯咯笑~~~", "", "1.0");
    public static SoundCue s2_king_1 = new SoundCue("s2_king_1", "我很想念我的妻子。", "", "1.0");
    public static SoundCue s2_king_2 = new SoundCue("s2_king_2", "我的宝贝女儿好漂亮。", "", "1.0");
    public static SoundCue s2_king_3 = new SoundCue("s2_king_3", "照顾宝宝真不容易。", "", "1.0");
    public static SoundCue s2_king_4 = new SoundCue("s2_king_4", "白雪你要快快长大啊。", "", "1.0");

    // ★ scene 3
    public static SoundCue s3_a1_aside_1 = new SoundCue("s3_a1_aside_1", "隔了不久，国王又娶了一个妻子。", "", "1.0");
    /**
     * Scene 3 introduces the stepmother and her mirror. aside_2 has two \n breaks, so it holds
     * three lines.
     */
    public static SoundCue s3_a1_aside_2 = new SoundCue("s3_a1_aside_2", "这个新皇后长得非常美丽，但她是一个既骄傲\n又嫉妒心很强的女巫，只要听说有人比她美丽，\n她都不能忍受。", "", "1.0");
    public static SoundCue s3_a1_aside_3 = new SoundCue("s3_a1_aside_3", "她有一块魔镜，她经常走到镜子面前欣赏自己的美貌。", "", "1.0");
    /**
     * This question text appears word for word in s3, s5, s10, s13, s16 and s19, each as its own
     * a1 witch_1 field. A wording change has to be repeated in all six to stay consistent.
     */
    public static SoundCue s3_a1_witch_1 = new SoundCue("s3_a1_witch_1", "告诉我，魔镜，世界上所有的\n女人中谁是最美丽的？", "", "1.0");
    public static SoundCue s3_a1_mirror_1 = new SoundCue("s3_a1_mirror_1", "是你，我美丽的主人！你是全世界最美丽的女人。", "", "1.0");
    public static SoundCue s3_g1_witch_1 = new SoundCue("s3_g1_witch_1", "我的衣橱里装满了美丽的裙子，\n我穿上以后可真是光彩照人。", "", "1.0");
    /**
     * The fourth argument is empty here, as in s2_g1_aside_1, while the witch's reply just above
     * uses "1.0".
     */
    public static SoundCue s3_g1_aside_1 = new SoundCue("s3_g1_aside_1", "小朋友，你能帮皇后换装吗？", "", "");
    public static SoundCue s3_witch_1 = new SoundCue("s3_witch_1", "我是这世界上最美丽的。", "", "1.0");
    public static SoundCue s3_witch_2 = new SoundCue("s3_witch_2", "我的头发多漂亮呀。", "", "1.0");
    public static SoundCue s3_witch_3 = new SoundCue("s3_witch_3", "我的衣裙华贵无比。", "", "1.0");
    public static SoundCue s3_mirror_1 = new SoundCue("s3_mirror_1", "这世界上没有人比皇后更美丽。", "", "1.0");
    public static SoundCue s3_mirror_2 = new SoundCue("s3_mirror_2", "我从来不会说谎。", "", "1.0");
    public static SoundCue s3_mirror_3 = new SoundCue("s3_mirror_3", "我是皇后忠实的仆人。", "", "1.0");


    // ★ scene 4
    public static SoundCue s4_a1_aside_1 = new SoundCue("s4_a1_aside_1", "白雪公主慢慢地长大了，出落得越来越漂亮。", "", "1.0");
    /**
     * Scene 4 has Snow White catching butterflies. The a1 lines lead into two g1 tasks, each
     * bracketed by Snow White's lines: draw the word for a bottle, then net butterflies.
     */
    public static SoundCue s4_a1_aside_2 = new SoundCue("s4_a1_aside_2", "到了十五岁时，她长得比明媚的春光还要艳丽夺目。", "", "1.0");
    public static SoundCue s4_a1_snow_1 = new SoundCue("s4_a1_snow_1", "这里有好多漂亮的蝴蝶，\n我要抓几只送给父王。", "", "1.0");
    public static SoundCue s4_g1_snow_1 = new SoundCue("s4_g1_snow_1", "可是抓到的蝴蝶要用什么装起来呢？", "", "1.0");
    public static SoundCue s4_g1_aside_1 = new SoundCue("s4_g1_aside_1", "小朋友，你能在魔法板上把“瓶子”两个字划出来，帮白雪公主变出瓶子来装蝴蝶吗？", "", "1.0");
    public static SoundCue s4_g1_snow_2 = new SoundCue("s4_g1_snow_2", "真棒，我要多抓点蝴蝶放进瓶子里。", "", "1.0");
    /**
     * The butterfly count in this prompt exists only as text. Nothing in this class ties it to a
     * number, so a change to the task itself needs a matching edit to this string.
     */
    public static SoundCue s4_g1_aside_2 = new SoundCue("s4_g1_aside_2", "小朋友，你能帮白雪公主用网子抓3只蝴蝶吗？", "", "1.0");
    public static SoundCue s4_g1_snow_3 = new SoundCue("s4_g1_snow_3", "好棒，父王一定会喜欢这些美丽的蝴蝶的。", "", "1.0");
    public static SoundCue s4_snow_1 = new SoundCue("s4_snow_1", "今天天气真不错。", "", "1.0");
    public static SoundCue s4_snow_2 = new SoundCue("s4_snow_2", "好漂亮的蝴蝶。", "", "1.0");
    public static SoundCue s4_snow_3 = new SoundCue("s4_snow_3", "我有点口渴了。", "", "1.0");
    public static SoundCue s4_snow_4 = new SoundCue("s4_snow_4", "父王每天都工作很辛苦。", "", "1.0");


    // ★ scene 5
    public static SoundCue s5_a1_aside_1 = new SoundCue("s5_a1_aside_1", "每天，骄傲的皇后都会问魔镜相同的问题。", "", "1.0");
    /**
     * Scene 5 repeats the mirror question, but s5_a1_mirror_1 now names Snow White as more
     * beautiful, which leads to the witch ordering the hunter in witch_3 and hunter_1.
     */
    public static SoundCue s5_a1_witch_1 = new SoundCue("s5_a1_witch_1", "告诉我，魔镜，世界上所有的\n女人中谁是最美丽的？", "", "1.0");
    public static SoundCue s5_a1_mirror_1 = new SoundCue("s5_a1_mirror_1", "我的皇后，你是美丽的，但是\n白雪公主要比你更加美丽！", "", "1.0");
    public static SoundCue s5_a1_aside_2 = new SoundCue("s5_a1_aside_2", "皇后听到了这话，心里充满了愤怒和妒忌。", "", "1.0");
    public static SoundCue s5_a1_witch_2 = new SoundCue("s5_a1_witch_2", "我一定要除掉白雪公主，\n成为世界上最美丽的女人。", "", "1.0");
    public static SoundCue s5_a1_aside_3 = new SoundCue("s5_a1_aside_3", "于是皇后叫来了一名猎人。", "", "1.0");
    public static SoundCue s5_a1_witch_3 = new SoundCue("s5_a1_witch_3", "你去把白雪公主抓到森林里\n杀掉，我再也不想看到她了。", "", "1.0");
    public static SoundCue s5_a1_hunter_1 = new SoundCue("s5_a1_hunter_1", "遵命，皇后。", "", "1.0");
    /**
     * The extra space between arguments has no effect. The call receives the same four strings as
     * its neighbours.
     */
    public static SoundCue s5_witch_1 = new SoundCue("s5_witch_1", "我决不允许有比我更\n美丽的女人存在！",  "", "1.0");
    public static SoundCue s5_witch_2 = new SoundCue("s5_witch_2", "我才是这世界上最美丽的女人！", "", "1.0");
    public static SoundCue s5_witch_3 = new SoundCue("s5_witch_3", "我一定要除掉白雪公主！", "", "1.0");
    public static SoundCue s5_mirror_1 = new SoundCue("s5_mirror_1", "我从不说假话。", "", "1.0");
    public static SoundCue s5_mirror_2 = new SoundCue("s5_mirror_2", "皇后发怒的样子真可怕。", "", "1.0");
    public static SoundCue s5_mirror_3 = new SoundCue("s5_mirror_3", "世界上没有我不知道的事。", "", "1.0");
    public static SoundCue s5_hunter_1 = new SoundCue("s5_hunter_1", "白雪公主真是个可怜的孩子。", "", "1.0");
    public static SoundCue s5_hunter_2 = new SoundCue("s5_hunter_2", "皇后真是个恶毒的女巫。", "", "1.0");
    public static SoundCue s5_hunter_3 = new SoundCue("s5_hunter_3", "白雪公主还是个孩子，我真的能下得了手吗？", "", "1.0");


    // ★ scene 6
    public static SoundCue s6_a1_aside_1 = new SoundCue("s6_a1_aside_1", "猎人把白雪公主带到了森林里。", "", "1.0");
    /**
     * Scene 6 runs a1 (the hunter's order and Snow White's plea), then g1 (brewing the kindness
     * potion), then a2 (the hunter relenting). The a2 narration assumes the g1 potion step has
     * already happened.
     */
    public static SoundCue s6_a1_hunter_1 = new SoundCue("s6_a1_hunter_1", "白雪公主，皇后命令我一定要杀掉你。", "", "1.0");
    public static SoundCue s6_a1_snow_1 = new SoundCue("s6_a1_snow_1", "我从来都没有伤害过任何人，你为什么\n要杀掉我呢？放过我吧。", "", "1.0");
    public static SoundCue s6_a1_aside_2 = new SoundCue("s6_a1_aside_2", "白雪公主苦苦哀求猎人，让他有点犹豫，\n但是他还是不敢违抗皇后的命令。", "", "1.0");
    public static SoundCue s6_g1_aside_1 = new SoundCue("s6_g1_aside_1", "小朋友，你能找出做“好心”药水所需的材料，用魔法锅做出一瓶好心药水吗？", "", "1.0");
    /**
     * This prompt closes the g1 step by telling the child to hand the finished potion over. The
     * next cue, s6_a2_aside_1, picks up after that hand-over.
     */
    public static SoundCue s6_g1_aside_2 = new SoundCue("s6_g1_aside_2", "好心药水做好了，现在把药水拿给猎人喝吧。", "", "1.0");
    public static SoundCue s6_a2_aside_1 = new SoundCue("s6_a2_aside_1", "喝了好心药水，猎人对可怜的白雪公主起了同情之心。", "", "1.0");
    public static SoundCue s6_a2_hunter_1 = new SoundCue("s6_a2_hunter_1", "你是一个美丽又善良的公主，\n我实在不忍心伤害你。", "", "1.0");
    public static SoundCue s6_a2_snow_1 = new SoundCue("s6_a2_snow_1", "好心的猎人，谢谢你。", "", "1.0");
    public static SoundCue s6_a2_hunter_2 = new SoundCue("s6_a2_hunter_2", "是皇后命令我来杀掉你的，如果知道\n你还活着，她是不会罢休的。", "", "1.0");
    public static SoundCue s6_a2_hunter_3 = new SoundCue("s6_a2_hunter_3", "你快点跑进森林里躲起来吧。\n再也不要到皇宫附近来了。", "", "1.0");
    public static SoundCue s6_a2_snow_2 = new SoundCue("s6_a2_snow_2", "我知道了。", "", "1.0");
    public static SoundCue s6_snow_1 = new SoundCue("s6_snow_1", "皇后为什么要伤害我呢？", "", "1.0");
    public static SoundCue s6_snow_2 = new SoundCue("s6_snow_2", "我好想念我的妈妈。", "", "1.0");
    public static SoundCue s6_snow_3 = new SoundCue("s6_snow_3", "好心的猎人放过了我。", "", "1.0");
    public static SoundCue s6_snow_4 = new SoundCue("s6_snow_4", "我以后要怎么生活呢？", "", "1.0");
    public static SoundCue s6_hunter_1 = new SoundCue("s6_hunter_1", "我真的不忍心伤害白雪公主。", "", "1.0");
    /**
     * s6_hunter_2 repeats the text of s5_hunter_1 exactly, in a separate field with its own name.
     */
    public static SoundCue s6_hunter_2 = new SoundCue("s6_hunter_2", "白雪公主真是个可怜的孩子。", "", "1.0");
    public static SoundCue s6_hunter_3 = new SoundCue("s6_hunter_3", "希望皇后不会发现我违抗了她的命令。", "", "1.0");


    // ★ scene 7
    public static SoundCue s7_a1_aside_1 = new SoundCue("s7_a1_aside_1", "猎人走了以后，白雪公主一个人在森林里\n到处徘徊，不知道要往哪里走。", "", "1.0");
    /**
     * Scene 7 narrates the walk through the forest. The two a1 narrations use "1.0" as the fourth
     * argument, while all three s7_snow remarks below pass an empty string there.
     */
    public static SoundCue s7_a1_aside_2 = new SoundCue("s7_a1_aside_2", "她本来一个人很害怕，幸好一路上\n有很多小动物陪着她一起走。", "", "1.0");
    public static SoundCue s7_snow_1 = new SoundCue("s7_snow_1", "我不知道要去哪里。", "", "");
    public static SoundCue s7_snow_2 = new SoundCue("s7_snow_2", "还好你们陪着我，让我不那么害怕。", "", "");
    public static SoundCue s7_snow_3 = new SoundCue("s7_snow_3", "我再也回不了家了。", "", "");


    // ★ scene 8
    public static SoundCue s8_a1_aside_1 = new SoundCue("s8_a1_aside_1", "白雪公主在森林里走了很久，就在她又累又饿的时候，\n她远远的看到了一间小房子。", "", "1.0");
    /**
     * Scene 8 brings Snow White to the cottage. The a1 line starts with "咦~~~", and the tildes are
     * plain characters inside the text.
     */
    public static SoundCue s8_a1_snow_1 = new SoundCue("s8_a1_snow_1", "咦~~~这里有一栋房子，我去碰碰运气吧，\n说不定房子的主人愿意给我点吃的。", "", "1.0");
    public static SoundCue s8_snow_1 = new SoundCue("s8_snow_1", "我好累，真希望可以歇歇脚。", "", "1.0");
    public static SoundCue s8_snow_2 = new SoundCue("s8_snow_2", "我肚子很饿。", "", "1.0");
    public static SoundCue s8_snow_3 = new SoundCue("s8_snow_3", "这是谁的房子呢？", "", "1.0");
    public static SoundCue s8_snow_4 = new SoundCue("s8_snow_4", "还好有小动物们陪着我。", "", "1.0");


    // ★ scene 9
    public static SoundCue s9_a1_aside_1 = new SoundCue("s9_a1_aside_1", "白雪公主敲了门，但没有人回答。\n她发现门没有锁，就推门走了进去。", "", "1.0");
    /**
     * Scene 9 is the longest sequence. The a1 narration of entering the cottage comes first, then
     * the g1 bread and sandwich task, then the a2 meeting with the dwarfs. The a1 lines end at
     * s9_11_snow_1.
     */
    public static SoundCue s9_a1_aside_2 = new SoundCue("s9_a1_aside_2", "一进门，她就发现房子里的一切\n都布置得井井有条，十分整洁。", "", "1.0");
    public static SoundCue s9_a1_aside_3 = new SoundCue("s9_a1_aside_3", "一张桌子上面摆放了七个小盘子，七副餐具。", "", "1.0");
    /**
     * The name contains "11" where the neighbouring cues carry "a1". findByName matches exact
     * field names, so findByName("s9_a1_snow_1") returns null and only "s9_11_snow_1" reaches this
     * cue.
     */
    public static SoundCue s9_11_snow_1 = new SoundCue("s9_11_snow_1", "我没经过主人的同意就进来休息了。要做点什么报答一下\n房子的主人呢？有了，我来帮房子的主人做晚餐吧。", "", "1.0");

    public static SoundCue s9_g1_aside_1 = new SoundCue("s9_g1_aside_1", "小朋友，你能找到写着“面包”的药水放进魔法机器里，帮白雪公主做出面包吗？", "", "1.0");
    public static SoundCue s9_g1_snow_1 = new SoundCue("s9_g1_snow_1", "真不错，现在面包有了。我们来做三明治吧。", "", "1.0");
    /**
     * aside_2 to aside_7 are six ordered sandwich steps: bread, lettuce, ham, cheese, mayonnaise,
     * top slice. Renumbering them would change the order any name-based sequence produces.
     */
    public static SoundCue s9_g1_aside_2 = new SoundCue("s9_g1_aside_2", "先把面包放在盘子上。", "", "1.0");
    public static SoundCue s9_g1_aside_3 = new SoundCue("s9_g1_aside_3", "在面包上放一片生菜。", "", "1.0");
    public static SoundCue s9_g1_aside_4 = new SoundCue("s9_g1_aside_4", "然后再放一片火腿。", "", "1.0");
    public static SoundCue s9_g1_aside_5 = new SoundCue("s9_g1_aside_5", "再把芝士放上去。", "", "1.0");
    public static SoundCue s9_g1_aside_6 = new SoundCue("s9_g1_aside_6", "再加点蛋黄酱。", "", "1.0");
    public static SoundCue s9_g1_aside_7 = new SoundCue("s9_g1_aside_7", "最后把面包盖上去。", "", "1.0");
    public static SoundCue s9_g1_snow_2 = new SoundCue("s9_g1_snow_2", "好了，美味的三明治做好了。", "", "1.0");

    public static SoundCue s9_a2_aside_1 = new SoundCue("s9_a2_aside_1", "不久，房子的主人们回来了，他们是\n七个在山里开采金子的小矮人。", "", "1.0");
    /**
     * The dwarfs are told apart as dwarf1, dwarf2 and dwarf3 in both the a2 dialogue and the
     * standalone remarks. Each numbered dwarf here has one a2 line and three remarks.
     */
    public static SoundCue s9_a2_dwarf1_1 = new SoundCue("s9_a2_dwarf1_1", "你是谁，怎么会在我们家里？", "", "1.0");
    public static SoundCue s9_a2_snow_1 = new SoundCue("s9_a2_snow_1", "我是白雪公主。我的后母要杀掉我，所以才逃到了这里。", "", "1.0");
    public static SoundCue s9_a2_aside_2 = new SoundCue("s9_a2_aside_2", "白雪公主向小矮人们讲述了自己的全部\n经历。他们听了以后非常同情她。", "", "1.0");
    public static SoundCue s9_a2_dwarf2_1 = new SoundCue("s9_a2_dwarf2_1", "如果你愿意，可以安心的住在这儿，我们会照顾你的。", "", "1.0");
    public static SoundCue s9_a2_snow_2 = new SoundCue("s9_a2_snow_2", "我非常愿意，我还可以在家帮你们做饭。", "", "1.0");
    public static SoundCue s9_a2_dwarf3_1 = new SoundCue("s9_a2_dwarf3_1", "邪恶的皇后可能会找到这里来的，你以后一个人\n在家要小心，千万不要让任何人进屋来。", "", "1.0");
    public static SoundCue s9_snow_1 = new SoundCue("s9_snow_1", "小矮人们都好友善。", "", "1.0");
    public static SoundCue s9_snow_2 = new SoundCue("s9_snow_2", "小矮人们肯收留我，我太感激了。", "", "1.0");
    /**
     * There is no s9_snow_3, so findByName("s9_snow_3") hits NoSuchFieldException inside
     * findByName and returns null.
     */
    public static SoundCue s9_snow_4 = new SoundCue("s9_snow_4", "我会做很多好吃的东西。", "", "1.0");
    public static SoundCue s9_dwarf1_1 = new SoundCue("s9_dwarf1_1", "白雪公主真可怜。", "", "1.0");
    public static SoundCue s9_dwarf1_2 = new SoundCue("s9_dwarf1_2", "我们一定要保护她。", "", "1.0");
    public static SoundCue s9_dwarf1_3 = new SoundCue("s9_dwarf1_3", "我们会好好照顾她的。", "", "1.0");
    public static SoundCue s9_dwarf2_1 = new SoundCue("s9_dwarf2_1", "白雪公主长得好漂亮。", "", "1.0");
    public static SoundCue s9_dwarf2_2 = new SoundCue("s9_dwarf2_2", "她的后母一定非常嫉妒她。", "", "1.0");
    public static SoundCue s9_dwarf2_3 = new SoundCue("s9_dwarf2_3", "白雪公主又善良又美丽。", "", "1.0");
    public static SoundCue s9_dwarf3_1 = new SoundCue("s9_dwarf3_1", "白雪公主做的三明治真好吃。", "", "1.0");
    public static SoundCue s9_dwarf3_2 = new SoundCue("s9_dwarf3_2", "以后我们都有好吃的了。", "", "1.0");
    public static SoundCue s9_dwarf3_3 = new SoundCue("s9_dwarf3_3", "我还能再吃一个三明治吗？", "", "1.0");


    // ★ scene 10
    public static SoundCue s10_a1_aside_1 = new SoundCue("s10_a1_aside_1", "皇后听了猎人的话，以为白雪公主已经死了，非常得意。", "", "1.0");
    /**
     * Scene 10's mirror answer is split across mirror_1 (the queen is fairest here) and mirror_2
     * (Snow White beyond the mountains is fairer). These two texts are reused verbatim in scenes
     * 13 and 16.
     */
    public static SoundCue s10_a1_witch_1 = new SoundCue("s10_a1_witch_1", "告诉我，魔镜，世界上所有的\n女人中谁是最美丽的？", "", "1.0");
    public static SoundCue s10_a1_mirror_1 = new SoundCue("s10_a1_mirror_1", "是你，我美丽的皇后。\n你是这里最美丽的女人。", "", "1.0");
    public static SoundCue s10_a1_mirror_2 = new SoundCue("s10_a1_mirror_2", "但是在山的另一边，在七个小矮人的小屋，\n白雪公主就躲藏在那里，她比你更美丽。", "", "1.0");
    public static SoundCue s10_a1_aside_2 = new SoundCue("s10_a1_aside_2", "王后听了大吃一惊，魔镜是从来不会说假话的，\n一定是那个猎人蒙骗了她。", "", "1.0");
    public static SoundCue s10_a1_witch_2 = new SoundCue("s10_a1_witch_2", "我决不能容忍有任何比我更美丽\n的人活在这个世上。看来我得\n自己来解决掉白雪公主。", "", "1.0");
    /**
     * The prompt combines narration and the child's wardrobe task in one string, separated by a
     * single \n.
     */
    public static SoundCue s10_g1_aside_1 = new SoundCue("s10_g1_aside_1", "皇后打算把自己装扮成一个卖杂货的老婆婆。\n小朋友，你能在衣橱里找到皇后乔装打扮需要的衣服吗？", "", "1.0");
    public static SoundCue s10_g1_witch_1 = new SoundCue("s10_g1_witch_1", "哈哈哈，看看我像不像\n一个老婆婆。", "", "1.0");
    public static SoundCue s10_witch_1 = new SoundCue("s10_witch_1", "白雪公主我不会放过你的。", "", "1.0");
    public static SoundCue s10_witch_2 = new SoundCue("s10_witch_2", "我乔装打扮可是很厉害。", "", "1.0");
    public static SoundCue s10_witch_3 = new SoundCue("s10_witch_3", "谁都发现不了我是假扮的。", "", "1.0");
    public static SoundCue s10_witch_4 = new SoundCue("s10_witch_4", "猎人竟敢违抗我的命令。", "", "1.0");
    public static SoundCue s10_witch_5 = new SoundCue("s10_witch_5", "我要下令把猎人处死。", "", "1.0");
    public static SoundCue s10_mirror_1 = new SoundCue("s10_mirror_1", "白雪公主变得越来越美丽了。", "", "1.0");
    public static SoundCue s10_mirror_2 = new SoundCue("s10_mirror_2", "皇后嫉妒的快要发疯了。", "", "1.0");
    public static SoundCue s10_mirror_3 = new SoundCue("s10_mirror_3", "我从不说假话。", "", "1.0");


    // ★ scene 11
    public static SoundCue s11_a1_aside_1 = new SoundCue("s11_a1_aside_1", "皇后扮成的卖杂货老婆婆，翻山越岭\n来到了七个小矮人的住处。", "", "1.0");
    /**
     * Scene 11: the witch's first line has three \n breaks, giving four very short lines, unlike
     * the two-line layout of most cues.
     */
    public static SoundCue s11_a1_witch_1 = new SoundCue("s11_a1_witch_1", "卖杂货，好\n多好东西呀！\n快打开门来\n看看吧。", "", "1.0");
    public static SoundCue s11_a1_snow_1 = new SoundCue("s11_a1_snow_1", "老婆婆，你好！你卖的是什么东西呀？", "", "1.0");
    public static SoundCue s11_a1_witch_2 = new SoundCue("s11_a1_witch_2", "有各种颜色的丝带和发卡。来吧，\n我给你系上一根漂亮的新发带。", "", "1.0");
    public static SoundCue s11_a1_aside_2 = new SoundCue("s11_a1_aside_2", "老婆婆假装要给白雪公主系发带，突然她猛地\n用力将发带套在白雪公主的脖子上拉紧。", "", "1.0");
    public static SoundCue s11_a1_aside_3 = new SoundCue("s11_a1_aside_3", "白雪公主马上被勒得透不过气来，\n很快失去知觉倒在了地上。", "", "1.0");
    public static SoundCue s11_a1_witch_3 = new SoundCue("s11_a1_witch_3", "这下你就不能威胁我了！", "", "1.0");
    public static SoundCue s11_witch_1 = new SoundCue("s11_witch_1", "我才是世界上最美丽的女人!", "", "1.0");
    public static SoundCue s11_witch_2 = new SoundCue("s11_witch_2", "白雪公主根本不是我的对手!", "", "1.0");
    public static SoundCue s11_witch_3 = new SoundCue("s11_witch_3", "哈哈哈~~~我简直太厉害了！", "", "1.0");


    // ★ scene 12
    public static SoundCue s12_a1_aside_1 = new SoundCue("s12_a1_aside_1", "晚上，七个小矮人回来了，他们看到\n白雪公主躺在地上一动不动。", "", "1.0");
    /**
     * Scene 12 has the dwarfs finding Snow White. The g1 task is split over three prompts: the
     * ribbon being too tight, drawing the word for scissors, then cutting. dwarf3 confirms the
     * result.
     */
    public static SoundCue s12_a1_dwarf1_1 = new SoundCue("s12_a1_dwarf1_1", "白雪公主怎么了，\n她是不是死了？", "", "1.0");
    public static SoundCue s12_a1_dwarf2_1 = new SoundCue("s12_a1_dwarf2_1", "天哪，她都没有呼吸了。现在该怎么办。", "", "1.0");
    public static SoundCue s12_a1_dwarf3_1 = new SoundCue("s12_a1_dwarf3_1", "她的脖子被丝带勒住了，要快点帮她解开。", "", "1.0");
    public static SoundCue s12_g1_aside_1 = new SoundCue("s12_g1_aside_1", "小朋友，白雪公主脖子上的丝带太紧了解不开。", "", "1.0");
    public static SoundCue s12_g1_aside_2 = new SoundCue("s12_g1_aside_2", "你能在木板上划出“剪刀”两个字，帮小矮人变出一把剪刀把丝带剪断吗？" , "", "1.0");
    public static SoundCue s12_g1_aside_3 = new SoundCue("s12_g1_aside_3", "现在用剪刀把丝带剪断吧。", "", "1.0");
    public static SoundCue s12_g1_dwarf3_1 = new SoundCue("s12_g1_dwarf3_1", "太好了，丝带剪断了。", "", "1.0");

    /**
     * This a2 narration carries two \n breaks, so it has three lines.
     */
    public static SoundCue s12_a2_aside_1 = new SoundCue("s12_a2_aside_1", "过了一会儿，白雪公主慢慢地开始有了呼吸，\n不久她醒了过来。她把之前发生的事情都\n告诉了小矮人。", "", "1.0");
    public static SoundCue s12_a2_dwarf1_1 = new SoundCue("s12_a2_dwarf1_1", "那个老婆婆肯定是皇后假扮的，下次你要当心，\n在我们离开后，千万不要让任何人进屋来。", "", "1.0");
    public static SoundCue s12_a2_snow_1 = new SoundCue("s12_a2_snow_1", "我以后一定会小心的。", "", "1.0");
    /**
     * The standalone remarks skip s12_snow_2, so findByName("s12_snow_2") returns null while
     * snow_1, snow_3 and snow_4 resolve.
     */
    public static SoundCue s12_snow_1 = new SoundCue("s12_snow_1", "我已经离开了皇宫，皇后\n还是不肯放过我。", "", "1.0");
    public static SoundCue s12_snow_3 = new SoundCue("s12_snow_3", "我以后不能给陌生人开门。", "", "1.0");
    public static SoundCue s12_snow_4 = new SoundCue("s12_snow_4", "我以后一定要更小心。", "", "1.0");
    public static SoundCue s12_dwarf1_1 = new SoundCue("s12_dwarf1_1", "皇后真是太恶毒了。", "", "1.0");
    public static SoundCue s12_dwarf1_2 = new SoundCue("s12_dwarf1_2", "还好我们把白雪公主救活了。", "", "1.0");
    public static SoundCue s12_dwarf1_3 = new SoundCue("s12_dwarf1_3", "我们以后要更小心地保护她。", "", "1.0");
    public static SoundCue s12_dwarf2_1 = new SoundCue("s12_dwarf2_1", "白雪公主好可怜。", "", "1.0");
    public static SoundCue s12_dwarf2_2 = new SoundCue("s12_dwarf2_2", "皇后一定以为白雪公主已经死了。", "", "1.0");
    public static SoundCue s12_dwarf2_3 = new SoundCue("s12_dwarf2_3", "希望皇后不会再来找麻烦了。", "", "1.0");
    public static SoundCue s12_dwarf3_1 = new SoundCue("s12_dwarf3_1", "白雪公主太容易相信别人了。", "", "1.0");
    public static SoundCue s12_dwarf3_2 = new SoundCue("s12_dwarf3_2", "白雪公主以后要更加警惕才行。", "", "1.0");
    public static SoundCue s12_dwarf3_3 = new SoundCue("s12_dwarf3_3", "白雪公主一个人在家可能太无聊了。", "", "1.0");

    // ★ scene 15 & s14 & s13
    public static SoundCue s15_transition = new SoundCue("s15_transition", "上一次故事讲到白雪公主被邪恶的皇后勒住了脖子，\n差点死去。还好小矮人们及时赶回家救了白雪公主。\n但是故事还没有结束。", "", "1.0");
    /**
     * This block holds scenes 13, 14 and 15. s15_transition comes first in the file, ahead of the
     * s13 cues it precedes, and recaps the ribbon episode. File order has no effect on findByName,
     * which goes by name only.
     */
    public static SoundCue s13_a1_aside_1 = new SoundCue("s13_a1_aside_1", "皇后回到皇宫以后，就迫不及待地走到魔镜面前，\n像往常一样对着魔镜说话。", "", "1.0");
    public static SoundCue s13_a1_witch_1 = new SoundCue("s13_a1_witch_1", "告诉我，魔镜，世界上所有的\n女人中谁是最美丽的？", "", "1.0");
    public static SoundCue s13_a1_mirror_1 = new SoundCue("s13_a1_mirror_1", "是你，美丽的皇后，你是这里最美丽的女人。", "", "1.0");
    public static SoundCue s13_a1_mirror_2 = new SoundCue("s13_a1_mirror_2", "但是在山的另一边，在七个小矮人的小屋，\n白雪公主就躲藏在那里，她比你更美丽。", "", "1.0");
    public static SoundCue s13_a1_witch_2 = new SoundCue("s13_a1_witch_2", "那个可恶的白雪公主\n竟然还活着。", "", "1.0");
    public static SoundCue s13_a1_aside_3 = new SoundCue("s13_a1_aside_3", "愤怒和怨恨使皇后浑身血气翻涌。她不甘心，\n于是又想出来一个坏主意。", "", "1.0");
    /**
     * The two literals are joined by + at compile time into one constant string with a single \n,
     * the same shape as s10_g1_aside_1.
     */
    public static SoundCue s13_a1_aside_4 = new SoundCue("s13_a1_aside_4", "皇后打算把自己装扮成一个跟上次不同的老婆婆。" + "\n小朋友，你能在衣橱里找到皇后乔装打扮需要的衣服吗？", "", "1.0");
    /**
     * The s13_a1 names are not contiguous: aside_1, aside_3 and aside_4, and witch_1, witch_2 and
     * witch_4. Lookups such as "s13_a1_aside_2" or "s13_a1_witch_3" return null.
     */
    public static SoundCue s13_a1_witch_4 = new SoundCue("s13_a1_witch_4", "哈哈哈，白雪公主肯定\n认不出我来了。", "", "1.0");
    public static SoundCue s13_witch_1 = new SoundCue("s13_witch_1", "我乔装打扮越来越厉害了。", "", "1.0");
    public static SoundCue s13_witch_2 = new SoundCue("s13_witch_2", "可恶的白雪公主居然还活着。", "", "1.0");
    public static SoundCue s13_witch_3 = new SoundCue("s13_witch_3", "我才是世界上最美丽的女人。", "", "1.0");
    public static SoundCue s13_mirror_1 = new SoundCue("s13_mirror_1", "我什么事都知道。", "", "1.0");
    public static SoundCue s13_mirror_2 = new SoundCue("s13_mirror_2", "我从不说假话。", "", "1.0");
    public static SoundCue s13_mirror_3 = new SoundCue("s13_mirror_3", "没有人能瞒过我。", "", "1.0");

    /**
     * Scene 14 is the poisoned comb. The witch's a1 lines use several \n breaks each, for example
     * three lines in witch_1 and witch_2.
     */
    public static SoundCue s14_a1_aside_1 = new SoundCue("s14_a1_aside_1", "皇后伪装好后，她带上一把有毒的梳子，\n又来到了七个小矮人的门前。", "", "1.0");
    public static SoundCue s14_a1_witch_1 = new SoundCue("s14_a1_witch_1", "买不买东西呦，有好多\n漂亮的梳子。快打开门\n来看看吧。", "", "1.0");
    public static SoundCue s14_a1_snow_1 = new SoundCue("s14_a1_snow_1", "小矮人告诉我千万不可以让别人进来。", "", "1.0");
    public static SoundCue s14_a1_witch_2 = new SoundCue("s14_a1_witch_2", "你不用开门，只要打开\n门上的小窗，看看我\n这把漂亮的梳子就行了。", "", "1.0");
    public static SoundCue s14_a1_snow_2 = new SoundCue("s14_a1_snow_2", "这把梳子看起来的确很漂亮。", "", "1.0");
    public static SoundCue s14_a1_witch_3 = new SoundCue("s14_a1_witch_3", "你可以试试看，这么漂亮的梳子\n就应该配你这样的美人。", "", "1.0");
    public static SoundCue s14_a1_aside_2 = new SoundCue("s14_a1_aside_2", "白雪公主刚拿起梳子来梳头发时，梳子上的毒药\n就发作了，她倒在地上，失去了知觉。", "", "1.0");
    public static SoundCue s14_a1_witch_4 = new SoundCue("s14_a1_witch_4", "哼~~~你早该这样躺着了。", "", "1.0");
    public static SoundCue s14_witch_1 = new SoundCue("s14_witch_1", "白雪公主可真好骗。", "", "1.0");
    public static SoundCue s14_witch_2 = new SoundCue("s14_witch_2", "我太开心了。", "", "1.0");
    public static SoundCue s14_witch_3 = new SoundCue("s14_witch_3", "我才是世界上最美丽的女人。", "", "1.0");
    
    /**
     * Scene 15 has the dwarfs finding the comb. aside_1 has two \n breaks, and the following g1
     * prompt is one long line with none.
     */
    public static SoundCue s15_a1_aside_1 = new SoundCue("s15_a1_aside_1", "幸运的是这天晚上，小矮人们回来得很早，当他们看见\n白雪公主躺在地上时，急忙过去查看，很快就发现了\n白雪公主头上那把有毒的梳子。", "", "1.0");
    public static SoundCue s15_a1_dwarf1_1 = new SoundCue("s15_a1_dwarf1_1", "我们得马上把梳子拔出来，才能救她。", "", "1.0");
    public static SoundCue s15_g1_aside_1 = new SoundCue("s15_g1_aside_1", "小朋友，梳子卡在白雪公主的头发里，太紧了拔不出来，你能找出写着“拔”的瓶子，用魔法锅做出一瓶可以把梳子拔出来的药水吗？" , "", "1.0");
    public static SoundCue s15_g1_aside_2 = new SoundCue("s15_g1_aside_2", "现在把药水倒在梳子上吧。", "", "1.0");
    public static SoundCue s15_a2_aside_1 = new SoundCue("s15_a2_aside_1", "梳子拔出来以后，白雪公主很快恢复了知觉，醒了过来。\n接着，她把事情发生的经过告诉了小矮人。", "", "1.0");
    public static SoundCue s15_a2_dwarf1_1 = new SoundCue("s15_a2_dwarf1_1", "这回肯定也是皇后在捣鬼，下次你要更当心，\n不要随便接受别人给你的东西。", "", "1.0");
    /**
     * s15_snow_3 does not exist, so findByName("s15_snow_3") returns null.
     */
    public static SoundCue s15_snow_1 = new SoundCue("s15_snow_1", "我怎么又上了皇后的当。", "", "1.0");
    public static SoundCue s15_snow_2 = new SoundCue("s15_snow_2", "我已经离开皇宫这么远了，皇后\n为什么还一直要来害我。", "", "1.0");
    public static SoundCue s15_snow_4 = new SoundCue("s15_snow_4", "我以后一定要更小心。", "", "1.0");
    public static SoundCue s15_dwarf1_1 = new SoundCue("s15_dwarf1_1", "皇后恶毒的伎俩真是层出不穷。", "", "1.0");
    public static SoundCue s15_dwarf1_2 = new SoundCue("s15_dwarf1_2", "皇后要怎么样才能放过白雪公主呢。", "", "1.0");
    public static SoundCue s15_dwarf1_3 = new SoundCue("s15_dwarf1_3", "皇后真是个邪恶的女人。", "", "1.0");
    public static SoundCue s15_dwarf2_1 = new SoundCue("s15_dwarf2_1", "白雪公主除了我们谁都不能相信。", "", "1.0");
    public static SoundCue s15_dwarf2_2 = new SoundCue("s15_dwarf2_2", "我们要更小心地保护白雪公主。", "", "1.0");
    public static SoundCue s15_dwarf2_3 = new SoundCue("s15_dwarf2_3", "我们以后要早点回家。", "", "1.0");
    public static SoundCue s15_dwarf3_1 = new SoundCue("s15_dwarf3_1", "白雪公主太可怜了。", "", "1.0");
    public static SoundCue s15_dwarf3_2 = new SoundCue("s15_dwarf3_2", "还好我们回来的及时。", "", "1.0");
    public static SoundCue s15_dwarf3_3 = new SoundCue("s15_dwarf3_3", "我真担心皇后还会再来伤害白雪公主。", "", "1.0");
    /**
     * dwarf3 has a fourth remark here, the only dwarf in this scene with more than three.
     */
    public static SoundCue s15_dwarf3_4 = new SoundCue("s15_dwarf3_4", "白雪公主醒过来了，谢天谢地。", "", "1.0");

    // ★ scene 16
    public static SoundCue s16_a1_aside_1 = new SoundCue("s16_a1_aside_1", "皇后回到皇宫，又站在了魔镜前，问魔镜相同的问题。", "", "1.0");
    /**
     * Scene 16 is the third disguise. The mirror's two-part answer matches scenes 10 and 13 word
     * for word.
     */
    public static SoundCue s16_a1_witch_1 = new SoundCue("s16_a1_witch_1", "告诉我，魔镜，世界上所有的\n女人中谁是最美丽的？", "", "1.0");
    public static SoundCue s16_a1_mirror_1 = new SoundCue("s16_a1_mirror_1", "是你，我美丽的皇后。\n你是这里最美丽的女人。", "", "1.0");
    public static SoundCue s16_a1_mirror_2 = new SoundCue("s16_a1_mirror_2", "但是在山的另一边，在七个小矮人的小屋，\n白雪公主就躲藏在那里，她比你更美丽。", "", "1.0");
    /**
     * The space before the \n is part of the string and is kept as written.
     */
    public static SoundCue s16_a1_witch_2 = new SoundCue("s16_a1_witch_2", "我一定要让白雪公主 \n从这个世界上永远消失！", "", "1.0");
    /**
     * This prompt and the g1 witch line below both pass an empty fourth argument. So do
     * s16_witch_4 and s16_witch_5, while the scene's other cues use "1.0".
     */
    public static SoundCue s16_g1_aside_1 = new SoundCue("s16_g1_aside_1", "这一次皇后打算把自己装扮成一个农妇。小朋友，你能在衣橱里找到皇后乔装打扮需要的衣服吗？", "", "");
    public static SoundCue s16_g1_witch_1 = new SoundCue("s16_g1_witch_1", "看看我像不像一个农妇。", "", "");
    public static SoundCue s16_witch_1 = new SoundCue("s16_witch_1", "白雪公主就是我的克星。", "", "1.0");
    public static SoundCue s16_witch_2 = new SoundCue("s16_witch_2", "我又想到了一个好办法。", "", "1.0");
    public static SoundCue s16_witch_3 = new SoundCue("s16_witch_3", "我才是世界上最美丽的女人。", "", "1.0");
    public static SoundCue s16_witch_4 = new SoundCue("s16_witch_4", "不除掉白雪公主，\n我简直寝食难安。", "", "");
    public static SoundCue s16_witch_5 = new SoundCue("s16_witch_5", "白雪公主你等着，\n我很快就会来找你。", "", "");
    public static SoundCue s16_mirror_1 = new SoundCue("s16_mirror_1", "皇后简直气疯了。", "", "1.0");
    public static SoundCue s16_mirror_2 = new SoundCue("s16_mirror_2", "没什么事能瞒过我。", "", "1.0");
    public static SoundCue s16_mirror_3 = new SoundCue("s16_mirror_3", "我总是说真话。", "", "1.0");

    // ★ scene 17
    public static SoundCue s17_a1_aside_1 = new SoundCue("s17_a1_aside_1", "皇后悄悄地走进一间偏僻的房间里，\n她要精心制做一个毒苹果。", "", "1.0");
    /**
     * Scene 17 is the poison recipe. Every g1 witch step, from the opening line through witch_6,
     * passes an empty fourth argument, while the a1 and a2 narration uses "1.0".
     */
    public static SoundCue s17_g1_witch_1 = new SoundCue("s17_g1_witch_1", "我要先来调制好一锅毒药。", "", "");
    public static SoundCue s17_g1_witch_2 = new SoundCue("s17_g1_witch_2", "先放点牙齿。", "", "");
    public static SoundCue s17_g1_witch_3 = new SoundCue("s17_g1_witch_3", "再放点眼球。", "", "");
    /**
     * Three alternative steps differ only in the potion colour (green, yellow, purple). They carry
     * a second numeric suffix, so callers must use the full name such as "s17_g1_witch_4_2".
     */
    public static SoundCue s17_g1_witch_4_1 = new SoundCue("s17_g1_witch_4_1", "加入绿色的药水，\n然后好好搅拌一下。", "", "");
    public static SoundCue s17_g1_witch_4_2 = new SoundCue("s17_g1_witch_4_2", "加入黄色的药水，\n然后好好搅拌一下。", "", "");
    public static SoundCue s17_g1_witch_4_3 = new SoundCue("s17_g1_witch_4_3", "加入紫色的药水，\n然后好好搅拌一下。", "", "");
    public static SoundCue s17_g1_witch_5 = new SoundCue("s17_g1_witch_5", "还是不够，再放一些毒蜘蛛吧。", "", "");
    public static SoundCue s17_g1_witch_6 = new SoundCue("s17_g1_witch_6", "好了，现在可以把苹果\n放进毒药里浸一浸。", "", "");
    public static SoundCue s17_a2_aside_1 = new SoundCue("s17_a2_aside_1", "这苹果的外皮看起来一半红红的一半翠绿的，\n非常诱人，但只要吃一小口就会要人的命。", "", "1.0");
    public static SoundCue s17_a2_witch_1 = new SoundCue("s17_a2_witch_1", "这个毒苹果应该能让白雪公主\n再也活不过来了。", "", "1.0");
    public static SoundCue s17_witch_1 = new SoundCue("s17_witch_1", "我做的毒苹果真漂亮。", "", "1.0");
    public static SoundCue s17_witch_2 = new SoundCue("s17_witch_2", "我真聪明。", "", "1.0");
    public static SoundCue s17_witch_3 = new SoundCue("s17_witch_3", "白雪公主肯定会上当的。", "", "1.0");

    
    // ★ scene 18
    public static SoundCue s18_a1_aside_1 = new SoundCue("s18_a1_aside_1", "这一次皇后将自己装扮成一个农妇，又来到了\n小矮人的房子，伸手敲了敲门。", "", "1.0");
    /**
     * Scene 18 is the apple at the door. witch_1 has four \n breaks and witch_2 five, so their
     * texts are split into five and six short lines.
     */
    public static SoundCue s18_a1_snow_1 = new SoundCue("s18_a1_snow_1", "我不敢让任何人进来，\n因为小矮人们告诫我，\n任何人来了都不要开门。", "", "1.0");
    public static SoundCue s18_a1_witch_1 = new SoundCue("s18_a1_witch_1", "可是这苹果实在\n是太漂亮了，你\n也长得那么漂亮，\n我就当作一个\n礼物送给你吧。", "", "1.0");
    public static SoundCue s18_a1_snow_2 = new SoundCue("s18_a1_snow_2", "不，我可不敢要。", "", "1.0");
    public static SoundCue s18_a1_witch_2 = new SoundCue("s18_a1_witch_2", "你这傻孩子，\n你担心什么？\n难道这苹果有\n毒吗？来！\n你吃一半，\n我吃一半。", "", "1.0");
    public static SoundCue s18_a1_aside_2 = new SoundCue("s18_a1_aside_2", "其实，皇后在做毒苹果时，只在苹果红色的\n一面下了毒，另一面却是好的。", "", "1.0");
    public static SoundCue s18_a1_aside_3 = new SoundCue("s18_a1_aside_3", "白雪公主看见农妇吃了一半，心想应该不会有什么\n问题了，就接过另一半苹果咬了一口。", "", "1.0");
    public static SoundCue s18_a1_aside_4 = new SoundCue("s18_a1_aside_4", "苹果刚一入口，毒药就发作了，她倒在地上昏死了过去。", "", "1.0");
    public static SoundCue s18_a1_witch_3 = new SoundCue("s18_a1_witch_3", "这次再没有人能救你的命了！", "", "1.0");
    public static SoundCue s18_witch_1 = new SoundCue("s18_witch_1", "我配制毒药可是很厉害的。", "", "1.0");
    public static SoundCue s18_witch_2 = new SoundCue("s18_witch_2", "白雪公主果然上当了。", "", "1.0");
    public static SoundCue s18_witch_3 = new SoundCue("s18_witch_3", "这回可没人救得了你。", "", "1.0");


    // ★ scene 19
    public static SoundCue s19_a1_aside_1 = new SoundCue("s19_a1_aside_1", "皇后回到皇宫以后，马上来到魔镜前。", "", "1.0");
    /**
     * Scene 19's mirror answer names the queen alone, unlike scenes 5, 10, 13 and 16. The scene
     * has only a1 cues and standalone remarks, with no g1 task.
     */
    public static SoundCue s19_a1_witch_1 = new SoundCue("s19_a1_witch_1", "告诉我，魔镜，世界上所有的\n女人中谁是最美丽的？", "", "1.0");
    public static SoundCue s19_a1_mirror_1 = new SoundCue("s19_a1_mirror_1", "是你，我的皇后！你就是全世界最美丽的女人。", "", "1.0");
    public static SoundCue s19_a1_aside_2 = new SoundCue("s19_a1_aside_2", "皇后的嫉妒心这才安定下来，她感到十分开心。", "", "1.0");
    public static SoundCue s19_witch_1 = new SoundCue("s19_witch_1", "哈哈哈~~~~我才是这个\n世界上最美丽的女人。", "", "1.0");
    public static SoundCue s19_witch_2 = new SoundCue("s19_witch_2", "谁也别想跟我争。", "", "1.0");
    public static SoundCue s19_witch_3 = new SoundCue("s19_witch_3", "白雪公主这回永远消失了。", "", "1.0"); 
    public static SoundCue s19_mirror_1 = new SoundCue("s19_mirror_1", "皇后终于如愿以偿了。", "", "1.0");
    public static SoundCue s19_mirror_2 = new SoundCue("s19_mirror_2", "我从不说假话。", "", "1.0");
    public static SoundCue s19_mirror_3 = new SoundCue("s19_mirror_3", "我知道这个世界上所有的事情。", "", "1.0");

    // ★ scene 20
    public static SoundCue s20_a1_aside_1 = new SoundCue("s20_a1_aside_1", "夜幕降临时，小矮人们都回到了家，他们\n发现白雪公主躺在地上，一动不动。", "", "1.0");
    /**
     * Scene 20 has the dwarfs mourning. Several remarks end with "呜呜呜~~~~" as literal text.
     */
    public static SoundCue s20_a1_dwarf1_1 = new SoundCue("s20_a1_dwarf1_1", "我不相信她真的死了。", "", "1.0");
    public static SoundCue s20_a1_dwarf2_1 = new SoundCue("s20_a1_dwarf2_1", "一定有办法把她救活的。", "", "1.0");
    public static SoundCue s20_a1_dwarf3_1 = new SoundCue("s20_a1_dwarf3_1", "呜呜~~~白雪公主好可怜。", "", "1.0");
    public static SoundCue s20_a1_aside_2 = new SoundCue("s20_a1_aside_2", "小矮人们试了很多方法，但是白雪公主都没有醒过来。", "", "1.0");
    public static SoundCue s20_dwarf1_1 = new SoundCue("s20_dwarf1_1", "我不敢相信白雪公主真的死了。", "", "1.0");
    public static SoundCue s20_dwarf1_2 = new SoundCue("s20_dwarf1_2", "我要把皇后的恶行告诉别人。呜呜呜~~~~", "", "1.0");
    public static SoundCue s20_dwarf2_1 = new SoundCue("s20_dwarf2_1", "恶毒的皇后真的成功了。", "", "1.0");
    public static SoundCue s20_dwarf2_2 = new SoundCue("s20_dwarf2_2", "我们没有保护好白雪公主。", "", "1.0");
    public static SoundCue s20_dwarf2_3 = new SoundCue("s20_dwarf2_3", "白雪公主遭了邪恶的皇后的毒手。呜呜呜~~~~", "", "1.0");
    public static SoundCue s20_dwarf3_1 = new SoundCue("s20_dwarf3_1", "白雪公主真的死了吗？", "", "1.0");
    public static SoundCue s20_dwarf3_2 = new SoundCue("s20_dwarf3_2", "我不相信我不相信。", "", "1.0");
    public static SoundCue s20_dwarf3_3 = new SoundCue("s20_dwarf3_3", "说不定白雪公主过几天就会醒过来。呜呜呜~~~~", "", "1.0");


    // ★ scene 21
    public static SoundCue s21_a1_aside_1 = new SoundCue("s21_a1_aside_1", "七个小矮人伤心地在白雪公主旁边守着，整整\n守了三天三夜，但还是没有奇迹发生。", "", "1.0");
    /**
     * Scene 21 is the glass coffin. s21_a1_aside_3 is declared after the g1 cues even though it is
     * named a1, and findByName is unaffected by that placement.
     */
    public static SoundCue s21_a1_aside_2 = new SoundCue("s21_a1_aside_2", "但他们看到白雪公主的脸色依旧红润，\n栩栩如生，实在舍不得把她埋在地下。", "", "1.0");
    public static SoundCue s21_a1_dwarf1_1 = new SoundCue("s21_a1_dwarf1_1", "白雪公主一点也不像死了的样子。", "", "1.0");
    public static SoundCue s21_a1_dwarf2_1 = new SoundCue("s21_a1_dwarf2_1", "她看上去就像睡着了一样。", "", "1.0");
    public static SoundCue s21_a1_dwarf3_1 = new SoundCue("s21_a1_dwarf3_1", "我们造一个水晶棺材把她放在里面吧。", "", "1.0");
    public static SoundCue s21_g1_aside_1 = new SoundCue("s21_g1_aside_1", "小朋友，你能帮助七个小矮人把水晶棺材组装好吗？", "", "1.0");
    /**
     * The fourth argument is empty here, unlike the surrounding cues of scene 21.
     */
    public static SoundCue s21_g1_aside_2 = new SoundCue("s21_g1_aside_2", "水晶棺材组装好了。", "", "");
    public static SoundCue s21_a1_aside_3 = new SoundCue("s21_a1_aside_3", "七个小矮人将白雪公主的水晶棺材安放在\n风景秀丽的树林里，他们轮流在旁边看守。", "", "1.0");
    public static SoundCue s21_dwarf1_1 = new SoundCue("s21_dwarf1_1", "白雪公主完全不像已经死去的样子。", "", "1.0");
    public static SoundCue s21_dwarf1_2 = new SoundCue("s21_dwarf1_2", "说不定白雪公主很快就会醒过来。", "", "1.0");
    public static SoundCue s21_dwarf1_3 = new SoundCue("s21_dwarf1_3", "我们不能让白雪公主睡在阴冷黑暗的地下。", "", "1.0");
    public static SoundCue s21_dwarf2_1 = new SoundCue("s21_dwarf2_1", "我们要好好保护白雪公主。", "", "1.0");
    public static SoundCue s21_dwarf2_2 = new SoundCue("s21_dwarf2_2", "我们不会轻易放弃的。", "", "1.0");
    public static SoundCue s21_dwarf2_3 = new SoundCue("s21_dwarf2_3", "水晶棺材这个主意不错。", "", "1.0");
    public static SoundCue s21_dwarf3_1 = new SoundCue("s21_dwarf3_1", "白雪公主只是在水晶棺材里睡着了。", "", "1.0");
    public static SoundCue s21_dwarf3_2 = new SoundCue("s21_dwarf3_2", "我们会轮流守护白雪公主。", "", "1.0");

   // ★ scene 22
    public static SoundCue s22_a1_aside_1 = new SoundCue("s22_a1_aside_1", "白雪公主就这样一直被安放在树林里，过了很长一段时间，\n她看起来仍然像熟睡的样子。", "", "1.0");
    /**
     * Scene 22 has the prince, the carriage task and the revival. It adds new speaker names,
     * prince and retinue1/retinue2, alongside the dwarfs and Snow White.
     */
    public static SoundCue s22_a1_aside_2 = new SoundCue("s22_a1_aside_2", "直到有一天，一位王子碰巧来到了树林附近，\n他看到了白雪公主的水晶棺材。", "", "1.0");
    public static SoundCue s22_a1_prince_1 = new SoundCue("s22_a1_prince_1", "天哪！我从没见过这么美丽的姑娘。\n我可以付给你们很多钱，只要你们\n让我把她的棺材带走。", "", "1.0");
    public static SoundCue s22_a1_dwarf1_1 = new SoundCue("s22_a1_dwarf1_1", "就是用世界上所有的金子来换，我们也不会同意的。", "", "1.0");
    public static SoundCue s22_a1_aside_3 = new SoundCue("s22_a1_aside_3", "王子不停地哀求。小矮人们看到他如此真心实意，\n相信王子是真的很喜欢白雪公主，就同意让他把棺材带走。", "", "1.0");
    public static SoundCue s22_a1_prince_2 = new SoundCue("s22_a1_prince_2", "但是我们没有马车，要怎么才能\n把水晶棺材带走呢？", "", "1.0");
    public static SoundCue s22_g1_aside_1 = new SoundCue("s22_g1_aside_1", "小朋友，你能找出“马车”两个字，然后把它拖到魔法书上写出来，帮王子变出马车吗？", "", "1.0");
    public static SoundCue s22_g1_prince_1 = new SoundCue("s22_g1_prince_1", "太好了，现在有了马车，让我的侍从们\n把水晶棺材抬起来放进去吧。", "", "1.0");
    public static SoundCue s22_a2_aside_1 = new SoundCue("s22_a2_aside_1", "王子的侍从抬棺材时不小心脚下一滑，棺材\n掉在了地上，上面的玻璃都摔碎了。", "", "1.0");
    public static SoundCue s22_a2_aside_2 = new SoundCue("s22_a2_aside_2", "这时那块毒苹果突然从白雪公主的嘴里\n吐了出来，她马上就醒过来了。", "", "1.0");
    public static SoundCue s22_a2_snow_1 = new SoundCue("s22_a2_snow_1", "我这是哪儿啊？", "", "1.0");
    public static SoundCue s22_a2_aside_3 = new SoundCue("s22_a2_aside_3", "王子和小矮人们都喜出望外，把发生的一切都告诉了她。", "", "1.0");
    public static SoundCue s22_a2_prince_1 = new SoundCue("s22_a2_prince_1", "我爱你胜过爱世界上的一切，跟我\n走吧！我们回到我父亲的皇宫去，\n我要娶你做我的妻子。", "", "1.0");
    public static SoundCue s22_a2_aside_4 = new SoundCue("s22_a2_aside_4", "白雪公主同意了，与王子一同回到了他的国家。", "", "1.0");
    public static SoundCue s22_snow_1 = new SoundCue("s22_snow_1", "我好像做了一个很长的梦。", "", "1.0");
    public static SoundCue s22_snow_2 = new SoundCue("s22_snow_2", "这个王子长得好英俊。", "", "1.0");
    public static SoundCue s22_snow_3 = new SoundCue("s22_snow_3", "我要开始新的生活了。", "", "1.0");
    public static SoundCue s22_snow_4 = new SoundCue("s22_snow_4", "我好舍不得小矮人们。", "", "1.0");
    public static SoundCue s22_snow_5 = new SoundCue("s22_snow_5", "我会很想念小矮人们的。", "", "1.0");
    public static SoundCue s22_prince_1 = new SoundCue("s22_prince_1", "我能遇到这位美丽的女孩，我真幸运。", "", "1.0");
    public static SoundCue s22_prince_2 = new SoundCue("s22_prince_2", "白雪公主一定是世界上最漂亮的姑娘。", "", "1.0");
    public static SoundCue s22_prince_3 = new SoundCue("s22_prince_3", "白雪公主的身世好可怜。", "", "1.0");
    public static SoundCue s22_prince_4 = new SoundCue("s22_prince_4", "我的家人也会很喜欢白雪公主的。", "", "1.0");
    public static SoundCue s22_prince_5 = new SoundCue("s22_prince_5", "我会好好保护我心爱的女孩。", "", "1.0");
    public static SoundCue s22_retinue1_1 = new SoundCue("s22_retinue1_1", "没想到摔了一跤，我竟然做了件好事。", "", "1.0");
    public static SoundCue s22_retinue1_2 = new SoundCue("s22_retinue1_2", "我们的王子真是个幸运儿。", "", "1.0");
    public static SoundCue s22_retinue2_1 = new SoundCue("s22_retinue2_1", "我从没见过长得这么美丽的姑娘。", "", "1.0");
    /**
     * retinue2_2 has the same text as retinue1_2 but an empty fourth argument where retinue1_2 has
     * "1.0".
     */
    public static SoundCue s22_retinue2_2 = new SoundCue("s22_retinue2_2", "我们的王子真是个幸运儿。", "", "");
    public static SoundCue s22_dwarf1_1 = new SoundCue("s22_dwarf1_1", "白雪公主真的醒过来了。", "", "1.0");
    public static SoundCue s22_dwarf1_2 = new SoundCue("s22_dwarf1_2", "还好我们一直没有放弃。", "", "1.0");
    public static SoundCue s22_dwarf1_3 = new SoundCue("s22_dwarf1_3", "白雪公主一定要幸福哦。", "", "1.0");
    public static SoundCue s22_dwarf2_1 = new SoundCue("s22_dwarf2_1", "我就知道白雪公主没有真的死去。", "", "1.0");
    public static SoundCue s22_dwarf2_2 = new SoundCue("s22_dwarf2_2", "王子的侍从简直帮了大忙。", "", "1.0");
    public static SoundCue s22_dwarf2_3 = new SoundCue("s22_dwarf2_3", "我们会很想念白雪公主的。", "", "1.0"); 
    public static SoundCue s22_dwarf3_1 = new SoundCue("s22_dwarf3_1", "王子看上去真的很喜欢白雪公主。", "", "1.0");
    public static SoundCue s22_dwarf3_2 = new SoundCue("s22_dwarf3_2", "希望白雪公主在新的皇宫会很幸福。", "", "1.0");
    public static SoundCue s22_dwarf3_3 = new SoundCue("s22_dwarf3_3", "王子一定能好好保护白雪公主。", "", "1.0"); 

   // ★ scene 23
    public static SoundCue s23_a1_aside_1 = new SoundCue("s23_a1_aside_1", "王子和白雪公主的婚礼很快准备好了，\n整个皇宫都装饰得富丽堂皇。", "", "1.0");
    /**
     * Scene 23 is the wedding. Several dwarf remarks repeat one another's text, for example
     * dwarf1_1 and dwarf2_2, and dwarf2_3 and dwarf3_3, each as an independent field.
     */
    public static SoundCue s23_a1_aside_2 = new SoundCue("s23_a1_aside_2", "他们邀请了许多客人来参加婚礼。", "", "1.0");
    public static SoundCue s23_a1_aside_3 = new SoundCue("s23_a1_aside_3", "白雪公主邪恶的继母也被揭发了，\n关在监狱里再也不能出来害人。", "", "1.0");
    public static SoundCue s23_a1_aside_4 = new SoundCue("s23_a1_aside_4", "白雪公主和王子结婚后，他们的生活充满了欢乐和幸福，\n他们一辈子都快快乐乐地在一起。", "", "1.0");
    public static SoundCue s23_snow_1 = new SoundCue("s23_snow_1", "我简直不敢相信这一切。", "", "1.0"); 
    public static SoundCue s23_snow_2 = new SoundCue("s23_snow_2", "能遇到王子，我真幸运。", "", "1.0");
    public static SoundCue s23_snow_3 = new SoundCue("s23_snow_3", "我和王子会幸福一辈子的。", "", "1.0");  
    public static SoundCue s23_snow_4 = new SoundCue("s23_snow_4", "我的朋友们都来参加婚礼了，\n我真开心。", "", "1.0"); 
    public static SoundCue s23_prince_1 = new SoundCue("s23_prince_1", "我终于娶到了世界上\n最美丽的女孩。", "", "1.0");  
    public static SoundCue s23_prince_2 = new SoundCue("s23_prince_2", "我真是个幸运儿。", "", "1.0"); 
    public static SoundCue s23_prince_3 = new SoundCue("s23_prince_3", "我好开心。", "", "1.0");
    public static SoundCue s23_dwarf1_1 = new SoundCue("s23_dwarf1_1", "我真为白雪公主高兴。", "", "1.0");
    public static SoundCue s23_dwarf1_2 = new SoundCue("s23_dwarf1_2", "白雪公主和王子很相配。", "", "1.0"); 
    public static SoundCue s23_dwarf1_3 = new SoundCue("s23_dwarf1_3", "他们一定会一直幸福下去。", "", "1.0"); 
    public static SoundCue s23_dwarf2_1 = new SoundCue("s23_dwarf2_1", "婚礼好盛大。", "", "1.0"); 
    public static SoundCue s23_dwarf2_2 = new SoundCue("s23_dwarf2_2", "我真为白雪公主高兴。", "", "1.0"); 
    public static SoundCue s23_dwarf2_3 = new SoundCue("s23_dwarf2_3", "恶毒的皇后现在可不能再害人了。", "", "1.0"); 
    public static SoundCue s23_dwarf2_4 = new SoundCue("s23_dwarf2_4", "王子一定会好好保护白雪公主的。", "", "1.0"); 
    public static SoundCue s23_dwarf3_1 = new SoundCue("s23_dwarf3_1", "我好感动，呜呜呜~~~~", "", "1.0"); 
    public static SoundCue s23_dwarf3_2 = new SoundCue("s23_dwarf3_2", "白雪公主一定要幸福哦。", "", "1.0");
    public static SoundCue s23_dwarf3_3 = new SoundCue("s23_dwarf3_3", "恶毒的皇后现在可不能再害人了。", "", "1.0"); 

    /**
     * wrong1 and wrong2 carry no scene prefix, so their names tie them to no particular scene.
     */
    public static SoundCue wrong1 = new SoundCue("wrong1", "不是哦", "", "1.0");
    public static SoundCue wrong2 = new SoundCue("wrong2","再试一次","", "1.0");
    
    // looks up one of the static cues above by its field name
    public SoundCue findByName(String name) {
        // Class.getField finds only public fields, including inherited public ones and those of
        // implemented interfaces. Names are case-sensitive. For example, findByName("wrong2")
        // returns the cue declared as wrong2, while findByName("Wrong2") throws
        // NoSuchFieldException and ends with null.
        try {
            // get(null) is valid because every SoundCue field here is static. If a public field of
            // another type ever matched the name, the cast would throw ClassCastException, which
            // the catch below also absorbs.
            return (SoundCue) this.getClass().getField(name).get(null);
        }
        catch (Exception e) {
            // Catching Exception covers NullPointerException from a null name,
            // NoSuchFieldException, IllegalAccessException and ClassCastException alike.
            // GameConfig.DEBUG controls only whether the stack trace is printed, never the
            // returned value.
            if (GameConfig.DEBUG)
                e.printStackTrace();
        }
        // null is the only sign of failure. A caller that passes a missing name gets null back,
        // not an exception, and must check for it before use.
        return null;
    }
}
