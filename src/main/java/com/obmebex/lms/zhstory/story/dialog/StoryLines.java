/*
 * Holds the storybook's Chinese story lines as public static SoundCue fields, one per line, each
 * built from an id string, the line's text and a third argument that is "1" in every entry. All of
 * them are constructed together when the class is initialized, which happens the first time any
 * field is read or an instance is created. Field names group lines by scene number, s1 through
 * s22, and then by speaker or narration. Other code either reads a field directly or calls getLine
 * with the field's Java name. getLine finds that field by reflection and returns null when no
 * field has that name.
 */
package com.obmebex.lms.zhstory.story.dialog;

import com.obmebex.gdx.config.GameConfig;
import com.obmebex.lms.zhstory.framework.text.SoundCue;

/**
 * 对话词，包括音频id
 */
public class StoryLines {

	/**
	 * Scene 1. The id string follows the field name in lower case with underscores, as in
	 * s1A1Aside1 and s1_a1_aside_1. getLine looks up the Java field name, not this id, so passing
	 * the id form finds nothing.
	 */
	public static SoundCue s1A1Aside1 = new SoundCue("s1_a1_aside_1", "在很久很久以前的一个冬天，鹅毛一样的大雪在天空中到处飞舞着。", "1");

	public static SoundCue s1A1Aside2 = new SoundCue("s1_a1_aside_2", "有一位美丽的皇后坐在皇宫里的一扇窗子边，正在为她还未出生的孩子缝制被子。", "1");

	public static SoundCue s1A1Aside3 = new SoundCue("s1_a1_aside_3", "皇后抬头望着窗外的雪花，一不留神，针刺进了她的手指，鲜红的血从伤口里流了出来。", "1");

	/**
	 * Within a group the trailing number counts that speaker's lines. s1A1Queen1 and s1A1Queen2
	 * are one speech split in two, and the second part continues the sentence begun in the first.
	 */
	public static SoundCue s1A1Queen1 = new SoundCue("s1_a1_queen_1", "但愿我的宝宝皮肤长得像这洁白的雪花一样，那么白嫩，嘴唇和鲜红的血液一样，那么红润。", "1");

	public static SoundCue s1A1Queen2 = new SoundCue("s1_a1_queen_2", "头发长得就像这乌木的窗台一般又黑又亮！我要给她起名叫白雪。", "1");

	/**
	 * The G1 lines here ask the child to stitch two characters on the quilt, and s1G1Queen1 is the
	 * reply once the pattern is done.
	 */
	public static SoundCue s1G1Aside1 = new SoundCue("s1_g1_aside_1", "小朋友，皇后的手受伤了，你能帮她在被子上绣出“白雪”两个字吗？", "1");

	public static SoundCue s1G1Queen1 = new SoundCue("s1_g1_queen_1", "宝宝被子的花样秀好了，真好看。", "1");

	/**
	 * Names without an A or G group, here s1Queen1 to s1Queen3, hold short standalone remarks.
	 * Most scenes end with such a set for each speaker.
	 */
	public static SoundCue s1Queen1 = new SoundCue("s1_queen_1", "希望我会生出一个健康的宝宝。", "1");

	public static SoundCue s1Queen2 = new SoundCue("s1_queen_2", "我要提前把宝宝的衣服准备好。", "1");

	public static SoundCue s1Queen3 = new SoundCue("s1_queen_3", "窗外的雪景真美。", "1");



	/**
	 * Scene 2, in which the king raises the baby.
	 */
	public static SoundCue s2A1Aside1 = new SoundCue("s2_a1_aside_1", "很快孩子出生了，是一位美丽的小公主。", "1");

	public static SoundCue s2A1Aside2 = new SoundCue("s2_a1_aside_2", "她的皮肤真的就像雪一样的白嫩，嘴唇像鲜血一样的红润，头发像乌木一样的黑亮。", "1");

	public static SoundCue s2A1Aside3 = new SoundCue("s2_a1_aside_3", "大家都叫她叫白雪公主。但白雪公主出生不久之后，体弱多病的皇后就去世了。剩下国王一个人抚养公主长大。", "1");

	/**
	 * The G1 king lines come in request and thanks pairs. King1 asks for feeding and King2 thanks,
	 * King3 asks for the doll and King4 confirms, King5 asks to rock the cradle and King6
	 * confirms.
	 */
	public static SoundCue s2G1King1 = new SoundCue("s2_g1_king_1", "宝宝饿了，你能帮我给她喂奶吗？", "1");

	public static SoundCue s2G1King2 = new SoundCue("s2_g1_king_2", "谢谢你的帮忙。", "1");

	public static SoundCue s2G1King3 = new SoundCue("s2_g1_king_3", "宝宝哭了，你能帮我把娃娃给她吗？", "1");

	public static SoundCue s2G1King4 = new SoundCue("s2_g1_king_4", "太好了，宝宝不哭了。", "1");

	public static SoundCue s2G1King5 = new SoundCue("s2_g1_king_5", "宝宝困了，我们一起来摇摇篮哄她睡觉吧。", "1");

	public static SoundCue s2G1King6 = new SoundCue("s2_g1_king_6", "真好，宝宝很快就要睡着了。", "1");

	/**
	 * s2G1Snow1 and s2G1Snow2 carry identical text but distinct ids and are separate objects.
	 * Because lookup is by field name, the two never merge.
	 */
	public static SoundCue s2G1Snow1 = new SoundCue("s2_g1_snow_1", "咯咯笑~~~", "1");

	public static SoundCue s2G1Snow2 = new SoundCue("s2_g1_snow_2", "咯咯笑~~~", "1");

	/**
	 * Four standalone king remarks for scene 2.
	 */
	public static SoundCue s2King1 = new SoundCue("s2_king_1", "我想念我的妻子。", "1");

	public static SoundCue s2King2 = new SoundCue("s2_king_2", "我的宝贝女儿好漂亮。", "1");

	public static SoundCue s2King3 = new SoundCue("s2_king_3", "照顾宝宝真不容易。", "1");

	public static SoundCue s2King4 = new SoundCue("s2_king_4", "白雪你要快快长大啊。", "1");



	/**
	 * Scene 3, which introduces the new queen and the mirror.
	 */
	public static SoundCue s3A1Aside1 = new SoundCue("s3_a1_aside_1", "隔了不久，国王又娶了一个妻子。", "1");

	public static SoundCue s3A1Aside2 = new SoundCue("s3_a1_aside_2", "这个新皇后长得非常漂亮，但她是一个既骄傲又嫉妒心很强的女巫，只要听说有人比她漂亮，她都不能忍受。", "1");

	public static SoundCue s3A1Aside3 = new SoundCue("s3_a1_aside_3", "她有一块魔镜，她经常走到镜子面前欣赏自己的美貌。", "1");

	/**
	 * The same question text is declared again as s5A1Witch1, s13A1Witch1, s16A1Witch1 and
	 * s18A1Witch1. Each is its own field with its own id, so changing the text here changes only
	 * this cue.
	 */
	public static SoundCue s3A1Witch1 = new SoundCue("s3_a1_witch_1", "告诉我，魔镜，世界上所有的女人中谁是最漂亮的？", "1");

	public static SoundCue s3A1Mirror1 = new SoundCue("s3_a1_mirror_1", "是你，我美丽的主人！您是全世界最漂亮的女人。", "1");

	/**
	 * Scene 3's G1 group has a single line, spoken by the witch.
	 */
	public static SoundCue s3G1Witch1 = new SoundCue("s3_g1_witch_1", "我的衣橱里装满了美丽的裙子，我穿上以后可真是光彩照人。", "1");

	/**
	 * Standalone remarks follow: three for the witch, then three for the mirror.
	 */
	public static SoundCue s3Witch1 = new SoundCue("s3_witch_1", "我是这世界上最美丽的。", "1");

	public static SoundCue s3Witch2 = new SoundCue("s3_witch_2", "我的头发多漂亮呀。", "1");

	public static SoundCue s3Witch3 = new SoundCue("s3_witch_3", "我的衣裙华贵无比。", "1");

