/*
 * Holds the spoken and narrated lines of a Nezha story as public static SoundCue constants, and
 * lets callers fetch one by the exact text of its field name. Each constant is built when the
 * class is initialized. Its first argument is its own field name, its second is a Chinese line,
 * and its last two arguments are empty. findVoiceInfo resolves a name by reflection on the runtime
 * class, so a caller's string reaches a constant only through the field's name. Unknown,
 * misspelled or non-static names give null rather than an exception, so every caller has to handle
 * a null cue.
 */
package com.obmebex.lms.zhstory.nezha.voice.shared;

import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.proguard.KeepMarker;
import com.obmebex.lms.zhstory.framework.text.SoundCue;

/**
 * The constants are public, static and not final, so code elsewhere can replace an entry, and
 * later findVoiceInfo calls then return the replacement. findVoiceInfo reads no instance state, so
 * any instance gives the same results. Creating an instance initializes the class, which builds
 * every SoundCue below at once.
 */
public class VoiceInfoNezha implements KeepMarker {
	// Looks up one of the static voice entries below by its field name.
	public SoundCue findVoiceInfo(String name){
		// Every failure on the reflective path lands in the single catch below. That covers a null
		// name, a name with no matching public field, a public field that is not static (get(null)
		// then throws), and a field whose value is not a SoundCue.
		try {
			// getField searches the public fields of the runtime class and its supertypes, and
			// get(null) reads a static field without needing an instance. The match is exact and
			// case-sensitive: "s3_a2_boy_1" returns that entry, while "S3_a2_boy_1" or
			// "s3_a2_boy_1 " returns null. Renaming a field therefore breaks callers that still
			// pass the old string, and no compile error shows it.
			return (SoundCue) this.getClass().getField(name).get(null);
		} catch (Exception e) {
			// The trace is printed only when GameConfig.debug is true. Otherwise the failure is
			// silent, and only the null result signals it.
			if (GameConfig.debug) {
				e.printStackTrace();
			}
		}
		// Reached only after the catch, since the try returns on success. A matching field that
		// itself holds null also returns null, from inside the try, so a null result cannot tell a
		// missing name from an emptied entry.
		return null;
	}
	
	/**
	 * The existing entries pass their own field name as the first argument and the line as the
	 * second. Keep the two equal when adding or renaming an entry, because the lookup above
	 * matches the field name, while the cue only receives the string.
	 */
	public static SoundCue s1_a1_aside_1 = new SoundCue("s1_a1_aside_1", "从前有一位大将军叫李靖，他是驻守陈塘关的总兵。", "", "");
	/**
	 * A \n inside a text splits the string in two, here right after 但是. Longer texts such as
	 * s5_a1_nezha_1 contain three breaks.
	 */
	public static SoundCue s1_a1_aside_2 = new SoundCue("s1_a1_aside_2", "他的夫人怀孕了三年才生下一个孩子，但是\n生下来的孩子竟是一个圆滚滚的肉球。", "", "");
	
	public static SoundCue s1_a1_lijing_1 = new SoundCue("s1_a1_lijing_1", "这难不成是个妖怪。", "", "");
	public static SoundCue s1_a1_lijing_2 = new SoundCue("s1_a1_lijing_2", "还是把这个肉球劈开来看看吧。", "", "");
	
	/**
	 * Texts addressed to 小朋友 give the player a task, here finding two characters and dragging them
	 * onto a magic book. The entry after the prompt is the praise spoken once the task is done.
	 */
	public static SoundCue s1_g1_aside_1 = new SoundCue("s1_g1_aside_1", "小朋友，你能帮李靖找出“宝剑”两个字，然后把它们拖到魔法书上写出来，帮李靖变出一把宝剑吗？", "", "");
	public static SoundCue s1_g1_aside_2 = new SoundCue("s1_g1_aside_2", "真棒，现在宝剑有了。把宝剑拿给李靖吧。", "", "");
	public static SoundCue s1_g1_lijing_1 = new SoundCue("s1_g1_lijing_1", "我来把这个奇怪的肉球劈开来看看。", "", "");
	
	public static SoundCue s1_a2_aside_1 = new SoundCue("s1_a2_aside_1", "真奇怪，那肉球一裂开，竟从里面跳出一个小男孩来。", "", "");
	public static SoundCue s1_a2_aside_2 = new SoundCue("s1_a2_aside_2", "小男孩白白胖胖，十分可爱。李靖\n和他夫人都非常喜欢这个孩子。", "", "");
	
