/*
 * Holds every narrated and spoken line of a nine-part Chinese children's story as a public static
 * SoundCue. Each cue is built once when the class is initialized and is read either through its
 * field or by name through findByName. Each cue gets an id string that repeats its field name in
 * lower case with underscores, then the line's text and an empty third argument; a few cues also
 * get a bracketed note as the fourth argument. findByName resolves a Java field name by reflection
 * and turns any failure into null, so callers must check the result. The fields are not final, so
 * any reassignment is what later reads and lookups see.
 */
package com.obmebex.lms.zhstory.dialogue;

import com.obmebex.gdx.config.GameConfig;
import com.obmebex.lms.zhstory.framework.text.SoundCue;

/**
 * There is no explicit constructor, so the implicit public no-argument one applies. An instance is
 * needed only to call findByName, since all the data sits in static fields shared by every
 * instance.
 */
public class StoryDialogue {

    /**
     * Field names follow a fixed pattern: S plus the story part number, then an optional segment
     * such as A1 or G1, then a name word and a running count. For example, S1A1Aside1 gets the id
     * "s1_a1_aside_1". findByName works on the field name, while the id is a separate value passed
     * to SoundCue, so renaming one without the other breaks that correspondence. Part 1 introduces
     * the three young fairies and their coming-of-age task.
     */
    public static SoundCue S1A1Aside1 = new SoundCue("s1_a1_aside_1", "从前有一个精灵王国，他们有一个传统，每年都要派接近成年的小精灵到人类王国去历练一下。", "", "");
    public static SoundCue S1A1Aside2 = new SoundCue("s1_a1_aside_2", "精灵们只有完成了自己的任务，才能通过成年礼的考验。今年有三个小精灵要去完成成年礼的任务。", "", "");
    public static SoundCue S1A1Red1 = new SoundCue("s1_a1_red_1", "我听妈妈说我们的任务是要帮助人类小朋友改掉一个坏习惯。", "", "");
    public static SoundCue S1A1Yellow1 = new SoundCue("s1_a1_yellow_1", "我们先去找到装着任务的瓶子，然后就可以出发啦。", "", "");
    public static SoundCue S1A1Blue1 = new SoundCue("s1_a1_blue_1", "可是有这么多瓶子，到底哪一个是装着任务的呢？", "", "");
    /**
     * One of the few cues whose fourth argument is non-empty; here it holds a bracketed note about
     * the bottle and the gem. That note puts U+00A0 no-break spaces around the quoted word, and
     * String.trim would not strip them, because trim removes only characters up to U+0020.
     */
    public static SoundCue S1G1Aside1 = new SoundCue("s1_g1_aside_1", "小朋友，你能帮小精灵们找出装着成年礼任务的瓶子吗？", "", "（找出写着\u00a0“任务”\u00a0两个字的放宝石的瓶子，打开瓶子后，代表任务的宝石会悬浮在三个小精灵的头上，宝石本来是红色，完成任务后会变成绿色）");
    public static SoundCue S1G1Red2 = new SoundCue("s1_g1_red_2", "真棒，我们现在可以出发了。", "", "");
    /**
     * The text ends with a trailing U+00A0, which counts toward its length and takes part in any
     * exact comparison of this text.
     */
    public static SoundCue S1G1Aside2 = new SoundCue("s1_g1_aside_2", "三个小精灵接到任务以后就分别踏上了他们的旅程。\u00a0", "", "");
    public static SoundCue S1Red1 = new SoundCue("s1_red_1", "今天真是个适合出门的好天气。", "", "");
    public static SoundCue S1Red2 = new SoundCue("s1_red_2", "我一定会努力完成任务。", "", "");
    public static SoundCue S1Red3 = new SoundCue("s1_red_3", "我要加油。", "", "");
    public static SoundCue S1Yellow1 = new SoundCue("s1_yellow_1", "我一定很快就能完成任务。", "", "");
    public static SoundCue S1Yellow2 = new SoundCue("s1_yellow_2", "我很有信心。", "", "");
    public static SoundCue S1Yellow3 = new SoundCue("s1_yellow_3", "我们一起出发吧。", "", "");
    public static SoundCue S1Blue1 = new SoundCue("s1_blue_1", "我就快要成为成年精灵了，真棒！", "", "");
    public static SoundCue S1Blue2 = new SoundCue("s1_blue_2", "我们出发啦。", "", "");
    /**
     * S1Red3 and this cue carry identical text but remain two distinct objects with different ids
     * and field names.
     */
    public static SoundCue S1Blue3 = new SoundCue("s1_blue_3", "我要加油。", "", "");
    /**
     * Part 2 follows the blue fairy helping the boy called 大熊, who bullies the other children. The
     * cues cover the setup, the giant potion and the repair of the broken toys.
     */
    public static SoundCue S2A1Aside1 = new SoundCue("s2_a1_aside_1", "第一个小精灵的任务是要帮助一个叫大熊的小朋友。大熊长得高高大大，比同龄的小朋友都强壮。", "", "");
    public static SoundCue S2A1Boy1 = new SoundCue("s2_a1_boy_1", "大熊平时总仗着自己比我们块头大，要我们全都要听他的。", "", "");
    public static SoundCue S2A1Girl1 = new SoundCue("s2_a1_girl_1", "呜呜呜~~~~~大熊还要我们把玩具都先给他玩，我最喜欢的小火车都被大熊弄坏了。", "", "");
    public static SoundCue S2A1Aside2 = new SoundCue("s2_a1_aside_2", "大家都不喜欢大熊，但是又对他敢怒不敢言。小精灵的任务就是要帮助大熊改掉欺负别人的坏习惯。", "", "");
    public static SoundCue S2G1Blue1 = new SoundCue("s2_g1_blue_1", "让我想想看有什么好办法可以帮助大熊呢？", "", "");
    public static SoundCue S2G1Blue2 = new SoundCue("s2_g1_blue_2", "嗯~~~我想到了个好办法。我先要变大才行。", "", "");
    public static SoundCue S2G1Aside1 = new SoundCue("s2_g1_aside_1", "小朋友，你能把所有写着“巨人”的材料放进魔法锅里，制作出能让小精灵变成巨人的药水吗？", "", "");
    public static SoundCue S2G1Blue3 = new SoundCue("s2_g1_blue_3", "真棒，有了这瓶魔法药水，我就可以变成一个像一层楼那么高的巨人了。", "", "");
    public static SoundCue S2G1Aside2 = new SoundCue("s2_g1_aside_2", "小朋友，你能把魔法药水递给小精灵喝掉吗？", "", "");
    public static SoundCue S2G1Blue4 = new SoundCue("s2_g1_blue_4", "哇哦~~~我现在变成巨人了。", "", "");
    public static SoundCue S2A2Blue1 = new SoundCue("s2_a2_blue_1", "大熊，把你的足球给我玩。", "", "");
    /**
     * The spoken text is the refusal, while the fourth argument holds a bracketed note describing
     * the giant lifting him up.
     */
    public static SoundCue S2A2Bear1 = new SoundCue("s2_a2_bear_1", "不行，平时都没人敢抢我的玩具。", "", "（巨人抓着大熊的衣服把他拎起来了。）");
    public static SoundCue S2A2Aside1 = new SoundCue("s2_a2_aside_1", "大熊被小精灵抓在手里，脚不着地也挣脱不了，样子十分狼狈。大熊还害怕的大哭了起来。", "", "");
    public static SoundCue S2A2Blue2 = new SoundCue("s2_a2_blue_2", "你以前欺负其他小朋友的时候，他们也很害怕也会哭的。你现在知道被欺负是很可怜的了吧。", "", "");
    public static SoundCue S2A2Bear2 = new SoundCue("s2_a2_bear_2", "我知道了，我以后再也不会欺负其他小朋友了。", "", "");
    public static SoundCue S2A2Blue3 = new SoundCue("s2_a2_blue_3", "现在我们来把被你弄坏的玩具修好，还给大家吧。", "", "");
    public static SoundCue S2G2Aside1 = new SoundCue("s2_g2_aside_1", "小朋友，你能帮大熊把这些玩具修好吗？", "", "");
    public static SoundCue S2G2Boy1 = new SoundCue("s2_g2_boy_1", "真棒，我的玩具修好了。", "", "");
    public static SoundCue S2G2Girl1 = new SoundCue("s2_g2_girl_1", "哇哦~~~我的小火车也修好了。", "", "");
    /**
     * Like S1G1Aside2, this text ends with a U+00A0 character that is part of the string.
     */
    public static SoundCue S2G2Aside2 = new SoundCue("s2_g2_aside_2", "从此以后大熊都对其他小朋友很友好，不会抢小朋友的玩具，也不会欺负他们了。第一个小精灵也顺利的完成了任务。\u00a0", "", "");
    public static SoundCue S2Blue1 = new SoundCue("s2_blue_1", "能帮到大熊我真开心。", "", "");
    public static SoundCue S2Blue2 = new SoundCue("s2_blue_2", "我的任务完成了。", "", "");
    public static SoundCue S2Blue3 = new SoundCue("s2_blue_3", "我要快点回去准备成年礼", "", "");
    public static SoundCue S2Bear1 = new SoundCue("s2_bear_1", "我以后都要跟小伙伴们做好朋友。", "", "");
    public static SoundCue S2Bear2 = new SoundCue("s2_bear_2", "我们一起来玩吧。", "", "");
    public static SoundCue S2Bear3 = new SoundCue("s2_bear_3", "我能修好玩具，真棒", "", "");
    public static SoundCue S2Boy1 = new SoundCue("s2_boy_1", "大熊现在变得好友善，小精灵真厉害。", "", "");
    public static SoundCue S2Boy2 = new SoundCue("s2_boy_2", "以后我们可以跟大熊做朋友了。", "", "");
    public static SoundCue S2Boy3 = new SoundCue("s2_boy_3", "我们来踢球吧。", "", "");
    public static SoundCue S2Girl1 = new SoundCue("s2_girl_1", "我的小火车好漂亮。", "", "");
    public static SoundCue S2Girl2 = new SoundCue("s2_girl_2", "我也不怕大熊了。", "", "");
    public static SoundCue S2Girl3 = new SoundCue("s2_girl_3", "我们一起来玩小火车吧。", "", "");
    /**
     * Parts 3 to 5 follow the yellow fairy and the girl 米米, who eats sweets and skips brushing her
     * teeth. The dream is set up in part 3, happens in part 4 and is resolved with the magic
     * toothbrush in part 5.
     */
    public static SoundCue S3A1Aside1 = new SoundCue("s3_a1_aside_1", "第二个小精灵的任务是要帮助一个叫米米的小女孩。米米最喜欢吃糖果，但是每次吃好糖果以后妈妈让她上床前刷牙，她总是找各种理由逃避。", "", "");
    public static SoundCue S3A1Yellow1 = new SoundCue("s3_a1_yellow_1", "我要帮助米米改掉睡觉前吃糖然后不刷牙就睡觉的坏习惯。", "", "");
    public static SoundCue S3A1Aside2 = new SoundCue("s3_a1_aside_2", "一天米米又趁妈妈没注意偷偷吃了一颗水果软糖然后爬上床准备睡觉了。", "", "");
    public static SoundCue S3A1Yellow2 = new SoundCue("s3_a1_yellow_2", "米米，你这样总是吃完糖不刷牙就睡觉，这样下去要蛀牙的。", "", "");
    public static SoundCue S3A1Mimi2 = new SoundCue("s3_a1_mimi_2", "刷牙好麻烦，蛀牙又怎么样，我才不担心呢。", "", "");
    /**
     * The name word switches to Fairy here and in S3G1Fairy1, while the neighbouring lines of the
     * same character use Yellow. Code that builds a field name from a name word must use the exact
     * word each field has, or findByName returns null.
     */
    public static SoundCue S3A1Fairy1 = new SoundCue("s3_a1_fairy_1", "我得要好好想一想有什么好办法能让米米意识到晚上吃糖不刷牙的危害。有了，我来送给米米一个有趣的梦吧。", "", "");