	public static SoundCue s3Mirror1 = new SoundCue("s3_mirror_1", "这世界上没有人比皇后更美丽。", "1");

	public static SoundCue s3Mirror2 = new SoundCue("s3_mirror_2", "我从来不会说谎。", "1");

	public static SoundCue s3Mirror3 = new SoundCue("s3_mirror_3", "我是您忠实的仆人。", "1");



	/**
	 * Scene 4, Snow White at fifteen catching butterflies.
	 */
	public static SoundCue s4A1Aside1 = new SoundCue("s4_a1_aside_1", "白雪公主慢慢地长大了，出落得越来越漂亮。", "1");

	public static SoundCue s4A1Aside2 = new SoundCue("s4_a1_aside_2", "到了十五岁时，她长得比明媚的春光还要艳丽夺目。", "1");

	public static SoundCue s4A1Snow1 = new SoundCue("s4_a1_snow_1", "这里有好多漂亮的蝴蝶，我要抓几只送给父王。", "1");

	/**
	 * The G1 fields are declared interleaved as Snow1, Aside1, Snow2, Aside2, Snow3, while each
	 * speaker keeps its own numbering. Declaration order therefore differs from numeric order
	 * across speakers.
	 */
	public static SoundCue s4G1Snow1 = new SoundCue("s4_g1_snow_1", "抓到的蝴蝶要用什么装起来呢？", "1");

	public static SoundCue s4G1Aside1 = new SoundCue("s4_g1_aside_1", "小朋友，你能在魔法板上把“瓶子”两个字划出来，帮白雪公主变出瓶子来装蝴蝶吗？", "1");

	public static SoundCue s4G1Snow2 = new SoundCue("s4_g1_snow_2", "真棒，我要多抓点蝴蝶放进瓶子里。", "1");

	/**
	 * The digit 3 is part of the spoken text only. Nothing in this class ties it to any count.
	 */
	public static SoundCue s4G1Aside2 = new SoundCue("s4_g1_aside_2", "小朋友，你能帮白雪公主用网子抓3只蝴蝶吗？", "1");

	public static SoundCue s4G1Snow3 = new SoundCue("s4_g1_snow_3", "好棒，父王一定会喜欢这些美丽的蝴蝶的。", "1");

	/**
	 * Four standalone lines for Snow White in scene 4.
	 */
	public static SoundCue s4Snow1 = new SoundCue("s4_snow_1", "今天天气真不错。", "1");

	public static SoundCue s4Snow2 = new SoundCue("s4_snow_2", "好漂亮的蝴蝶。", "1");

	public static SoundCue s4Snow3 = new SoundCue("s4_snow_3", "我有点口渴了。", "1");

	public static SoundCue s4Snow4 = new SoundCue("s4_snow_4", "父王每天都工作很辛苦。", "1");



	/**
	 * Scene 5. The A1 group mixes Aside, Witch, Mirror and Hunter fields, each numbered
	 * separately: Aside 1 to 3, Witch 1 to 3, Mirror 1 and Hunter 1.
	 */
	public static SoundCue s5A1Aside1 = new SoundCue("s5_a1_aside_1", "每天，骄傲的皇后都会问魔镜相同的问题。", "1");

	public static SoundCue s5A1Witch1 = new SoundCue("s5_a1_witch_1", "告诉我，魔镜，世界上所有的女人中谁是最漂亮的？", "1");

	public static SoundCue s5A1Mirror1 = new SoundCue("s5_a1_mirror_1", "我的皇后，您是美丽漂亮的，但是白雪公主要比您更加漂亮！", "1");

	public static SoundCue s5A1Aside2 = new SoundCue("s5_a1_aside_2", "皇后听到了这话，心裡充满了愤怒和妒忌。", "1");

	public static SoundCue s5A1Witch2 = new SoundCue("s5_a1_witch_2", "我一定要除掉白雪公主，成为世界上最漂亮的女人。", "1");

	public static SoundCue s5A1Aside3 = new SoundCue("s5_a1_aside_3", "皇后叫来了一名猎人。", "1");

	public static SoundCue s5A1Witch3 = new SoundCue("s5_a1_witch_3", "给我把白雪公主抓到森林里去杀掉，我再也不希望看到她了。", "1");

	public static SoundCue s5A1Hunter1 = new SoundCue("s5_a1_hunter_1", "遵命，皇后。", "1");

	/**
	 * Standalone remarks for scene 5: three each for the witch, the mirror and the hunter.
	 */
	public static SoundCue s5Witch1 = new SoundCue("s5_witch_1", "我决不允许有比我漂亮的女人存在！", "1");

	public static SoundCue s5Witch2 = new SoundCue("s5_witch_2", "我才是世界上最漂亮的女人！", "1");

	public static SoundCue s5Witch3 = new SoundCue("s5_witch_3", "白雪公主怎么会比我还要漂亮！", "1");

	/**
	 * This text is repeated as s10Mirror3, s13Mirror2 and s18Mirror2, each a separate cue with its
	 * own id.
	 */
	public static SoundCue s5Mirror1 = new SoundCue("s5_mirror_1", "我从不说假话。", "1");

	public static SoundCue s5Mirror2 = new SoundCue("s5_mirror_2", "皇后发怒的样子真可怕。", "1");

	public static SoundCue s5Mirror3 = new SoundCue("s5_mirror_3", "世界上没有我不知道的事。", "1");

	/**
	 * The text of s5Hunter1 appears again as s6Hunter2.
	 */
	public static SoundCue s5Hunter1 = new SoundCue("s5_hunter_1", "白雪公主真是个可怜的孩子。", "1");

	public static SoundCue s5Hunter2 = new SoundCue("s5_hunter_2", "皇后真是个恶毒的女巫。", "1");

	public static SoundCue s5Hunter3 = new SoundCue("s5_hunter_3", "白雪公主还是个孩子，我真的能下得了手吗？", "1");



	/**
	 * Scene 6 has two A groups, A1 and A2, with a G1 group between them.
	 */
	public static SoundCue s6A1Aside1 = new SoundCue("s6_a1_aside_1", "猎人把白雪公主带到了森林里。", "1");

	public static SoundCue s6A1Hunter1 = new SoundCue("s6_a1_hunter_1", "白雪公主，皇后命令我一定要杀掉你。", "1");

	public static SoundCue s6A1Aside2 = new SoundCue("s6_a1_aside_2", "白雪公主苦苦哀求猎人。", "1");

	public static SoundCue s6A1Snow1 = new SoundCue("s6_a1_snow_1", "我从来都没有伤害过任何人，你为什么要杀掉我呢？放过我吧。", "1");

	/**
	 * Scene 6's G1 group holds only narration: a potion-making task, then the instruction to give
	 * the potion to the hunter.
	 */
	public static SoundCue s6G1Aside1 = new SoundCue("s6_g1_aside_1", "小朋友，你能找出做“好心”药水所需材料的瓶子，用魔法锅做出一瓶好心药水吗？", "1");

	public static SoundCue s6G1Aside2 = new SoundCue("s6_g1_aside_2", "现在把药水给猎人喝下去吧。", "1");

	/**
	 * The A2 lines follow the potion. Hunter is numbered 1 to 3 and Snow 1 to 2 within A2,
	 * independently of A1.
	 */
	public static SoundCue s6A2Aside1 = new SoundCue("s6_a2_aside_1", "喝了好心药水，猎人果然对可怜的白雪公主起了同情之心。", "1");

	public static SoundCue s6A2Hunter1 = new SoundCue("s6_a2_hunter_1", "你是一个美丽又善良的公主，我实在不忍心伤害你，你快点逃命去吧。", "1");

	public static SoundCue s6A2Snow1 = new SoundCue("s6_a2_snow_1", "好心的猎人，谢谢你放过了我。", "1");

	public static SoundCue s6A2Hunter2 = new SoundCue("s6_a2_hunter_2", "是皇后命令我来杀掉你的，如果知道你还活着，她是不会罢休的。", "1");

	public static SoundCue s6A2Hunter3 = new SoundCue("s6_a2_hunter_3", "你快点跑进森林里躲起来吧。再也不要到皇宫附近来了。", "1");