	/**
	 * Entries with no middle segment in their name hold short standalone lines, three per speaker
	 * here except s1_nezha_1. s1_lijing_3 and s1_mom_2 carry identical text, yet they stay
	 * separate cues under different names.
	 */
	public static SoundCue s1_lijing_1 = new SoundCue("s1_lijing_1", "这孩子的出生可真奇怪。", "", "");
	public static SoundCue s1_lijing_2 = new SoundCue("s1_lijing_2", "希望他可以健康的长大。", "", "");
	public static SoundCue s1_lijing_3 = new SoundCue("s1_lijing_3", "宝宝长得好可爱。", "", "");
	public static SoundCue s1_mom_1 = new SoundCue("s1_mom_1", "我很爱我的宝宝。", "", "");
	public static SoundCue s1_mom_2 = new SoundCue("s1_mom_2", "宝宝长得好可爱。", "", "");
	public static SoundCue s1_mom_3 = new SoundCue("s1_mom_3", "宝宝你要快快长大。", "", "");
	public static SoundCue s1_nezha_1 = new SoundCue("s1_nezha_1", "咯咯咯", "", "");
	
	/**
	 * The s2_ group follows the same arrangement as s1_: narration and dialogue, then a player
	 * prompt, then standalone lines for each character.
	 */
	public static SoundCue s2_a1_aside_1 = new SoundCue("s2_a1_aside_1", "天上的神仙们也听说了李靖儿子的奇闻，\n于是太乙真人下凡来给李靖道贺。", "", "");
	public static SoundCue s2_a1_taiyi_1 = new SoundCue("s2_a1_taiyi_1", "我一看这个小宝宝就十分喜爱，我想收他做我的徒弟。", "", "");
	public static SoundCue s2_a1_lijing_1 = new SoundCue("s2_a1_lijing_1", "那太好了，我这个孩子还没有取名字，\n请太乙真人给他取个名字吧。", "", "");
	public static SoundCue s2_a1_taiyi_2 = new SoundCue("s2_a1_taiyi_2", "那我就给你取名叫哪吒。", "", "");
	public static SoundCue s2_a1_taiyi_3 = new SoundCue("s2_a1_taiyi_3", "我还带了两件厉害的宝贝，叫做混天绫和乾坤圈，\n师傅送给你做个见面礼。", "", "");
	
	public static SoundCue s2_g1_aside_1 = new SoundCue("s2_g1_aside_1", "小朋友，你能帮太乙真人把混天绫和乾坤圈给哪吒戴在身上吗？", "", "");
	/**
	 * Same text as s6_nezha_1 and s7_nezha_3. The three remain distinct fields, so a lookup must
	 * name the exact one wanted, and editing one text leaves the others unchanged.
	 */
	public static SoundCue s2_g1_nezha_1 = new SoundCue("s2_g1_nezha_1", "谢谢师傅。", "", "");
	
	public static SoundCue s2_lijing_1 = new SoundCue("s2_lijing_1", "这孩子有了师傅我就放心了。", "", "");
	public static SoundCue s2_lijing_2 = new SoundCue("s2_lijing_2", "哪吒可要好好学本领。", "", "");
	public static SoundCue s2_lijing_3 = new SoundCue("s2_lijing_3", "太乙真人送的见面礼真不错。", "", "");
	public static SoundCue s2_taiyi_1 = new SoundCue("s2_taiyi_1", "这个孩子我越看越喜欢。", "", "");
	public static SoundCue s2_taiyi_2 = new SoundCue("s2_taiyi_2", "我要把我的本事都教给哪吒。", "", "");
	public static SoundCue s2_taiyi_3 = new SoundCue("s2_taiyi_3", "我的徒弟一定很聪明。", "", "");
	public static SoundCue s2_nezha_1 = new SoundCue("s2_nezha_1", "师傅送的礼物我很喜欢。", "", "");
	public static SoundCue s2_nezha_2 = new SoundCue("s2_nezha_2", "我要跟着师傅好好学本领。", "", "");
	public static SoundCue s2_nezha_3 = new SoundCue("s2_nezha_3", "我的师傅感觉很厉害。", "", "");
	