    /**
     * The fourth argument is a bracketed note about writing the character and dragging the crystal
     * ball. Like S1G1Aside1, it uses U+00A0 around the quoted word.
     */
    public static SoundCue S3G1Aside1 = new SoundCue("s3_g1_aside_1", "小朋友，你能找出做梦的“梦”字，把它拖到魔法书上写出来，帮小精灵送给米米一个有趣的梦吗？", "", "（写一个\u00a0“梦”\u00a0字，变出一个写着梦字的水晶球，拖到米米身上）");
    public static SoundCue S3G1Aside2 = new SoundCue("s3_g1_aside_2", "现在把装着梦的水晶球拖到米米的身上吧。", "", "");
    public static SoundCue S3G1Fairy1 = new SoundCue("s3_g1_fairy_1", "太好了，米米马上就要进入我设计的梦境了。", "", "");
    public static SoundCue S3Yellow1 = new SoundCue("s3_yellow_1", "我可是造梦大师。", "", "");
    public static SoundCue S3Yellow2 = new SoundCue("s3_yellow_2", "米米睡得好熟。", "", "");
    public static SoundCue S3Yellow3 = new SoundCue("s3_yellow_3", "我的办法一定有用。", "", "");
    public static SoundCue S3Mimi1 = new SoundCue("s3_mimi_1", "糖果最好吃了。", "", "");
    public static SoundCue S3Mimi2 = new SoundCue("s3_mimi_2", "我要吃牛奶糖。", "", "");
    public static SoundCue S3Mimi3 = new SoundCue("s3_mimi_3", "糖果好甜。", "", "");