	public static SoundCue s6A2Snow2 = new SoundCue("s6_a2_snow_2", "我知道了。", "1");

	/**
	 * These four use Sonw in both the field name and the id. getLine must therefore be called with
	 * s6Sonw1 through s6Sonw4; the key s6Snow1 finds no field and returns null.
	 */
	public static SoundCue s6Sonw1 = new SoundCue("s6_sonw_1", "皇后真是个恶毒的后母。", "1");

	public static SoundCue s6Sonw2 = new SoundCue("s6_sonw_2", "我好想念我的妈妈。", "1");

	public static SoundCue s6Sonw3 = new SoundCue("s6_sonw_3", "还好猎人放过了我。", "1");

	public static SoundCue s6Sonw4 = new SoundCue("s6_sonw_4", "我以后要怎么生活呢。", "1");

	/**
	 * Three standalone hunter remarks for scene 6.
	 */
	public static SoundCue s6Hunter1 = new SoundCue("s6_hunter_1", "我真的不忍心伤害白雪公主。", "1");

	public static SoundCue s6Hunter2 = new SoundCue("s6_hunter_2", "白雪公主真是个可怜的孩子。", "1");

	public static SoundCue s6Hunter3 = new SoundCue("s6_hunter_3", "希望皇后不会发现我违抗了她的命令。", "1");



	/**
	 * Scene 7 holds only two narration cues, with no role, G1 or standalone lines.
	 */
	public static SoundCue s7A1Aside1 = new SoundCue("s7_a1_aside_1", "猎人走了以后，白雪公主一个人非常害怕。", "1");

	public static SoundCue s7A1Aside2 = new SoundCue("s7_a1_aside_2", "她在森林裡到处徘徊，不知道要往哪里走。", "1");



	/**
	 * Scene 8: two narration lines and one Snow White line in A1, then four standalone lines.
	 */
	public static SoundCue s8A1Aside1 = new SoundCue("s8_a1_aside_1", "白雪公主在森林里走了很久，她本来一个人很害怕，幸好一路上有很多小动物陪着她一起走。", "1");

	public static SoundCue s8A1Aside2 = new SoundCue("s8_a1_aside_2", "就在她又累又饿的时候，她远远的看到了一间小房子。", "1");

	public static SoundCue s8A1Snow1 = new SoundCue("s8_a1_snow_1", "咦~~~这里有一栋房子，我去碰碰运气吧，说不定房子的主人愿意给我点吃的。", "1");

	public static SoundCue s8Snow1 = new SoundCue("s8_snow_1", "我好累，真希望可以歇歇脚。", "1");

	public static SoundCue s8Snow2 = new SoundCue("s8_snow_2", "我肚子很饿。", "1");

	public static SoundCue s8Snow3 = new SoundCue("s8_snow_3", "这是谁的房子呢。", "1");

	public static SoundCue s8Snow4 = new SoundCue("s8_snow_4", "还好有小动物们陪着我。", "1");



	/**
	 * Scene 9 is the largest group, with A1, G1 and A2 sections followed by standalone lines for
	 * Snow White and three dwarfs.
	 */
	public static SoundCue s9A1Aside1 = new SoundCue("s9_a1_aside_1", "白雪公主敲了门，但都没有人回答。她发现门没有锁住，就推门走了进去。", "1");

	public static SoundCue s9A1Aside2 = new SoundCue("s9_a1_aside_2", "一进门，她就发现房子里的一切都布置得井井有条，十分整洁。", "1");

	public static SoundCue s9A1Aside3 = new SoundCue("s9_a1_aside_3", "一张桌子上面摆放了七个小盘子，七副餐具。", "1");

	/**
	 * This field's name, s911Snow1, and its id, s9_11_snow_1, do not follow the s9A1 prefix of its
	 * neighbours. Lookups must use s911Snow1 exactly.
	 */
	public static SoundCue s911Snow1 = new SoundCue("s9_11_snow_1", "我没经过主人的同意就进来休息了。要做点什么报答一下房子的主人呢？有了，我来帮房子的主人做晚餐吧。", "1");

	/**
	 * Aside2 through Aside7 give the sandwich steps in numeric order: bread on the plate, lettuce,
	 * ham, cheese, mayonnaise, then the top slice.
	 */
	public static SoundCue s9G1Aside1 = new SoundCue("s9_g1_aside_1", "小朋友，你能找到写着“面包”的药水放进魔法机器里，帮白雪公主做出面包吗？", "1");

	public static SoundCue s9G1Snow1 = new SoundCue("s9_g1_snow_1", "真不错，现在面包有了。我们来做三明治吧。", "1");

	public static SoundCue s9G1Aside2 = new SoundCue("s9_g1_aside_2", "先把面包放在盘子上。", "1");

	public static SoundCue s9G1Aside3 = new SoundCue("s9_g1_aside_3", "在面包上放一片生菜。", "1");

	public static SoundCue s9G1Aside4 = new SoundCue("s9_g1_aside_4", "然后再放一片火腿。", "1");

	public static SoundCue s9G1Aside5 = new SoundCue("s9_g1_aside_5", "再把芝士放上去。", "1");

	public static SoundCue s9G1Aside6 = new SoundCue("s9_g1_aside_6", "再加点蛋黄酱。", "1");

	public static SoundCue s9G1Aside7 = new SoundCue("s9_g1_aside_7", "最后再把面包盖起来。", "1");

	public static SoundCue s9G1Snow2 = new SoundCue("s9_g1_snow_2", "好了，美味的三明治做好了。", "1");

	/**
	 * In dwarf names the number after Dwarf varies from 1 to 3 and the number after the underscore
	 * counts that dwarf's lines. Here Dwarf1, Dwarf2 and Dwarf3 each speak one A2 line.
	 */
	public static SoundCue s9A2Aside1 = new SoundCue("s9_a2_aside_1", "不久，房子的主人们回来了，他们是七个在山裡开矿采金子的小矮人。", "1");

	public static SoundCue s9A2Dwarf1_1 = new SoundCue("s9_a2_dwarf1_1", "你是谁，怎么会在我们家里？", "1");

	public static SoundCue s9A2Snow1 = new SoundCue("s9_a2_snow_1", "我是白雪公主。我被后母从家里赶出来了。", "1");

	public static SoundCue s9A2Aside2 = new SoundCue("s9_a2_aside_2", "白雪公主向小矮人们讲述了自己的全部经历。他们听了以后非常同情她。", "1");

	public static SoundCue s9A2Dwarf2_1 = new SoundCue("s9_a2_dwarf2_1", "如果你愿意，可以安心的住在这儿，我们会照顾你的。", "1");

	public static SoundCue s9A2Snow2 = new SoundCue("s9_a2_snow_2", "我非常愿意，我还可以在家帮你们做饭。", "1");

	public static SoundCue s9A2Dwarf3_1 = new SoundCue("s9_a2_dwarf3_1", "邪恶的皇后可能会找到这里来的，你以后一个人在家要小心，千万不要让任何人进屋来。", "1");

	/**
	 * Four standalone Snow White remarks for scene 9.
	 */
	public static SoundCue s9Snow1 = new SoundCue("s9_snow_1", "小矮人们都好友善。", "1");

	public static SoundCue s9Snow2 = new SoundCue("s9_snow_2", "小矮人们肯收留我。", "1");

	public static SoundCue s9Snow3 = new SoundCue("s9_snow_3", "我太感激了。", "1");

	public static SoundCue s9Snow4 = new SoundCue("s9_snow_4", "我会做很多好吃的东西。", "1");

	/**
	 * Nine standalone dwarf remarks, s9Dwarf1_1 through s9Dwarf3_3. They are separate fields from
	 * the A2 dwarf cues, whose names contain A2.
	 */
	public static SoundCue s9Dwarf1_1 = new SoundCue("s9_dwarf1_1", "白雪公主真可怜。", "1");

	public static SoundCue s9Dwarf1_2 = new SoundCue("s9_dwarf1_2", "我们一定要保护她。", "1");