	public static SoundCue s3_a1_aside_1 = new SoundCue("s3_a1_aside_1", "转眼间哪吒已经长到了7岁。", "", "");
	public static SoundCue s3_a1_aside_2 = new SoundCue("s3_a1_aside_2", "有一天天气很热，他自己去河边玩水解暑。", "", "");
	public static SoundCue s3_a1_aside_3 = new SoundCue("s3_a1_aside_3", "哪吒刚走到河边就看到一个小男孩和\n一个小女孩掉进了河里，快要淹死了。", "", "");
	public static SoundCue s3_a1_nezha_1 = new SoundCue("s3_a1_nezha_1", "别担心，我马上来救你们，\n但是我要先找到救生圈才行。", "", "");
	
	/**
	 * A prompt can also contain a \n, as s3_g1_aside_2 does, so line breaks are not limited to
	 * narration.
	 */
	public static SoundCue s3_g1_aside_1 = new SoundCue("s3_g1_aside_1", "小朋友，你能找出做救生圈的材料放进魔法机器里，帮哪吒做出救生圈吗？", "", "");
	public static SoundCue s3_g1_aside_2 = new SoundCue("s3_g1_aside_2", "真棒，救生圈有了。现在把救生圈扔进河里，\n帮哪吒把小男孩和小女孩救上岸吧。", "", "");
	public static SoundCue s3_a2_nezha_1 = new SoundCue("s3_a2_nezha_1", "你们还好吧，怎么会掉进河里的呢？", "", "");
	public static SoundCue s3_a2_boy_1 = new SoundCue("s3_a2_boy_1", "我们是要被进贡给龙王的童男童女。", "", "");
	public static SoundCue s3_a2_boy_2 = new SoundCue("s3_a2_boy_2", "因为龙王很久都没有降雨了，干旱的\n连田里的庄稼都要枯死了，龙王要村民\n给他进献童男童女做贡品才会降雨。", "", "");
	public static SoundCue s3_a2_boy_3 = new SoundCue("s3_a2_boy_3", "村民们没有办法，只好把\n我俩献给龙王来求雨。", "", "");
	public static SoundCue s3_a2_girl_1 = new SoundCue("s3_a2_girl_1", "我好害怕。", "", "");
	public static SoundCue s3_a2_nezha_2 = new SoundCue("s3_a2_nezha_2", "这个龙王好没道理。", "", "");
	public static SoundCue s3_a2_nezha_3 = new SoundCue("s3_a2_nezha_3", "你们真可怜，趁着龙王还没有来，你们快点回家躲起来吧。", "", "");
	
	public static SoundCue s3_a3_aside_1 = new SoundCue("s3_a3_aside_1", "正在这时，有一个凶神恶煞的夜叉从水里冒出头来。", "", "");
	public static SoundCue s3_a3_yecha_1 = new SoundCue("s3_a3_yecha_1", "我是东海龙王派来的夜叉，你们俩\n快点跟我走，别让龙王等急了。", "", "");
	public static SoundCue s3_a3_nezha_1 = new SoundCue("s3_a3_nezha_1", "东海龙王真不要脸，本来降雨就是他应该做的，\n他还向村民索要童男童女做贡品。", "", "");
	public static SoundCue s3_a3_yecha_2 = new SoundCue("s3_a3_yecha_2", "哪里来的臭小子，还敢管起\n我们龙王的事了。", "", "");
	public static SoundCue s3_a3_aside_2 = new SoundCue("s3_a3_aside_2", "夜叉看哪吒是个小孩子，根本没在意，\n直接就来抢童男童女。", "", "");
	/**
	 * This text ends in a comma, and its sentence continues in s3_a3_aside_4, so one sentence is
	 * split across two entries. Reordering or dropping either entry leaves a broken sentence.
	 */
	public static SoundCue s3_a3_aside_3 = new SoundCue("s3_a3_aside_3", "哪吒取下了乾坤圈，向夜叉扔去，\n正好打中夜叉的脑袋，", "", "");
	public static SoundCue s3_a3_aside_4 = new SoundCue("s3_a3_aside_4", "没料到这个宝贝的力量如此强大，\n夜叉竟一下就被打死了。", "", "");
	public static SoundCue s3_a3_nezha_2 = new SoundCue("s3_a3_nezha_2", "现在夜叉死了，龙王说不定会来找麻烦。", "", "");
	public static SoundCue s3_a3_nezha_3 = new SoundCue("s3_a3_nezha_3", "你们先回家去，告诉村民们也都躲起来。", "", "");
	public static SoundCue s3_nezha_1 = new SoundCue("s3_nezha_1", "师傅送的宝贝可真厉害。", "", "");
	public static SoundCue s3_nezha_2 = new SoundCue("s3_nezha_2", "龙王应该不会善罢甘休的。", "", "");
	public static SoundCue s3_nezha_3 = new SoundCue("s3_nezha_3", "我闯了祸，爹爹不会生气吧。", "", "");
	