    /**
     * Part 4 is the dream itself, with the small devils eating at the teeth.
     */
    public static SoundCue S4A1Aside1 = new SoundCue("s4_a1_aside_1", "米米迷迷糊糊的睡着以后，开始做梦了。", "", "");
    public static SoundCue S4A1Mimi1 = new SoundCue("s4_a1_mimi_1", "咦~~~~我这是在哪里呀。你们是谁？", "", "");
    public static SoundCue S4A1Devil1 = new SoundCue("s4_a1_devil_1", "我们是专门吃牙齿上糖果的小恶魔。这个叫米米的小女孩最喜欢吃糖了，她还不爱刷牙，我们每天晚上都能在她的嘴里吃的饱饱的。", "", "");
    public static SoundCue S4A1Mimi2 = new SoundCue("s4_a1_mimi_2", "天哪~我难道正在自己的嘴巴里吗？我怎么变的这么小了。", "", "");
    public static SoundCue S4A1Aside2 = new SoundCue("s4_a1_aside_2", "米米看到自己的牙齿上沾着很多糖果残渣，这些凶神恶煞的小恶魔吃掉糖果残渣以后还不停止，继续啃食她的牙齿。很快她的牙齿就残缺不全了。", "", "");
    public static SoundCue S4A1Mimi3 = new SoundCue("s4_a1_mimi_3", "这些小恶魔太可怕了，我的牙齿都被啃光了。以后我可要怎么办呀。", "", "");
    public static SoundCue S4Devil1 = new SoundCue("s4_devil_1", "今天吃的好饱。", "", "");
    public static SoundCue S4Devil2 = new SoundCue("s4_devil_2", "我最喜欢不爱刷牙的小朋友了。", "", "");
    public static SoundCue S4Devil3 = new SoundCue("s4_devil_3", "水果软糖我最爱吃。", "", "");
    public static SoundCue S4Mimi1 = new SoundCue("s4_mimi_1", "我做了噩梦，好可怕~~~", "", "");
    /**
     * Part 5 covers waking up, the talk with the mother and the toothbrush gift.
     */
    public static SoundCue S5A1Aside1 = new SoundCue("s5_a1_aside_1", "米米被梦里可怕的情形吓醒了。她马上爬起来去找妈妈。", "", "");
    public static SoundCue S5A1Mimi1 = new SoundCue("s5_a1_mimi_1", "妈妈，我刚刚偷吃了糖果，要刷牙了才能睡觉", "", "");
    public static SoundCue S5A1Mom1 = new SoundCue("s5_a1_mom_1", "宝贝，今天你怎么这么乖，竟然主动要刷牙。", "", "");
    public static SoundCue S5A1Mimi2 = new SoundCue("s5_a1_mimi_2", "妈妈，我做了一个好可怕的梦，梦里面我因为吃了糖果不刷牙，引来了好多小恶魔，他们把我的牙齿都啃光了。简直太可怕了！", "", "");
    public static SoundCue S5A1Mom2 = new SoundCue("s5_a1_mom_2", "是的米米，只要你每天晚上都好好刷牙，就不用担心那些小恶魔。", "", "");
    public static SoundCue S5A1Yellow1 = new SoundCue("s5_a1_yellow_1", "米米真棒！我要送给你一个礼物。", "", "");
    /**
     * The fourth argument holds a bracketed note about the fairy conjuring the toothbrush as a
     * reward.
     */
    public static SoundCue S5G1Aside1 = new SoundCue("s5_g1_aside_1", "小朋友，你能找出“牙刷”两个字，把它拖到魔法书上写出来，帮小精灵做出一把魔力牙刷吗？", "", "（精灵为了奖励小朋友，变了有魔力的牙刷送给她，可以把牙齿刷得很干净，写“牙刷”，变出牙刷）");
    public static SoundCue S5G1Yellow1 = new SoundCue("s5_g1_yellow_1", "米米，这把有魔力的牙刷送给你，只要你每天用它刷牙，它会自动帮你把牙齿都刷的干干净净，再也不用担心有小恶魔来吃掉你的牙齿了。", "", "");
    public static SoundCue S5G2Aside1 = new SoundCue("s5_g2_aside_1", "小朋友，你能用魔力牙刷来帮米米刷牙吗？", "", "");
    public static SoundCue S5G2Aside2 = new SoundCue("s5_g2_aside_2", "再给米米漱漱口吧。", "", "");
    public static SoundCue S5G2Mimi1 = new SoundCue("s5_g2_mimi_1", "好棒哦~~~魔力牙刷可真好用，把我的牙齿刷的好干净。谢谢你小精灵。", "", "");
    public static SoundCue S5Mom1 = new SoundCue("s5_mom_1", "米米真是个好孩子。", "", "");
    public static SoundCue S5Mom2 = new SoundCue("s5_mom_2", "希望米米能保持好习惯", "", "");
    public static SoundCue S5Mom3 = new SoundCue("s5_mom_3", "米米现在越来越乖了。", "", "");
    public static SoundCue S5Mimi1 = new SoundCue("s5_mimi_1", "我好喜欢魔力牙刷。", "", "");
    public static SoundCue S5Mimi2 = new SoundCue("s5_mimi_2", "我以后要好好保护牙齿。", "", "");
    public static SoundCue S5Mimi3 = new SoundCue("s5_mimi_3", "我的牙齿又白又亮。", "", "");
    public static SoundCue S5Yellow1 = new SoundCue("s5_yellow_1", "我很喜欢爱干净的米米。", "", "");
    public static SoundCue S5Yellow2 = new SoundCue("s5_yellow_2", "我的任务完成了。", "", "");
    public static SoundCue S5Yellow3 = new SoundCue("s5_yellow_3", "米米真是个可爱的小女孩。", "", "");
    /**
     * Parts 6 to 8 follow the red fairy and the boy 浩浩, who watches television without limit. His
     * world is turned black and white in part 7 and restored in part 8.
     */
    public static SoundCue S6A1Aside1 = new SoundCue("s6_a1_aside_1", "第三个小精灵花了些时间才找到她要帮助的小朋友浩浩。浩浩平常最喜欢看电视，早上一睁开眼睛就要看电视。", "", "");
    public static SoundCue S6A1Haohao1 = new SoundCue("s6_a1_haohao_1", "妈妈，我要一边看电视一边吃早饭。", "", "");
    public static SoundCue S6A1Mom1 = new SoundCue("s6_a1_mom_1", "浩浩，你看这么多电视很伤眼睛的。", "", "");
    public static SoundCue S6A1Haohao2 = new SoundCue("s6_a1_haohao_2", "不嘛不嘛，我就要看电视，要不然我就不吃早饭了。", "", "");
    public static SoundCue S6A1Mom2 = new SoundCue("s6_a1_mom_2", "唉~~~~这孩子真让人担心。", "", "");
    public static SoundCue S6A1Red1 = new SoundCue("s6_a1_red_1", "我的任务是要帮助浩浩改掉没有节制看电视的坏习惯。", "", "");
    public static SoundCue S6Mom1 = new SoundCue("s6_mom_1", "我真担心浩浩的眼睛。", "", "");
    public static SoundCue S6Mom2 = new SoundCue("s6_mom_2", "浩浩可真让人担心。", "", "");
    public static SoundCue S6Mom3 = new SoundCue("s6_mom_3", "浩浩这样是很伤眼睛的。", "", "");
    public static SoundCue S6Haohao1 = new SoundCue("s6_haohao_1", "动画片真有意思。", "", "");
    public static SoundCue S6Haohao2 = new SoundCue("s6_haohao_2", "我最喜欢看电视了。", "", "");
    public static SoundCue S6Haohao3 = new SoundCue("s6_haohao_3", "不看电视我会很无聊的。", "", "");
    public static SoundCue S6Red1 = new SoundCue("s6_red_1", "没节制的看电视可真不好。", "", "");
    public static SoundCue S6Red2 = new SoundCue("s6_red_2", "我要想想怎么帮助浩浩。", "", "");
    public static SoundCue S6Red3 = new SoundCue("s6_red_3", "浩浩的妈妈看上去忧心忡忡。", "", "");