	public static SoundCue s9Dwarf1_3 = new SoundCue("s9_dwarf1_3", "我们会好好照顾她的。", "1");

	public static SoundCue s9Dwarf2_1 = new SoundCue("s9_dwarf2_1", "白雪公主长得好漂亮。", "1");

	public static SoundCue s9Dwarf2_2 = new SoundCue("s9_dwarf2_2", "她的后母一定非常嫉妒她。", "1");

	public static SoundCue s9Dwarf2_3 = new SoundCue("s9_dwarf2_3", "白雪公主又善良又美丽。", "1");

	public static SoundCue s9Dwarf3_1 = new SoundCue("s9_dwarf3_1", "白雪公主做的三明治真好吃。", "1");

	public static SoundCue s9Dwarf3_2 = new SoundCue("s9_dwarf3_2", "以后我们都有好吃的的了。", "1");

	public static SoundCue s9Dwarf3_3 = new SoundCue("s9_dwarf3_3", "我还能再吃一个三明治吗。", "1");



	/**
	 * Scene 10. The mirror has two A1 lines, and s10A1Mirror2 has the same text as s13A1Mirror2
	 * and s16A1Mirror2.
	 */
	public static SoundCue s10A1Aside1 = new SoundCue("s10_a1_aside_1", "皇后听了猎人的话，以为白雪公主已经死了，非常得意。", "1");

	public static SoundCue s10A1Witch1 = new SoundCue("s10_a1_witch_1", "哈哈哈，这下我一定是全世界最漂亮的女人了。告诉我，魔镜，世界上所有的女人中谁是最漂亮的？", "1");

	public static SoundCue s10A1Mirror1 = new SoundCue("s10_a1_mirror_1", "是你，我美丽的皇后。你是这块地方最漂亮的女人。", "1");

	public static SoundCue s10A1Mirror2 = new SoundCue("s10_a1_mirror_2", "但是在山的另一边，在七个小矮人的小屋，白雪公主就躲藏在那里，她比你更漂亮。", "1");

	public static SoundCue s10A1Aside2 = new SoundCue("s10_a1_aside_2", "王后听了大吃一惊，魔镜是从来不会说假话的，一定是那个猎人蒙骗了她。", "1");

	public static SoundCue s10A1Witch2 = new SoundCue("s10_a1_witch_2", "我决不能容忍有任何比我更漂亮的人活在这个世上。看来我得自己来解决掉白雪公主。", "1");

	/**
	 * The G1 group holds a wardrobe disguise task and the witch's reply once disguised.
	 */
	public static SoundCue s10G1Aside1 = new SoundCue("s10_g1_aside_1", "皇后打算把自己装扮成一个卖杂货的老太婆。小朋友，你能在衣橱里找到皇后乔装打扮需要的衣服吗？", "1");

	public static SoundCue s10G1Witch1 = new SoundCue("s10_g1_witch_1", "哈哈哈，看看我像不像一个乡下的老太婆。", "1");

	/**
	 * Standalone remarks for scene 10: five for the witch and three for the mirror.
	 */
	public static SoundCue s10Witch1 = new SoundCue("s10_witch_1", "白雪公主我不会放过你的。", "1");

	public static SoundCue s10Witch2 = new SoundCue("s10_witch_2", "我乔装打扮可是很厉害。", "1");

	public static SoundCue s10Witch3 = new SoundCue("s10_witch_3", "谁都发现不了我是假扮的。", "1");

	public static SoundCue s10Witch4 = new SoundCue("s10_witch_4", "猎人竟敢违抗我的命令。", "1");

	public static SoundCue s10Witch5 = new SoundCue("s10_witch_5", "我要下令把他处死。", "1");

	public static SoundCue s10Mirror1 = new SoundCue("s10_mirror_1", "白雪公主变得越来越漂亮了。", "1");

	public static SoundCue s10Mirror2 = new SoundCue("s10_mirror_2", "皇后嫉妒的快要发疯了。", "1");

	public static SoundCue s10Mirror3 = new SoundCue("s10_mirror_3", "我从不说假话。", "1");


	/**
	 * Scene 11 has no G1 group, only A1 narration and dialogue plus three standalone witch lines.
	 */
	public static SoundCue s11A1Aside1 = new SoundCue("s11_a1_aside_1", "皇后扮成的卖杂货老太婆，翻山越岭来到了七个小矮人的住处。", "1");

	public static SoundCue s11A1Witch1 = new SoundCue("s11_a1_witch_1", "卖杂货，多好的杂货呀！快打开门来看看呀。", "1");

	public static SoundCue s11A1Aside2 = new SoundCue("s11_a1_aside_2", "白雪公主看老婆婆也不像坏人，就把门打开让她进屋来了。", "1");

	public static SoundCue s11A1Snow1 = new SoundCue("s11_a1_snow_1", "老婆婆，你好！你卖的是什么东西？", "1");

	public static SoundCue s11A1Witch2 = new SoundCue("s11_a1_witch_2", "有各种颜色的丝带和发卡。来吧，让我给你系上一根漂亮的新发带。", "1");

	public static SoundCue s11A1Aside3 = new SoundCue("s11_a1_aside_3", "老太婆假装要给白雪公主系发带，突然她猛地用力将发带套在白雪公主的脖子上拉紧。", "1");

	public static SoundCue s11A1Aside4 = new SoundCue("s11_a1_aside_4", "白雪公主马上被勒得透不过气来，很快失去知觉倒在了地上。", "1");

	public static SoundCue s11A1Witch3 = new SoundCue("s11_a1_witch_3", "这下你就不能威胁我了！", "1");

	/**
	 * Three standalone witch remarks for scene 11.
	 */
	public static SoundCue s11Witch1 = new SoundCue("s11_witch_1", "我才是世界上最美丽的女人!", "1");

	public static SoundCue s11Witch2 = new SoundCue("s11_witch_2", "白雪公主根本不是我的对手!", "1");

	public static SoundCue s11Witch3 = new SoundCue("s11_witch_3", "哈哈哈~~~我简直太厉害了！", "1");



	/**
	 * Scene 12: dwarf lines in A1, a three-step G1 narration, then A2 after the revival.
	 */
	public static SoundCue s12A1Aside1 = new SoundCue("s12_a1_aside_1", "晚上，七个小矮人回来了，他们看到白雪公主躺在地上一动不动，就像死了一样。", "1");

	public static SoundCue s12A1Dwarf1_1 = new SoundCue("s12_a1_dwarf1_1", "白雪公主怎么了，她是不是死了？", "1");

	public static SoundCue s12A1Dwarf2_1 = new SoundCue("s12_a1_dwarf2_1", "天哪，她都没有呼吸了。现在怎么办呀。", "1");

	public static SoundCue s12A1Dwarf3_1 = new SoundCue("s12_a1_dwarf3_1", "她的脖子被丝带勒住了，要快点帮她解开。", "1");

	/**
	 * Aside1 and Aside2 split one task across two cues, and Aside3 asks the child to use the
	 * scissors.
	 */
	public static SoundCue s12G1Aside1 = new SoundCue("s12_g1_aside_1", "小朋友，白雪公主脖子上的丝带太紧了解不开。", "1");

	public static SoundCue s12G1Aside2 = new SoundCue("s12_g1_aside_2", "你能在木板上划出“剪刀”帮小矮人变出一把剪刀把丝带剪断吗？", "1");

	public static SoundCue s12G1Aside3 = new SoundCue("s12_g1_aside_3", "现在用剪刀把丝带剪短吧。", "1");

	/**
	 * The only role line in scene 12's G1 group.
	 */
	public static SoundCue s12G1Dwarf3_1 = new SoundCue("s12_g1_dwarf3_1", "太好了，丝带剪断了。", "1");

	public static SoundCue s12A2Aside1 = new SoundCue("s12_a2_aside_1", "过了一会儿，白雪公主慢慢地开始有了呼吸，不久她醒了过来。她把之前发生的事情都告诉了小矮人。", "1");