	public static SoundCue s4_a1_aside_1 = new SoundCue("s4_a1_aside_1", "果然龙王看夜叉迟迟没有回来复命，就派\n他的三儿子去看看发生了什么事。", "", "");
	public static SoundCue s4_a1_aside_2 = new SoundCue("s4_a1_aside_2", "三太子到河面上一看，夜叉已经死了，\n旁边还有一个小孩子。", "", "");
	public static SoundCue s4_a1_prince_1 = new SoundCue("s4_a1_prince_1", "小孩儿，你看没看到这个夜叉\n是怎么死的？", "", "");
	public static SoundCue s4_a1_nezha_1 = new SoundCue("s4_a1_nezha_1", "就是我打死的。本来我就用乾坤圈轻轻\n碰了他一下，谁知道他如此没用，竟就死了。", "", "");
	public static SoundCue s4_a1_prince_2 = new SoundCue("s4_a1_prince_2", "一个小孩竟敢打死龙宫的夜叉还口气\n这么大，看我来好好教训教训你。", "", "");
	public static SoundCue s4_a1_aside_3 = new SoundCue("s4_a1_aside_3", "三太子于是跟哪吒过起招来，\n哪吒还是用乾坤圈左右抵挡。", "", "");
	public static SoundCue s4_a1_aside_4 = new SoundCue("s4_a1_aside_4", "没过几招，三太子就被乾坤圈打中昏死了过去，\n变出了真身，是一条小黑龙的样子。", "", "");
	public static SoundCue s4_a1_nezha_2 = new SoundCue("s4_a1_nezha_2", "这东海来的人都好不讲理，话都没说几句\n就要开始打人。不过功夫差了点。", "", "");
	public static SoundCue s4_a1_nezha_3 = new SoundCue("s4_a1_nezha_3", "听说龙筋最结实了，我把这龙筋抽出来\n给爹爹做条腰带一定很不错。", "", "");
	
	/**
	 * The following three prompts are single steps in order: pick a colour, then a buckle, then
	 * decorations.
	 */
	public static SoundCue s4_g1_aside_1 = new SoundCue("s4_g1_aside_1", "小朋友，你能帮助哪吒把腰带做好送给爸爸吗？", "", "");
	public static SoundCue s4_g1_aside_2 = new SoundCue("s4_g1_aside_2", "先选一个你喜欢的颜色。", "", "");
	public static SoundCue s4_g1_aside_3 = new SoundCue("s4_g1_aside_3", "再选一个好看的腰带扣。", "", "");
	public static SoundCue s4_g1_aside_4 = new SoundCue("s4_g1_aside_4", "最后给腰带加上一些装饰物吧。", "", "");
	public static SoundCue s4_g1_nezha_1 = new SoundCue("s4_g1_nezha_1", "这条腰带又结实又漂亮，\n爹爹一定会很喜欢的。", "", "");
	/**
	 * Numbers count within each speaker, not by position. This is the fifth aside entry even
	 * though s4_g1_nezha_1 comes between it and the fourth.
	 */
	public static SoundCue s4_g1_aside_5 = new SoundCue("s4_g1_aside_5", "可怜的三太子就这样被抽了龙筋一命呜呼了。", "", "");
	public static SoundCue s4_nezha_1 = new SoundCue("s4_nezha_1", "这条腰带真是又结实又漂亮。", "", "");
	public static SoundCue s4_nezha_2 = new SoundCue("s4_nezha_2", "东海来的人都不讲道理，仗势欺人。", "", "");
	public static SoundCue s4_nezha_3 = new SoundCue("s4_nezha_3", "乾坤圈好厉害。", "", "");
	