    /**
     * Part 7 has the black-and-white potion, the painting of the room and the boy's regret.
     */
    public static SoundCue S7A1Aside1 = new SoundCue("s7_a1_aside_1", "小精灵想到了一个好办法能让浩浩认识到看太多电视的危害。", "", "");
    public static SoundCue S7G1Aside1 = new SoundCue("s7_g1_aside_1", "我要给浩浩变个魔术。", "", "");
    public static SoundCue S7G1Aside2 = new SoundCue("s7_g1_aside_2", "小朋友，你能帮小精灵把所有写着“黑白”的材料放进魔法锅里，制作出能把东西涂成黑白色的魔法药水吗？", "", "");
    public static SoundCue S7G1Red1 = new SoundCue("s7_g1_red_1", "真棒，黑白药水做好了。", "", "");
    public static SoundCue S7G1Aside3 = new SoundCue("s7_g1_aside_3", "小朋友，你能把黑白药水倒在刷子上，帮小精灵把浩浩的房间都涂成黑白色吗？", "", "");
    /**
     * The fourth argument is a bracketed note that combines the potion and brush steps and again
     * contains U+00A0 around the quoted word.
     */
    public static SoundCue S7G1Red2 = new SoundCue("s7_g1_red_2", "不错，大功告成了。", "", "（用刷子涂颜色的游戏）（在机器里做出\u00a0“黑白”\u00a0的药水，倒在刷子上，把浩浩的世界涂成黑白的）");
    public static SoundCue S7A2Haohao1 = new SoundCue("s7_a2_haohao_1", "（打哈欠声）~~~是天还没亮吗？怎么我的房间里都灰蒙蒙的。", "", "");
    public static SoundCue S7A2Aside1 = new SoundCue("s7_a2_aside_1", "浩浩起床以后看到所有的东西都没有了颜色，所有的东西都是灰白色的。浩浩一整天都很担心，他想起来妈妈说他看很多电视会伤害眼睛。", "", "");
    public static SoundCue S7A2Haohao2 = new SoundCue("s7_a2_haohao_2", "我会不会以后都看不到颜色了。我真后悔，早知道就应该听妈妈的话，不看那么多电视了。", "", "");
    public static SoundCue S7A2Aside2 = new SoundCue("s7_a2_aside_2", "这一整天，浩浩在黑白的房间里玩积木，画画，再也不敢看电视了。", "", "");
    public static SoundCue S7Haohao1 = new SoundCue("s7_haohao_1", "我以后一定要好好保护眼睛。", "", "");
    public static SoundCue S7Haohao2 = new SoundCue("s7_haohao_2", "黑白的世界可真没意思。", "", "");
    public static SoundCue S7Haohao3 = new SoundCue("s7_haohao_3", "我真后悔以前看那么多电视。", "", "");
    /**
     * Part 8 has the colour potion undoing the earlier spell, followed by the telescope gift.
     */
    public static SoundCue S8A1Aside1 = new SoundCue("s8_a1_aside_1", "小精灵看到浩浩已经后悔了，也知道了看很多电视的害处，就决定把之前施的魔法解除。", "", "");
    public static SoundCue S8G1Aside1 = new SoundCue("s8_g1_aside_1", "小朋友，你能帮小精灵把所有写着“彩色”的材料放进魔法锅里，制作出能把东西变成彩色的魔法药水吗？", "", "");
    public static SoundCue S8G1Red1 = new SoundCue("s8_g1_red_1", "真棒，彩色药水做好了。", "", "");
    public static SoundCue S8G1Aside2 = new SoundCue("s8_g1_aside_2", "小朋友，你能把彩色药水倒在刷子上，帮小精灵把浩浩的房间都恢复成彩色的吗？", "", "");
    public static SoundCue S8G1Red2 = new SoundCue("s8_g1_red_2", "不错，浩浩的房间又恢复了原状。", "", "");
    public static SoundCue S8A2Aside1 = new SoundCue("s8_a2_aside_1", "第二天起床浩浩发觉他的眼睛恢复了，他又能看到五颜六色的世界了。", "", "");
    public static SoundCue S8A2Haohao1 = new SoundCue("s8_a2_haohao_1", "我太开心了，以后我可不敢看很长时间的电视了，看不到颜色的滋味可真不好受啊。", "", "");
    public static SoundCue S8A2Red1 = new SoundCue("s8_a2_red_1", "浩浩，因为你改掉了一个坏习惯。我要送你一个礼物。", "", "");
    public static SoundCue S8G2Aside1 = new SoundCue("s8_g2_aside_1", "小朋友，你能帮小精灵把这些零件组装成一个天文望远镜吗？", "", "");
    public static SoundCue S8G2Red1 = new SoundCue("s8_g2_red_1", "真棒，天文望远镜组装好了。", "", "");
    public static SoundCue S8A3Red1 = new SoundCue("s8_a3_red_1", "浩浩，这个天文望远镜送给你，你可以用它观察天上的星星。", "", "");
    public static SoundCue S8A3Haohao1 = new SoundCue("s8_a3_haohao_1", "谢谢你，小精灵。我以后一定注意保护眼睛，再也不看那么多电视了。", "", "");
    public static SoundCue S8Haohao1 = new SoundCue("s8_haohao_1", "望远镜真好玩。", "", "");
    public static SoundCue S8Haohao2 = new SoundCue("s8_haohao_2", "用望远镜能看到好多星星。", "", "");
    public static SoundCue S8Haohao3 = new SoundCue("s8_haohao_3", "我好喜欢小精灵送的礼物。", "", "");
    public static SoundCue S8Red1 = new SoundCue("s8_red_1", "能帮助浩浩我很开心。", "", "");
    public static SoundCue S8Red2 = new SoundCue("s8_red_2", "好棒，我的任务完成了。", "", "");
    public static SoundCue S8Red3 = new SoundCue("s8_red_3", "我要快点回家了。", "", "");
    /**
     * Part 9 brings the three fairies home. The S9Blue, S9Red and S9Yellow cues share the same
     * three sentences in rotated order; for example, S9Blue1, S9Red2 and S9Yellow2 all hold the
     * same text, yet each is a separate cue with its own id.
     */
    public static SoundCue S9A1Aside1 = new SoundCue("s9_a1_aside_1", "三个小精灵在各自完成了任务以后一起结伴回了精灵王国。他们顺利完成了任务，受到了王国里所有精灵们的夹道欢迎。", "", "");
    public static SoundCue S9A1Aside2 = new SoundCue("s9_a1_aside_2", "他们帮助了三个小朋友，也经过了成年礼的考验，现在他们很自豪的成为了成年精灵。", "", "");
    public static SoundCue S9Blue1 = new SoundCue("s9_blue_1", "我终于成年啦！", "", "");
    public static SoundCue S9Blue2 = new SoundCue("s9_blue_2", "我以后也要多帮助别人。", "", "");
    public static SoundCue S9Blue3 = new SoundCue("s9_blue_3", "谢谢大家来帮我们庆祝。", "", "");
    public static SoundCue S9Red1 = new SoundCue("s9_red_1", "谢谢大家来帮我们庆祝。", "", "");
    public static SoundCue S9Red2 = new SoundCue("s9_red_2", "我终于成年啦！", "", "");
    public static SoundCue S9Red3 = new SoundCue("s9_red_3", "我以后也要多帮助别人。", "", "");
    public static SoundCue S9Yellow1 = new SoundCue("s9_yellow_1", "我以后也要多帮助别人。", "", "");
    public static SoundCue S9Yellow2 = new SoundCue("s9_yellow_2", "我终于成年啦！", "", "");
    public static SoundCue S9Yellow3 = new SoundCue("s9_yellow_3", "谢谢大家来帮我们庆祝。", "", "");
    public static SoundCue S9Fairies1 = new SoundCue("s9_fairies_1", "哇哦~~~~真棒！", "", "");
    public static SoundCue S9Fairies2 = new SoundCue("s9_fairies_2", "你们太厉害了！", "", "");
    public static SoundCue S9Fairies3 = new SoundCue("s9_fairies_3", "真为你们开心！", "", "");


    // Looks up one of the static cues above by its field name via reflection.
    public SoundCue findByName(String name) {
        // The try wraps the whole lookup, so every failure ends in the catch below instead of
        // propagating to the caller.
        try {
            // getField sees only public fields, inherited ones included, and matching is exact and
            // case-sensitive. "S1A1Aside1" resolves, while the id "s1_a1_aside_1" throws
            // NoSuchFieldException. Passing null to get works because the fields here are static,
            // and the receiver is ignored for static fields. Because the lookup uses the runtime
            // class, a subclass instance also exposes its own public fields, and the cast assumes
            // whatever is found holds a SoundCue. The reflective search runs again on every call.
            return (SoundCue) this.getClass().getField(name).get(null);
        } catch (Exception e) {
            // Catching Exception also absorbs a null name, for which getField throws
            // NullPointerException, as well as a failed cast. The stack trace is printed only when
            // GameConfig.DEBUG is set; otherwise the failure is silent.
            if (GameConfig.DEBUG) {
                e.printStackTrace();
            }
            // An unknown name and a field that currently holds null both come back as null here,
            // so the caller cannot tell them apart and must check before use.
            return null;
        }
    }

}