	public static SoundCue s12A2Dwarf1_1 = new SoundCue("s12_a2_dwarf1_1", "那个老太婆肯定是皇后假扮的，下次你要当心，在我们离开后，千万不要让任何人进来。", "1");

	public static SoundCue s12A2Snow1 = new SoundCue("s12_a2_snow_1", "我以后一定会小心的。", "1");

	/**
	 * Four Snow White remarks, then nine dwarf remarks from s12Dwarf1_1 to s12Dwarf3_3.
	 */
	public static SoundCue s12Snow1 = new SoundCue("s12_snow_1", "我已经离开了皇宫。", "1");

	public static SoundCue s12Snow2 = new SoundCue("s12_snow_2", "皇后还是不肯放过我。", "1");

	public static SoundCue s12Snow3 = new SoundCue("s12_snow_3", "我以后不能给陌生人开门。", "1");

	public static SoundCue s12Snow4 = new SoundCue("s12_snow_4", "我以后一定要更小心。", "1");

	public static SoundCue s12Dwarf1_1 = new SoundCue("s12_dwarf1_1", "皇后真是太恶毒了。", "1");

	public static SoundCue s12Dwarf1_2 = new SoundCue("s12_dwarf1_2", "还好我们把白雪公主救活了。", "1");

	public static SoundCue s12Dwarf1_3 = new SoundCue("s12_dwarf1_3", "我们以后要更小心地保护她。", "1");

	public static SoundCue s12Dwarf2_1 = new SoundCue("s12_dwarf2_1", "白雪公主好可怜。", "1");

	public static SoundCue s12Dwarf2_2 = new SoundCue("s12_dwarf2_2", "皇后一定以为白雪公主已经死了。", "1");

	public static SoundCue s12Dwarf2_3 = new SoundCue("s12_dwarf2_3", "希望皇后不会再来找麻烦了。", "1");

	public static SoundCue s12Dwarf3_1 = new SoundCue("s12_dwarf3_1", "白雪公主太容易相信别人了。", "1");

	public static SoundCue s12Dwarf3_2 = new SoundCue("s12_dwarf3_2", "白雪公主以后要更加警惕才行。", "1");

	public static SoundCue s12Dwarf3_3 = new SoundCue("s12_dwarf3_3", "白雪公主一个人在家可能太无聊了。", "1");



	/**
	 * Scene 13, the mirror scene after the first attempt.
	 */
	public static SoundCue s13A1Aside1 = new SoundCue("s13_a1_aside_1", "皇后回到皇宫里，就迫不急待地径直走到魔镜面前，像往常一样对著魔镜说话。", "1");

	public static SoundCue s13A1Witch1 = new SoundCue("s13_a1_witch_1", "告诉我，魔镜，世界上所有的女人中谁是最漂亮的？", "1");

	public static SoundCue s13A1Mirror1 = new SoundCue("s13_a1_mirror_1", "是你，美丽的皇后，你是这块地方最漂亮的女人。", "1");

	public static SoundCue s13A1Mirror2 = new SoundCue("s13_a1_mirror_2", "但是在山的另一边，在七个小矮人的小屋，白雪公主就躲藏在那里，她比你更漂亮。", "1");

	public static SoundCue s13A1Witch2 = new SoundCue("s13_a1_witch_2", "那个可恶的白雪公主竟然还活着。", "1");

	public static SoundCue s13A1Aside3 = new SoundCue("s13_a1_aside_3", "恼怒与怨恨使王后浑身血气翻涌。她不甘心，不能忍受，于是又想出来一个坏主意。", "1");

	/**
	 * In scene 13's A1 group the Aside suffixes are 1, 3 and 4 and the Witch suffixes are 1, 2 and
	 * 4. A key built by counting, such as s13A1Witch3, finds no field and getLine returns null.
	 */
	public static SoundCue s13A1Aside4 = new SoundCue("s13_a1_aside_4", "皇后打算把自己装扮成一个完全不同于上次的老太婆。小朋友，你能在衣橱里找到皇后乔装打扮需要的衣服吗？", "1");

	public static SoundCue s13A1Witch4 = new SoundCue("s13_a1_witch_4", "哈哈哈，看看我跟之前的老太婆一点都不像了。", "1");

	/**
	 * Three standalone witch lines and three mirror lines.
	 */
	public static SoundCue s13Witch1 = new SoundCue("s13_witch_1", "我乔装打扮越来越厉害了。", "1");

	public static SoundCue s13Witch2 = new SoundCue("s13_witch_2", "可恶的白雪公主居然还活着。", "1");

	public static SoundCue s13Witch3 = new SoundCue("s13_witch_3", "我必须是世界上最美丽的女人。", "1");

	public static SoundCue s13Mirror1 = new SoundCue("s13_mirror_1", "我什么事都知道。", "1");

	public static SoundCue s13Mirror2 = new SoundCue("s13_mirror_2", "我从不说假话。", "1");

	public static SoundCue s13Mirror3 = new SoundCue("s13_mirror_3", "没有人能瞒过我。", "1");


	
	/**
	 * Scene 14, the poisoned comb. It has no G1 group.
	 */
	public static SoundCue s14A1Aside1 = new SoundCue("s14_a1_aside_1", "皇后伪装好后，她带上一把有毒的梳子，又来到了七个小矮人的房门前。", "1");

	public static SoundCue s14A1Witch1 = new SoundCue("s14_a1_witch_1", "买不买东西呦，有好多漂亮的东西呦。", "1");

	public static SoundCue s14A1Snow1 = new SoundCue("s14_a1_snow_1", "小矮人告诉我千万不可以让别人进来。", "1");

	public static SoundCue s14A1Witch2 = new SoundCue("s14_a1_witch_2", "你不用开门，只要从门缝里看看我这把漂亮的梳子就行了。", "1");

	public static SoundCue s14A1Snow2 = new SoundCue("s14_a1_snow_2", "这把梳子看起来的确很漂亮。", "1");

	public static SoundCue s14A1Witch3 = new SoundCue("s14_a1_witch_3", "你可以试试看，这么漂亮的梳子就应给配你这样的美人。", "1");

	public static SoundCue s14A1Aside2 = new SoundCue("s14_a1_aside_2", "白雪公主拿过梳子，想在头上试著梳一梳，但就在梳子刚碰到她的头发时，梳子上的毒药就发作了，她倒在地上，失去了知觉。", "1");

	public static SoundCue s14A1Witch4 = new SoundCue("s14_a1_witch_4", "哼~~~你早该这样躺著了。", "1");

	/**
	 * Three standalone witch remarks.
	 */
	public static SoundCue s14Witch1 = new SoundCue("s14_witch_1", "白雪公主可真好骗。", "1");

	public static SoundCue s14Witch2 = new SoundCue("s14_witch_2", "我太开心了。", "1");

	public static SoundCue s14Witch3 = new SoundCue("s14_witch_3", "我才是世界上最美丽的女人。", "1");



	/**
	 * Scene 15 has A1, a G1 group of two narration lines, and A2.
	 */
	public static SoundCue s15A1Aside1 = new SoundCue("s15_a1_aside_1", "幸运的是这天晚上，小矮人们回来得很早，当他们看见白雪公主躺在地上时，急忙查看，很快就发现了白雪公主头上那把有毒的梳子。", "1");

	public static SoundCue s15A1Dwarf1_1 = new SoundCue("s15_a1_dwarf1_1", "我们得马上把梳子拔出来，才能救她。", "1");

	public static SoundCue s15G1Aside1 = new SoundCue("s15_g1_aside_1", "小朋友，梳子卡在白雪公主的头发里，太紧了拔不出来，你能找出做“拔”的药水的材料，用魔法锅做出一瓶可以把梳子拔出来药水吗？", "1");

	public static SoundCue s15G1Aside2 = new SoundCue("s15_g1_aside_2", "现在把药水倒在梳子上吧。", "1");

	public static SoundCue s15A2Aside1 = new SoundCue("s15_a2_aside_1", "梳子拔出来以后，白雪公主很快恢复了知觉，醒了过来。接著，她把事情发生的经过告诉了小矮人。", "1");