	/**
	 * The s5_ group has no player-prompt entries, only narration, dialogue and standalone lines
	 * for the king and lijing.
	 */
	public static SoundCue s5_a1_aside_1 = new SoundCue("s5_a1_aside_1", "很快三太子被打死的消息就传回了\n龙宫，老龙王伤心欲绝，发誓要把\n杀害三太子的凶手找出来偿命。", "", "");
	public static SoundCue s5_a1_aside_2 = new SoundCue("s5_a1_aside_2", "经过多方打听，他知道是哪吒杀了三太子。", "", "");
	public static SoundCue s5_a1_aside_3 = new SoundCue("s5_a1_aside_3", "于是龙王到了李靖家里要为他儿子讨回公道。", "", "");
	public static SoundCue s5_a1_king_1 = new SoundCue("s5_a1_king_1", "李靖，快点把哪吒交出来，他杀了\n我的儿子，我要他来偿命。", "", "");
	public static SoundCue s5_a1_king_2 = new SoundCue("s5_a1_king_2", "你要是不把哪吒交出来，我就带着虾兵蟹将\n一起来把这陈塘关夷为平地。", "", "");
	public static SoundCue s5_a1_aside_4 = new SoundCue("s5_a1_aside_4", "李靖作为陈塘关的总兵，当然要保护百姓。", "", "");
	public static SoundCue s5_a1_aside_5 = new SoundCue("s5_a1_aside_5", "但是要他把自己的儿子推出去送死也很不忍心。\n他实在是左右为难。", "", "");
	public static SoundCue s5_a1_nezha_1 = new SoundCue("s5_a1_nezha_1", "我哪吒一人做事一人当，杀死\n你儿子的人是我，抽了他龙筋\n的也是我，和我爹爹还有其他\n百姓都没有关系。", "", "");
	public static SoundCue s5_a1_nezha_2 = new SoundCue("s5_a1_nezha_2", "你要我偿命可以，\n不能迁怒其他人。", "", "");
	public static SoundCue s5_a1_king_3 = new SoundCue("s5_a1_king_3", "只要你给我儿子偿命，我保证\n放过陈塘关的老百姓。", "", "");
	public static SoundCue s5_a1_aside_6 = new SoundCue("s5_a1_aside_6", "于是哪吒为了保护老百姓也不让他爹爹为难，\n就在龙王面前自杀了。", "", "");
	public static SoundCue s5_a1_aside_7 = new SoundCue("s5_a1_aside_7", "龙王见哪吒死了，得意而归，还规定陈塘关的老百姓\n要送童男童女来给三太子做祭品。", "", "");
	/**
	 * Not every text is a full sentence. This one is a laugh ending in full-width tildes, and
	 * s1_nezha_1 is likewise only a sound.
	 */
	public static SoundCue s5_a1_king_4 = new SoundCue("s5_a1_king_4", "哈哈哈~~~", "", "");
	public static SoundCue s5_king_1 = new SoundCue("s5_king_1", "哪吒那个小子死了，爹爹终于给你报仇了。", "", "");
	public static SoundCue s5_king_2 = new SoundCue("s5_king_2", "即使哪吒死了，也不能抵消我丧子的悲痛。", "", "");
	public static SoundCue s5_king_3 = new SoundCue("s5_king_3", "我要让李靖也尝尝失去儿子的感觉。", "", "");
	public static SoundCue s5_lijing_1 = new SoundCue("s5_lijing_1", "我的孩子，你怎么这么傻。", "", "");
	public static SoundCue s5_lijing_2 = new SoundCue("s5_lijing_2", "我可怎么向你妈妈交代。", "", "");
	public static SoundCue s5_lijing_3 = new SoundCue("s5_lijing_3", "龙王简直欺人太甚。", "", "");
	
	public static SoundCue s6_a1_aside_1 = new SoundCue("s6_a1_aside_1", "哪吒自杀以后，他的爸爸妈妈都非常伤心。", "", "");
	public static SoundCue s6_a1_aside_2 = new SoundCue("s6_a1_aside_2", "他的师傅太乙真人让哪吒的父母先不要伤心，\n他有办法让哪吒起死回生。", "", "");
	public static SoundCue s6_a1_taiyi_1 = new SoundCue("s6_a1_taiyi_1", "我可以用荷花，荷叶，还有几节莲藕拼出哪吒的身体。", "", "");
	/**
	 * s6_a1_aside_3 is declared after these s6_g1_ entries. Declaration order only fixes
	 * initialization order, and lookup goes by name alone.
	 */
	public static SoundCue s6_g1_aside_1 = new SoundCue("s6_g1_aside_1", "小朋友，你能帮助太乙真人在魔法板上把荷花两个字划出来变出荷花吗？", "", "");
	public static SoundCue s6_g1_aside_2 = new SoundCue("s6_g1_aside_2", "荷花有了，把荷花放到花茎上吧。", "", "");
	public static SoundCue s6_g1_aside_3 = new SoundCue("s6_g1_aside_3", "材料齐全了。现在来帮太乙真人把哪吒的身体拼起来吧。", "", "");
	public static SoundCue s6_g1_aside_4 = new SoundCue("s6_g1_aside_4", "然后再给哪吒拼出他的衣服。", "", "");
	public static SoundCue s6_g1_taiyi_1 = new SoundCue("s6_g1_taiyi_1", "我现在把哪吒的元神附在身体上，使用仙法让他活过来。", "", "");
	public static SoundCue s6_a1_aside_3 = new SoundCue("s6_a1_aside_3", "在太乙真人的帮助下，哪吒果然活过来了。", "", "");
	public static SoundCue s6_taiyi_1 = new SoundCue("s6_taiyi_1", "我的好徒儿活过来了。", "", "");
	public static SoundCue s6_taiyi_2 = new SoundCue("s6_taiyi_2", "哪吒的爸爸妈妈可以放心了。", "", "");
	public static SoundCue s6_taiyi_3 = new SoundCue("s6_taiyi_3", "我的仙术很厉害。", "", "");
	public static SoundCue s6_nezha_1 = new SoundCue("s6_nezha_1", "谢谢师傅。", "", "");
	public static SoundCue s6_nezha_2 = new SoundCue("s6_nezha_2", "我怎么又活过来了，真神奇。", "", "");
	public static SoundCue s6_nezha_3 = new SoundCue("s6_nezha_3", "我的身体好像比以前还强壮了。", "", "");
	/**
	 * The fourth standalone line for nezha makes s6_ the only group where a speaker has more than
	 * three lines without a middle segment.
	 */
	public static SoundCue s6_nezha_4 = new SoundCue("s6_nezha_4", "师傅的仙术简直太厉害了。", "", "");
	
	public static SoundCue s7_a1_aside_1 = new SoundCue("s7_a1_aside_1", "哪吒活过来以后，把之前跟龙王\n发生的过节跟他师傅都讲了一遍。", "", "");
	public static SoundCue s7_a1_taiyi_1 = new SoundCue("s7_a1_taiyi_1", "想不到东海龙王作为一方水君，\n不好好掌管雨水，还要挟百姓\n索要童男童女做贡品。", "", "");
	public static SoundCue s7_a1_taiyi_2 = new SoundCue("s7_a1_taiyi_2", "师傅再送你两件厉害的宝贝，\n是火尖枪和风火轮，如果龙王\n再来找麻烦你也不用害怕。", "", "");
	/**
	 * s7_ holds two prompt blocks, s7_g1_ and s7_g2_. Each has its own thank-you line from nezha,
	 * and s7_g2_aside_3 follows the second block.
	 */
	public static SoundCue s7_g1_aside_1 = new SoundCue("s7_g1_aside_1", "小朋友，你能帮太乙真人把火尖枪拼起来，送给哪吒吗？", "", "");
	public static SoundCue s7_g1_nezha_1 = new SoundCue("s7_g1_nezha_1", "谢谢师傅，火尖枪真是一个厉害的宝贝。", "", "");
	
	/**
	 * The quotation marks around 火精灵 are full-width characters inside the Java string, so they
	 * need no escaping, unlike an ASCII double quote.
	 */
	public static SoundCue s7_g2_aside_1 = new SoundCue("s7_g2_aside_1", "小朋友，风火轮要靠火精灵来驱动，你能帮助太乙真人找出“火精灵”的元素放进魔法埚里，做出火精灵吗？", "", "");
	public static SoundCue s7_g2_aside_2 = new SoundCue("s7_g2_aside_2", "真棒，火精灵有了，现在把火精灵放到风火轮上吧。", "", "");
	public static SoundCue s7_g2_nezha_1 = new SoundCue("s7_g2_nezha_1", "谢谢师傅，有了风火轮，\n我跑的更快了，谁都追不上我。", "", "");
	public static SoundCue s7_g2_aside_3 = new SoundCue("s7_g2_aside_3", "哪吒收到火尖枪和风火轮以后，\n还跟师傅学了很多新的本领。", "", "");
	public static SoundCue s7_nezha_1 = new SoundCue("s7_nezha_1", "风火轮我很喜欢。", "", "");
	public static SoundCue s7_nezha_2 = new SoundCue("s7_nezha_2", "火尖枪好像很厉害的样子。", "", "");
	public static SoundCue s7_nezha_3 = new SoundCue("s7_nezha_3", "谢谢师傅。", "", "");
	public static SoundCue s7_taiyi_1 = new SoundCue("s7_taiyi_1", "我的徒儿不能被人欺负了。", "", "");
	public static SoundCue s7_taiyi_2 = new SoundCue("s7_taiyi_2", "我要把本领都教给哪吒。", "", "");
	public static SoundCue s7_taiyi_3 = new SoundCue("s7_taiyi_3", "这两件宝贝很配我的好徒儿。", "", "");
	