	public static SoundCue s15A2Dwarf1_1 = new SoundCue("s15_a2_dwarf1_1", "这回肯定也是皇后在捣鬼，下次你要更当心，不要随便接受别人给你的东西。", "1");

	/**
	 * Four Snow White remarks follow. Among the dwarf remarks, Dwarf1 and Dwarf2 have three lines
	 * each and Dwarf3 has four, ending at s15Dwarf3_4.
	 */
	public static SoundCue s15Snow1 = new SoundCue("s15_snow_1", "我怎么又上了皇后的当。", "1");

	public static SoundCue s15Snow2 = new SoundCue("s15_snow_2", "我已经离开皇宫这么远了。", "1");

	public static SoundCue s15Snow3 = new SoundCue("s15_snow_3", "皇后为什么还一直要来害我。", "1");

	public static SoundCue s15Snow4 = new SoundCue("s15_snow_4", "我以后一定要更小心。", "1");

	public static SoundCue s15Dwarf1_1 = new SoundCue("s15_dwarf1_1", "皇后恶毒的伎俩真是层出不穷。", "1");

	public static SoundCue s15Dwarf1_2 = new SoundCue("s15_dwarf1_2", "皇后要怎么样才能放过白雪公主呢。", "1");

	public static SoundCue s15Dwarf1_3 = new SoundCue("s15_dwarf1_3", "皇后真是个邪恶的女人。", "1");

	public static SoundCue s15Dwarf2_1 = new SoundCue("s15_dwarf2_1", "白雪公主除了我们谁都不能相信。", "1");

	public static SoundCue s15Dwarf2_2 = new SoundCue("s15_dwarf2_2", "我们要更小心地保护白雪公主。", "1");

	public static SoundCue s15Dwarf2_3 = new SoundCue("s15_dwarf2_3", "我们以后要早点回家。", "1");

	public static SoundCue s15Dwarf3_1 = new SoundCue("s15_dwarf3_1", "白雪公主太可怜了。", "1");

	public static SoundCue s15Dwarf3_2 = new SoundCue("s15_dwarf3_2", "还好我们回来的及时。", "1");

	public static SoundCue s15Dwarf3_3 = new SoundCue("s15_dwarf3_3", "我真担心皇后还会再来伤害白雪公主。", "1");

	public static SoundCue s15Dwarf3_4 = new SoundCue("s15_dwarf3_4", "白雪公主醒过来了，谢天谢地。", "1");


	
	/**
	 * Scene 16, in which the queen makes the poisoned apple.
	 */
	public static SoundCue s16A1Aside1 = new SoundCue("s16_a1_aside_1", "皇后回到了皇宫，又站在了魔镜前，问魔镜相同的问题。", "1");

	public static SoundCue s16A1Witch1 = new SoundCue("s16_a1_witch_1", "告诉我，魔镜，世界上所有的女人中谁是最漂亮的？", "1");

	public static SoundCue s16A1Mirror1 = new SoundCue("s16_a1_mirror_1", "是你，我美丽的皇后。你是这块地方最漂亮的女人。", "1");

	public static SoundCue s16A1Mirror2 = new SoundCue("s16_a1_mirror_2", "但是在山的另一边，在七个小矮人的小屋，白雪公主就躲藏在那里，她比你更漂亮。", "1");

	public static SoundCue s16A1Witch2 = new SoundCue("s16_a1_witch_2", "白雪公主一定要死，即使以我的生命为代价也在所不惜！", "1");

	public static SoundCue s16A1Aside3 = new SoundCue("s16_a1_aside_3", "这回她悄悄地走进一间偏僻的房间里，精心制做了一个毒苹果。", "1");

	public static SoundCue s16A1Aside4 = new SoundCue("s16_a1_aside_4", "这苹果的外皮看起来一半红红的一半翠绿的，非常诱人，但只要一小口就会要人的命。", "1");

	public static SoundCue s16A1Witch3 = new SoundCue("s16_a1_witch_3", "这个毒苹果应该能让白雪公主再也活不过来了。", "1");

	/**
	 * Four standalone witch lines and three mirror lines.
	 */
	public static SoundCue s16Witch1 = new SoundCue("s16_witch_1", "白雪公主就是我的克星。", "1");

	public static SoundCue s16Witch2 = new SoundCue("s16_witch_2", "我又想到了好办法。", "1");

	public static SoundCue s16Witch3 = new SoundCue("s16_witch_3", "不除掉白雪公主，我简直寝食难安。", "1");

	public static SoundCue s16Witch4 = new SoundCue("s16_witch_4", "白雪公主你等着，我很快就会来找你。", "1");

	public static SoundCue s16Mirror1 = new SoundCue("s16_mirror_1", "皇后简直气疯了。", "1");

	public static SoundCue s16Mirror2 = new SoundCue("s16_mirror_2", "没什么事能瞒过我。", "1");

	public static SoundCue s16Mirror3 = new SoundCue("s16_mirror_3", "我总是说真话。", "1");


	
	/**
	 * Scene 17 contains only its A1 group, with no G1 or standalone remarks.
	 */
	public static SoundCue s17A1Aside1 = new SoundCue("s17_a1_aside_1", "这一次皇后将自己装扮成一个农妇，又来到了小矮人的房子，伸手敲了敲门。", "1");

	public static SoundCue s17A1Snow1 = new SoundCue("s17_a1_snow_1", "我不敢让任何人进来，因为小矮人们告诫我，任何人来了都不要开门。", "1");

	public static SoundCue s17A1Witch1 = new SoundCue("s17_a1_witch_1", "可是这苹果实在是太漂亮了，你也长得这么漂亮，我就当作一个礼物送给你吧。", "1");

	public static SoundCue s17A1Snow2 = new SoundCue("s17_a1_snow_2", "不，我可不敢要。", "1");

	public static SoundCue s17A1Witch2 = new SoundCue("s17_a1_witch_2", "你这傻孩子，你担心什么？难道这苹果有毒吗？来！你吃一半，我吃一半。", "1");

	public static SoundCue s17A1Aside2 = new SoundCue("s17_a1_aside_2", "其实，皇后在做毒苹果时，只在苹果红色的一面下了毒，另一面却是好的。", "1");

	public static SoundCue s17A1Aside3 = new SoundCue("s17_a1_aside_3", "白雪公主看见老农妇吃了一半，心想应该不会有什么问题了，就接过另一半苹果咬了一口。", "1");

	public static SoundCue s17A1Aside4 = new SoundCue("s17_a1_aside_4", "苹果刚一入口，毒药就发作了，她倒在地上昏死了过去。", "1");

	public static SoundCue s17A1Witch3 = new SoundCue("s17_a1_witch_3", "这次再没有人能救你的命了！", "1");


	/**
	 * Scene 18, the mirror's answer after the apple.
	 */
	public static SoundCue s18A1Aside1 = new SoundCue("s18_a1_aside_1", "皇后回到皇宫以后，马上来到魔镜前。", "1");

	public static SoundCue s18A1Witch1 = new SoundCue("s18_a1_witch_1", "告诉我，魔镜，世界上所有的女人中谁是最漂亮的？", "1");

	public static SoundCue s18A1Mirror1 = new SoundCue("s18_a1_mirror_1", "是你，我的皇后！你就是全世界最漂亮的女人。", "1");

	public static SoundCue s18A1Aside2 = new SoundCue("s18_a1_aside_2", "皇后的嫉妒心这才安定下来，她感到十分开心。", "1");

	/**
	 * Three standalone witch lines and three mirror lines.
	 */
	public static SoundCue s18Witch1 = new SoundCue("s18_witch_1", "哈哈哈~~~~我才是这个世界上最漂亮的女人。", "1");

	public static SoundCue s18Witch2 = new SoundCue("s18_witch_2", "谁也别想跟我争。", "1");

	public static SoundCue s18Witch3 = new SoundCue("s18_witch_3", "白雪公主这回永远消失了。", "1");

	public static SoundCue s18Mirror1 = new SoundCue("s18_mirror_1", "皇后终于如愿以偿了。", "1");