	/**
	 * Like s5_ and s10_, the s8_ group has no player-prompt entries: three narration lines and
	 * three standalone nezha lines.
	 */
	public static SoundCue s8_a1_aside_1 = new SoundCue("s8_a1_aside_1", "哪吒在回家的路上，听说了龙王还要村民们\n送童男童女，去给三太子陪葬这个消息。", "", "");
	public static SoundCue s8_a1_aside_2 = new SoundCue("s8_a1_aside_2", "龙王没有信守承诺，哪吒非常生气，\n他决定要去教训一下龙王。", "", "");
	public static SoundCue s8_a1_aside_3 = new SoundCue("s8_a1_aside_3", "于是他气势汹汹的往东海龙宫去了。", "", "");
	public static SoundCue s8_nezha_1 = new SoundCue("s8_nezha_1", "龙王竟然不守承诺。", "", "");
	public static SoundCue s8_nezha_2 = new SoundCue("s8_nezha_2", "童男童女太可怜了。", "", "");
	public static SoundCue s8_nezha_3 = new SoundCue("s8_nezha_3", "我要去教训一下龙王。", "", "");
	
	/**
	 * s9_ is the longest narration run, with seven aside entries before its prompt block.
	 */
	public static SoundCue s9_a1_aside_1 = new SoundCue("s9_a1_aside_1", "哪吒到了东海龙宫，就把风火轮扔了出去，\n只要被风火轮碰到的地方，全都被打得粉碎。", "", "");
	public static SoundCue s9_a1_aside_2 = new SoundCue("s9_a1_aside_2", "不一会整个龙宫就已经千疮百孔了。", "", "");
	public static SoundCue s9_a1_aside_3 = new SoundCue("s9_a1_aside_3", "龙王带着虾兵蟹将刚要逃走，就被哪吒发现了。", "", "");
	public static SoundCue s9_a1_aside_4 = new SoundCue("s9_a1_aside_4", "哪吒脚踩风火轮追了上去，用枪一挑就把龙王捉住了。", "", "");
	public static SoundCue s9_a1_nezha_1 = new SoundCue("s9_a1_nezha_1", "现在看你往哪儿跑。我看也把你的龙筋\n抽出来，给我爹爹绑绑盔甲也不错。", "", "");
	public static SoundCue s9_a1_aside_5 = new SoundCue("s9_a1_aside_5", "龙王吓得浑身发抖，不停地求饶。", "", "");
	public static SoundCue s9_a1_nezha_2 = new SoundCue("s9_a1_nezha_2", "我放了你也可以，除非你答应以后再也不会\n与陈塘关的百姓为难。", "", "");
	public static SoundCue s9_a1_nezha_3 = new SoundCue("s9_a1_nezha_3", "以后都不要他们进献童男童女，\n还保证每年陈塘关都风调雨顺。", "", "");
	public static SoundCue s9_a1_king_1 = new SoundCue("s9_a1_king_1", "我都答应，我都答应，只要你把我\n放下来，不要抽我的筋。", "", "");
	public static SoundCue s9_a1_aside_6 = new SoundCue("s9_a1_aside_6", "哪吒见龙王答应了条件，就把他放了下来。", "", "");
	public static SoundCue s9_a1_aside_7 = new SoundCue("s9_a1_aside_7", "不过他见到龙宫已经被自己打的千疮百孔，简直快变成\n一堆废墟了，心里觉得有点过意不去。", "", "");
	/**
	 * This prompt block runs in three steps: a request to find the plans, confirmation, then
	 * praise.
	 */
	public static SoundCue s9_g1_aside_1 = new SoundCue("s9_g1_aside_1", "小朋友，你能帮助哪吒一起来修复龙宫吗？先找出龙宫的图纸吧。", "", "");
	public static SoundCue s9_g1_aside_2 = new SoundCue("s9_g1_aside_2", "找对了，然后依照图纸把龙宫重新拼起来。", "", "");
	public static SoundCue s9_g1_aside_3 = new SoundCue("s9_g1_aside_3", "真棒，龙宫简直像新的一样了。", "", "");
	public static SoundCue s9_nezha_1 = new SoundCue("s9_nezha_1", "龙王这一次可要信守承诺。", "", "");
	public static SoundCue s9_nezha_2 = new SoundCue("s9_nezha_2", "龙宫终于修好了。", "", "");
	public static SoundCue s9_nezha_3 = new SoundCue("s9_nezha_3", "我要快点回去见爸爸妈妈。", "", "");
	/**
	 * Standalone king lines appear only in s5_ and s9_, three in each.
	 */
	public static SoundCue s9_king_1 = new SoundCue("s9_king_1", "哪吒这个臭小子怎么越来越厉害了。", "", "");
	public static SoundCue s9_king_2 = new SoundCue("s9_king_2", "哪吒竟然起死回生了。", "", "");
	public static SoundCue s9_king_3 = new SoundCue("s9_king_3", "还好我答应的快，要不然\n我这龙宫就全毁了。", "", "");
	
	/**
	 * The last group mixes narration and dialogue, with no player prompts, and ends with
	 * standalone lines for four speakers.
	 */
	public static SoundCue s10_a1_aside_1 = new SoundCue("s10_a1_aside_1", "哪吒回到了家里，把在龙宫发生的事情\n一五一十的告诉了他的爹爹。", "", "");
	public static SoundCue s10_a1_lijing_1 = new SoundCue("s10_a1_lijing_1", "我的儿子真了不起。", "", "");
	public static SoundCue s10_a1_lijing_2 = new SoundCue("s10_a1_lijing_2", "以后龙王不会再来找麻烦了。童男童女们也都有救了。", "", "");
	public static SoundCue s10_a1_aside_2 = new SoundCue("s10_a1_aside_2", "哪吒很开心，他为陈塘关的老百姓做了一件好事。", "", "");
	public static SoundCue s10_nezha_1 = new SoundCue("s10_nezha_1", "龙王这回不敢来了。", "", "");
	public static SoundCue s10_nezha_2 = new SoundCue("s10_nezha_2", "童男童女以后都不用害怕了。", "", "");
	public static SoundCue s10_nezha_3 = new SoundCue("s10_nezha_3", "爹爹也夸我帮了大家。", "", "");
	/**
	 * s10_lijing_1 repeats the text of s10_a1_lijing_1 word for word, but the two are separate
	 * objects under separate names.
	 */
	public static SoundCue s10_lijing_1 = new SoundCue("s10_lijing_1", "我的儿子真了不起。", "", "");
	public static SoundCue s10_lijing_2 = new SoundCue("s10_lijing_2", "陈塘关的老百姓以后不用担惊受怕了。", "", "");
	public static SoundCue s10_lijing_3 = new SoundCue("s10_lijing_3", "希望以后陈塘关都风调雨顺。", "", "");
	/**
	 * s10_boy_ and s10_girl_ reuse the speaker names from s3_a2_, with three standalone lines
	 * each. A new entry may go anywhere in the class, since lookup ignores position.
	 */
	public static SoundCue s10_boy_1 = new SoundCue("s10_boy_1", "谢谢哪吒。", "", "");
	public static SoundCue s10_boy_2 = new SoundCue("s10_boy_2", "哪吒好厉害。", "", "");
	public static SoundCue s10_boy_3 = new SoundCue("s10_boy_3", "以后我们不用害怕了。", "", "");
	public static SoundCue s10_girl_1 = new SoundCue("s10_girl_1", "哪吒好棒。", "", "");
	public static SoundCue s10_girl_2 = new SoundCue("s10_girl_2", "以后我们不用再害怕龙王了。", "", "");
	public static SoundCue s10_girl_3 = new SoundCue("s10_girl_3", "我们以后的生活会越过越好的。", "", "");
	
}