	public static SoundCue s18Mirror2 = new SoundCue("s18_mirror_2", "我从不说假话。", "1");

	public static SoundCue s18Mirror3 = new SoundCue("s18_mirror_3", "我知道这个世界上所有的事情。", "1");



	/**
	 * Scene 19, the dwarfs finding Snow White.
	 */
	public static SoundCue s19A1Aside1 = new SoundCue("s19_a1_aside_1", "夜幕降临时，小矮人们都回到了家，他们发现白雪公主躺在地上，已经没有了呼吸。", "1");

	public static SoundCue s19A1Dwarf1_1 = new SoundCue("s19_a1_dwarf1_1", "我不相信她真的死了。", "1");

	public static SoundCue s19A1Dwarf2_1 = new SoundCue("s19_a1_dwarf2_1", "一定有办法把她救活的。", "1");

	public static SoundCue s19A1Dwarf3_1 = new SoundCue("s19_a1_dwarf3_1", "呜呜~~~白雪公主好可怜。", "1");

	public static SoundCue s19A1Aside2 = new SoundCue("s19_a1_aside_2", "小矮人们试了很多方法，但是无论如何白雪公主都没醒过来。", "1");

	/**
	 * Standalone dwarf remarks: Dwarf1 has two lines, Dwarf2 and Dwarf3 three each.
	 */
	public static SoundCue s19Dwarf1_1 = new SoundCue("s19_dwarf1_1", "我不敢相信白雪公主就这样死了。", "1");

	public static SoundCue s19Dwarf1_2 = new SoundCue("s19_dwarf1_2", "我要把皇后的恶行告诉别人。呜呜呜~~~~", "1");

	public static SoundCue s19Dwarf2_1 = new SoundCue("s19_dwarf2_1", "恶毒的皇后真的成功了。", "1");

	public static SoundCue s19Dwarf2_2 = new SoundCue("s19_dwarf2_2", "我们都没有保护好白雪公主。", "1");

	public static SoundCue s19Dwarf2_3 = new SoundCue("s19_dwarf2_3", "白雪公主遭了邪恶的皇后的毒手。呜呜呜~~~~", "1");

	public static SoundCue s19Dwarf3_1 = new SoundCue("s19_dwarf3_1", "白雪公主真的死了吗？", "1");

	public static SoundCue s19Dwarf3_2 = new SoundCue("s19_dwarf3_2", "我不相信我不相信。", "1");

	public static SoundCue s19Dwarf3_3 = new SoundCue("s19_dwarf3_3", "说不定白雪公主过几天就会醒过来。呜呜呜~~~~", "1");


	/**
	 * Scene 20, the crystal coffin.
	 */
	public static SoundCue s20A1Aside1 = new SoundCue("s20_a1_aside_1", "七个小矮人伤心地坐在白雪公主旁边守著，整整守了三天三夜。还是没有奇迹发生。", "1");

	public static SoundCue s20A1Aside2 = new SoundCue("s20_a1_aside_2", "但他们看到白雪公主的脸色红润依旧，栩栩如生，实在舍不得把她埋在地下。", "1");

	public static SoundCue s20A1Dwarf1_1 = new SoundCue("s20_a1_dwarf1_1", "白雪公主一点也不像死了的样子。", "1");

	public static SoundCue s20A1Dwarf2_1 = new SoundCue("s20_a1_dwarf2_1", "她看上去就像睡着了一样。", "1");

	public static SoundCue s20A1Dwarf3_1 = new SoundCue("s20_a1_dwarf3_1", "我们造一个水晶棺材把她放在里面吧。", "1");

	/**
	 * The G1 group holds two narration lines: the assembly task and what follows once it is done.
	 */
	public static SoundCue s20G1Aside1 = new SoundCue("s20_g1_aside_1", "小朋友，你能帮助七个小矮人把水晶棺材组装好吗？", "1");

	public static SoundCue s20G1Aside2 = new SoundCue("s20_g1_aside_2", "七个小矮人将白雪公主的水晶棺材安放在风景秀丽的树林里，他们轮流在旁边看守。", "1");

	/**
	 * Standalone dwarf remarks: Dwarf1 and Dwarf2 have three lines each, Dwarf3 has two.
	 */
	public static SoundCue s20Dwarf1_1 = new SoundCue("s20_dwarf1_1", "白雪公主完全不像已经死去的样子。", "1");

	public static SoundCue s20Dwarf1_2 = new SoundCue("s20_dwarf1_2", "说不定白雪公主很快就会醒过来。", "1");

	public static SoundCue s20Dwarf1_3 = new SoundCue("s20_dwarf1_3", "我们不能让白雪公主睡在阴冷黑暗的地下。", "1");

	public static SoundCue s20Dwarf2_1 = new SoundCue("s20_dwarf2_1", "我们要好好守护白雪公主。", "1");

	public static SoundCue s20Dwarf2_2 = new SoundCue("s20_dwarf2_2", "我们不会轻易放弃的。", "1");

	public static SoundCue s20Dwarf2_3 = new SoundCue("s20_dwarf2_3", "水晶棺材这个主意不错。", "1");

	public static SoundCue s20Dwarf3_1 = new SoundCue("s20_dwarf3_1", "白雪公主只是在水晶棺材里睡着了。", "1");

	public static SoundCue s20Dwarf3_2 = new SoundCue("s20_dwarf3_2", "我们会轮流守护白雪公主。", "1");


	
	/**
	 * Scene 21, which has A1, G1 and A2 groups plus standalone lines for five speakers.
	 */
	public static SoundCue s21A1Aside1 = new SoundCue("s21_a1_aside_1", "白雪公主就这样一直被安放在树林里，过了很长一段时间，她的样子看起来仍然像熟睡的样子。", "1");

	public static SoundCue s21A1Aside2 = new SoundCue("s21_a1_aside_2", "直到有一天，一位王子碰巧来到了树林附近，他看到了白雪公主的棺材，他从来没看到过这么美丽的姑娘，心里非常激动。", "1");

	public static SoundCue s21A1Prince1 = new SoundCue("s21_a1_prince_1", "天哪！我从没见到过这么美丽的姑娘。我可以付给你们很多钱，只要你让我把她的棺材带走。", "1");

	public static SoundCue s21A1Dwarf1_1 = new SoundCue("s21_a1_dwarf1_1", "就是用世界上所有的金子来换，我们也不会同意让她离我们而去的。", "1");

	public static SoundCue s21A1Aside3 = new SoundCue("s21_a1_aside_3", "王子不停地哀求。小矮人们看到他如此真心实意，相信王子是真的很喜欢白雪公主，就同意让他把棺材带走。", "1");

	public static SoundCue s21A1Prince2 = new SoundCue("s21_a1_prince_2", "但是我们没有马车，要怎么才能把水晶棺材带走呢？", "1");

	public static SoundCue s21G1Aside1 = new SoundCue("s21_g1_aside_1", "小朋友，你能找出“马车”两个字，然后把它拖到魔法书上写出来，帮王子变出马车吗？", "1");

	public static SoundCue s21G1Prince1 = new SoundCue("s21_g1_prince_1", "太好了，现在有了马车，你们把水晶棺材抬起来放进去吧。", "1");

	/**
	 * The A2 group starts after the carriage task, with four narration cues interleaved with Snow
	 * and Prince lines.
	 */
	public static SoundCue s21A2Aside1 = new SoundCue("s21_a2_aside_1", "王子的侍从不小心脚下一滑，棺材掉在了地上，上面的玻璃都摔碎了。", "1");

	public static SoundCue s21A2Aside2 = new SoundCue("s21_a2_aside_2", "那块毒苹果突然从白雪公主的嘴里吐了出来，她马上就醒了过来。", "1");

	public static SoundCue s21A2Snow1 = new SoundCue("s21_a2_snow_1", "我这是在哪儿呀？", "1");

	public static SoundCue s21A2Aside3 = new SoundCue("s21_a2_aside_3", "王子和小矮人们都喜出望外，把发生的一切都告诉了她。", "1");

	public static SoundCue s21A2Prince1 = new SoundCue("s21_a2_prince_1", "我爱你胜过爱世界上的一切，跟我走吧！我们回到我父亲的皇宫去，我要娶你做我的妻子。", "1");

	public static SoundCue s21A2Aside4 = new SoundCue("s21_a2_aside_4", "白雪公主同意了，与王子一同回到了他的国家。", "1");

	/**
	 * Five standalone Snow White remarks, then five for the prince.
	 */
	public static SoundCue s21Snow1 = new SoundCue("s21_snow_1", "我好像做了一个很长的梦。", "1");

	public static SoundCue s21Snow2 = new SoundCue("s21_snow_2", "这个王子长得好英俊。", "1");

	public static SoundCue s21Snow3 = new SoundCue("s21_snow_3", "我要开始新的生活了。", "1");

	public static SoundCue s21Snow4 = new SoundCue("s21_snow_4", "我好舍不得小矮人们。", "1");

	public static SoundCue s21Snow5 = new SoundCue("s21_snow_5", "我会很想念小矮人们的。", "1");

	public static SoundCue s21Prince1 = new SoundCue("s21_prince_1", "我能遇到这位美丽的女孩，我真幸运。", "1");

	public static SoundCue s21Prince2 = new SoundCue("s21_prince_2", "白雪公主一定是世界上最漂亮的姑娘。", "1");

	public static SoundCue s21Prince3 = new SoundCue("s21_prince_3", "白雪公主的身世好可怜。", "1");

	public static SoundCue s21Prince4 = new SoundCue("s21_prince_4", "我的家人也会很喜欢白雪公主的。", "1");

	public static SoundCue s21Prince5 = new SoundCue("s21_prince_5", "我会好好保护我心爱的女孩的。", "1");

	/**
	 * Four standalone retinue remarks, the only retinue cues in the class.
	 */
	public static SoundCue s21Retinue1 = new SoundCue("s21_retinue_1", "因为摔了一跤。", "1");

	public static SoundCue s21Retinue2 = new SoundCue("s21_retinue_2", "我竟然做了件好事。", "1");

	public static SoundCue s21Retinue3 = new SoundCue("s21_retinue_3", "我们的王子真是个幸运儿。", "1");

	public static SoundCue s21Retinue4 = new SoundCue("s21_retinue_4", "我从没见过长得这么美丽的姑娘。", "1");

	/**
	 * Nine dwarf remarks. The text of s21Dwarf1_3 also appears as s22Dwarf3_2.
	 */
	public static SoundCue s21Dwarf1_1 = new SoundCue("s21_dwarf1_1", "白雪公主真的醒过来了。", "1");

	public static SoundCue s21Dwarf1_2 = new SoundCue("s21_dwarf1_2", "还好我们一直没有放弃。", "1");

	public static SoundCue s21Dwarf1_3 = new SoundCue("s21_dwarf1_3", "白雪公主一定要幸福哦。", "1");

	public static SoundCue s21Dwarf2_1 = new SoundCue("s21_dwarf2_1", "我就知道白雪公主没有真的死去。", "1");

	public static SoundCue s21Dwarf2_2 = new SoundCue("s21_dwarf2_2", "王子的侍从简直帮了大忙。", "1");

	public static SoundCue s21Dwarf2_3 = new SoundCue("s21_dwarf2_3", "我们会很想念白雪公主的。", "1");

	public static SoundCue s21Dwarf3_1 = new SoundCue("s21_dwarf3_1", "王子看上去真的很喜欢白雪公主。", "1");

	public static SoundCue s21Dwarf3_2 = new SoundCue("s21_dwarf3_2", "希望白雪公主在新的皇宫会很幸福。", "1");

	public static SoundCue s21Dwarf3_3 = new SoundCue("s21_dwarf3_3", "王子一定能好好保护白雪公主。", "1");

	/**
	 * Scene 22, the last scene: four A1 narration cues with no dialogue, then standalone remarks.
	 */
	public static SoundCue s22A1Aside1 = new SoundCue("s22_a1_aside_1", "王子和白雪公主的婚礼很快准备好了，整个皇宫都装饰得富丽堂皇。", "1");

	public static SoundCue s22A1Aside2 = new SoundCue("s22_a1_aside_2", "他们邀请了许多客人来参加婚礼。", "1");

	public static SoundCue s22A1Aside3 = new SoundCue("s22_a1_aside_3", "白雪公主邪恶的继母也被揭发了，关在监狱里再也不能出来害人。", "1");

	public static SoundCue s22A1Aside4 = new SoundCue("s22_a1_aside_4", "白雪公主和王子结婚后，他们美满的生活充满了欢乐和幸福，他们一辈子都快快乐乐地在一起。", "1");

	/**
	 * Four Snow White remarks, then three for the prince.
	 */
	public static SoundCue s22Snow1 = new SoundCue("s22_snow_1", "我简直不敢相信这一切。", "1");

	public static SoundCue s22Snow2 = new SoundCue("s22_snow_2", "能遇到王子，我真幸运。", "1");

	public static SoundCue s22Snow3 = new SoundCue("s22_snow_3", "我和王子会一辈子幸福的。", "1");

	public static SoundCue s22Snow4 = new SoundCue("s22_snow_4", "我的朋友们都来参加婚礼了，我真开心。", "1");

	public static SoundCue s22Prince1 = new SoundCue("s22_prince_1", "我终于娶到了世界上最美丽的女孩。", "1");

	public static SoundCue s22Prince2 = new SoundCue("s22_prince_2", "我真是个幸运儿。", "1");

	public static SoundCue s22Prince3 = new SoundCue("s22_prince_3", "我好开心。", "1");

	/**
	 * s22Dwarf1_1 and s22Dwarf2_2 share their text. Dwarf2 has four lines here, the others three.
	 */
	public static SoundCue s22Dwarf1_1 = new SoundCue("s22_dwarf1_1", "我真为白雪公主高兴。", "1");

	public static SoundCue s22Dwarf1_2 = new SoundCue("s22_dwarf1_2", "白雪公主和王子很相配。", "1");

	public static SoundCue s22Dwarf1_3 = new SoundCue("s22_dwarf1_3", "他们一定会一直幸福下去。", "1");

	public static SoundCue s22Dwarf2_1 = new SoundCue("s22_dwarf2_1", "婚礼好盛大。", "1");

	public static SoundCue s22Dwarf2_2 = new SoundCue("s22_dwarf2_2", "我真为白雪公主高兴。", "1");

	public static SoundCue s22Dwarf2_3 = new SoundCue("s22_dwarf2_3", "恶毒的皇后竟然也来参加婚礼。", "1");

	public static SoundCue s22Dwarf2_4 = new SoundCue("s22_dwarf2_4", "王子一定会好好保护白雪公主的。", "1");

	public static SoundCue s22Dwarf3_1 = new SoundCue("s22_dwarf3_1", "我好感动，呜呜呜~~~~", "1");

	public static SoundCue s22Dwarf3_2 = new SoundCue("s22_dwarf3_2", "白雪公主一定要幸福哦。", "1");

	public static SoundCue s22Dwarf3_3 = new SoundCue("s22_dwarf3_3", "恶毒的皇后终于自食其果了。", "1");

	/**
	 * 按字段名获取对白，找不到时返回 null
	 */
	public SoundCue getLine(String key) {
		// getLine is an instance method but reads only static fields, so any instance works.
		// Creating one also triggers class initialization if no field was read before.
		try {
			// getField matches the public field name exactly and case-sensitively, and get(null)
			// is valid because every field is static. For example, getLine("s1A1Aside1") returns
			// that cue, while "s1_a1_aside_1" or "S1A1Aside1" match no field. Every public field
			// declared here is a SoundCue, so the cast holds for any name that is found.
			return (SoundCue) this.getClass().getField(key).get(null);
		} catch (Exception e) {
			// The stack trace is printed only when the debug flag is on, so a bad key otherwise
			// fails silently.
			if (GameConfig.DEBUG) {
				e.printStackTrace();
			}
			// Callers must check for null, because this is the only signal that the key matched no
			// field.
			return null;
		}
	}
}
