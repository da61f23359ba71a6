/*
 * Holds a fixed table of Chinese narration and dialogue for a seven-part story, one public static
 * SoundCue per field, each built from a key string and its text. Every field's key argument equals
 * the field's own name, and getVoiceInfoByName relies on that match: a caller holding only a key
 * string reaches the cue by reflecting on the field with that name. The fields are built once, in
 * the order written, when the class initializes.
 */
package com.obmebex.lms.zhstory.littlered.voice.shared;

import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.proguard.KeepMarker;
import com.obmebex.lms.zhstory.framework.text.SoundCue;

/**
 * The fields are static but the lookup is an instance method, so a caller needs an instance.
 * Because lookup starts from getClass(), a subclass instance would find a public field of the same
 * name in the subclass before the one here.
 */
public class VoiceInfoLittlered implements KeepMarker {

	/**
	 * Keep each field name and its first argument identical when adding or renaming. Lookup goes
	 * only by field name, so a cue whose key differs from its name is found under the name and
	 * never under the key. Example: getVoiceInfoByName("s1_a1_mom_1") returns the next field,
	 * whose key is also "s1_a1_mom_1".
	 */
	public static SoundCue s1_a1_aside_1 = new SoundCue("s1_a1_aside_1", "从前有一个小女孩，她的外婆给她做了一顶红色的小帽子。 小女孩很喜欢这顶红色的小帽子，每天都带着它，所以大家都叫她小红帽。");
	public static SoundCue s1_a1_mom_1 = new SoundCue("s1_a1_mom_1", "小红帽，外婆生病了，身体很虚弱。你给外婆送些吃的让她补养一下身体吧。");
	public static SoundCue s1_a1_red_1 = new SoundCue("s1_a1_red_1", "好的，妈妈。那我要给外婆送些什么食物呢？");
	/**
	 * The text of this cue asks the player to drag the two characters for bread onto a magic book,
	 * and the s1_g1_mom_1 text that follows reacts to it succeeding. The g1 to g5 cues below pair
	 * up the same way.
	 */
	public static SoundCue s1_g1_aside_1 = new SoundCue("s1_g1_aside_1", "小朋友，你能找到“面包” 两个字，把它们拖到魔法书上写出来，帮助妈妈变出面包吗？");
	public static SoundCue s1_g1_mom_1 = new SoundCue("s1_g1_mom_1", "不错，香喷喷的面包有了。");
	public static SoundCue s1_g2_aside_1 = new SoundCue("s1_g2_aside_1", "小朋友，你能找到“鱼” 字，把它拖到魔法书上写出来，帮助妈妈变出鱼吗？");
	public static SoundCue s1_g2_mom_1 = new SoundCue("s1_g2_mom_1", "真棒，鱼和面包搭配起来最好吃了。");
	public static SoundCue s1_g3_mom_1 = new SoundCue("s1_g3_mom_1", "再给外婆带点水果吧。");
	public static SoundCue s1_g3_aside_1 = new SoundCue("s1_g3_aside_1", "小朋友，你能把写着“苹果”两个字的药水放进魔法机器里，帮助妈妈做出苹果吗？");
	public static SoundCue s1_g3_mom_2 = new SoundCue("s1_g3_mom_2", "太好了，现在营养搭配才最均衡。");
	public static SoundCue s1_g4_mom_1 = new SoundCue("s1_g4_mom_1", "现在我们把食物都装进篮子里吧。");
	public static SoundCue s1_g5_mom_1 = new SoundCue("s1_g5_mom_1", "天色不早了，小红帽，你快点出发吧"); 
	public static SoundCue s1_g5_aside_1 = new SoundCue("s1_g5_aside_1", "小朋友，你能帮小红帽找到外婆家在哪里吗？ ");
	public static SoundCue s1_g5_red_1 = new SoundCue("s1_g5_red_1", "我现在就出发啦。");
	public static SoundCue s1_in_red_1 = new SoundCue("s1_in_red_1", "我带了好多好吃的给外婆。"); 
	public static SoundCue s1_in_red_2 = new SoundCue("s1_in_red_2", "我要快点把好吃的带给外婆。");
	/**
	 * The same text appears again under s2_in_red_3 and s3_in_red_3. Each is still a separate
	 * SoundCue with its own key, and lookup is by name, so equal text never makes two names
	 * resolve to one object.
	 */
	public static SoundCue s1_in_red_3 = new SoundCue("s1_in_red_3", "希望外婆快点好起来。");
	public static SoundCue s1_in_mom_1 = new SoundCue("s1_in_mom_1", "要快去快回哦。"); 
	public static SoundCue s1_in_mom_2 = new SoundCue("s1_in_mom_2", "走在路上要自己小心。");
	public static SoundCue s1_in_mom_3 = new SoundCue("s1_in_mom_3", "我真有点担心外婆的身体。");
	
	/**
	 * The fields are not final, so other code can reassign one. getVoiceInfoByName reads the field
	 * at call time and would then return the replacement, not the object built here.
	 */
	public static SoundCue s2_a1_aside_1 = new SoundCue("s2_a1_aside_1", "外婆家住在村子外面的森林里，离小红帽家有很长一段路。小红帽刚走在路上没多久就碰到了一只大灰狼。小红帽这时还不知道大灰狼是坏家伙。"); 
	public static SoundCue s2_a1_wolf_1 = new SoundCue("s2_a1_wolf_1", "你好，小红帽。你这是要到哪里去呀？"); 
	public static SoundCue s2_a1_red_1 = new SoundCue("s2_a1_red_1", "我要到外婆家去。");
	public static SoundCue s2_a1_wolf_2 = new SoundCue("s2_a1_wolf_2", "你的篮子里带着什么呀？");
	public static SoundCue s2_a1_red_2 = new SoundCue("s2_a1_red_2", "是面包，鱼，和苹果。可怜的外婆生了病，要吃一些好吃的才能快点好起来。");
	public static SoundCue s2_a1_wolf_3 = new SoundCue("s2_a1_wolf_3", "真是个孝顺的小姑娘。那你外婆住在哪里呀？"); 
	public static SoundCue s2_a1_red_3 = new SoundCue("s2_a1_red_3", "进了森林还要走一段路，她的房子就在两棵大橡树下，房子外面围着篱笆。");
	public static SoundCue s2_a1_wolf_4 = new SoundCue("s2_a1_wolf_4", "路还不近呢，我陪你一起走走吧。"); 
	public static SoundCue s2_a1_aside_2 = new SoundCue("s2_a1_aside_2", "大灰狼看小红帽细皮嫩肉的，吃起来一定味道很好。他要想个办法把小红帽和外婆一起抓住。"); 
	public static SoundCue s2_a1_wolf_5 = new SoundCue("s2_a1_wolf_5", "小红帽，你看路边这些花多么美丽啊！要是你可以给外婆带去。外婆看到一定会很高兴，病就好的更快了。");
	public static SoundCue s2_a1_red_4 = new SoundCue("s2_a1_red_4", "我应该采点鲜花给外婆，让她高兴高兴。现在天色还早，采花也不会用很久的。");
	public static SoundCue s2_in_red_1 = new SoundCue("s2_in_red_1", "大灰狼看起来人不错。"); 
	public static SoundCue s2_in_red_2 = new SoundCue("s2_in_red_2", "我要给外婆采好多鲜花。");
	public static SoundCue s2_in_red_3 = new SoundCue("s2_in_red_3", "希望外婆快点好起来。");
	public static SoundCue s2_in_wolf_1 = new SoundCue("s2_in_wolf_1", "小红帽看起来很好吃。"); 
	public static SoundCue s2_in_wolf_2 = new SoundCue("s2_in_wolf_2", "小红帽真好骗。");
	public static SoundCue s2_in_wolf_3 = new SoundCue("s2_in_wolf_3", "我要想个好办法把小红帽抓住。");
	

	/**
	 * The s3_a1_aside_2 text says the wolf has slipped away, which the s6 cues pick up. Story
	 * lines refer across groups, so editing one group's text can leave another inconsistent.
	 */
	public static SoundCue s3_a1_aside_1 = new SoundCue("s3_a1_aside_1", "小红帽离开了大路走进树林里去采花。她每采下一朵花，总觉得前面还有更美丽的花朵，便又向前走去，结果一直走到了林子深处。");
	public static SoundCue s3_a1_aside_2 = new SoundCue("s3_a1_aside_2", "在小红帽忙着采花的时候，大灰狼已经偷偷溜走了。"); 
	public static SoundCue s3_g1_red_1 = new SoundCue("s3_g1_red_1", "花采够了，小朋友，你能帮我把花装进颜色一样的花瓶里吗？");
	public static SoundCue s3_g1_red_2 = new SoundCue("s3_g1_red_2", "谢谢你，外婆一定会喜欢这些花的。");
	/**
	 * s3 is the only group whose in cues exist for red alone. Every other group also has a second
	 * set numbered 1 to 3.
	 */
	public static SoundCue s3_in_red_1 = new SoundCue("s3_in_red_1", "这些鲜花好漂亮。"); 
	public static SoundCue s3_in_red_2 = new SoundCue("s3_in_red_2", "外婆一定会喜欢这些花的。");
	public static SoundCue s3_in_red_3 = new SoundCue("s3_in_red_3", "希望外婆快点好起来。");
	
	/**
	 * In the s4 text the man gives a fishing net. The s7_a2_aside_2 text later has it thrown over
	 * the wolf, so the two must stay consistent.
	 */
	public static SoundCue s4_a1_aside_1 = new SoundCue("s4_a1_aside_1", "小红帽采完花以后继续朝着外婆家的方向走，路上她看到了一个正在钓鱼的大叔。");
	public static SoundCue s4_a1_red_1 = new SoundCue("s4_a1_red_1", "大叔，你好。");
	public static SoundCue s4_a1_man_1 = new SoundCue("s4_a1_man_1", "小红帽，你这是要到哪里去呀？");
	public static SoundCue s4_a1_red_2 = new SoundCue("s4_a1_red_2", "我要去外婆家，外婆生病了，我去给她送吃的。");
	public static SoundCue s4_a1_man_2 = new SoundCue("s4_a1_man_2", "真是个乖孩子。");
	public static SoundCue s4_a1_red_3 = new SoundCue("s4_a1_red_3", "大叔，你为什么一个人在这钓鱼呀？");
	public static SoundCue s4_a1_man_3 = new SoundCue("s4_a1_man_3", "我需要钓到一条金光闪闪的鱼，来给我太太治病。但是我已经钓了很久了，还是没有收获。");
	public static SoundCue s4_a1_red_4 = new SoundCue("s4_a1_red_4", "大叔，我来帮你一起钓鱼吧。");
	public static SoundCue s4_g1_aside_1 = new SoundCue("s4_g1_aside_1", "小朋友，你能帮小红帽一起帮大叔钓到那条金光闪闪的鱼吗？");
	public static SoundCue s4_g1_red_1 = new SoundCue("s4_g1_red_1", "好棒，终于钓到了。");
	public static SoundCue s4_g1_man_1 = new SoundCue("s4_g1_man_1", "谢谢你，小红帽。你可帮了我的大忙。为了表示感谢，我把我的这张渔网送给你吧。");
	public static SoundCue s4_g1_red_2 = new SoundCue("s4_g1_red_2", "谢谢大叔，希望你太太很快就会好起来。");
	public static SoundCue s4_in_red_1 = new SoundCue("s4_in_red_1", "能帮到大叔我真开心。"); 
	public static SoundCue s4_in_red_2 = new SoundCue("s4_in_red_2", "希望大叔的太太快快好起来。");
	public static SoundCue s4_in_red_3 = new SoundCue("s4_in_red_3", "我要快点上路去外婆家了。");
	public static SoundCue s4_in_man_1 = new SoundCue("s4_in_man_1", "小红帽真是个乖孩子。"); 
	public static SoundCue s4_in_man_2 = new SoundCue("s4_in_man_2", "小红帽帮了我的大忙。");
	public static SoundCue s4_in_man_3 = new SoundCue("s4_in_man_3", "小红帽路上自己要小心哦。");
	
	
	/**
	 * The rope given in the s5_g1_woman_1 text is the rope used in the s7_g1 cues.
	 */
	public static SoundCue s5_a1_aside_1 = new SoundCue("s5_a1_aside_1", "小红帽继续朝着外婆家的方向走，她在路上碰到了一个正在纺线的老奶奶。");
	public static SoundCue s5_a1_red_1 = new SoundCue("s5_a1_red_1", "老奶奶，你好。");
	public static SoundCue s5_a1_woman_1 = new SoundCue("s5_a1_woman_1", "小红帽，你一个人要去哪里呀？");
	public static SoundCue s5_a1_red_2 = new SoundCue("s5_a1_red_2", "我的外婆生病了，我要去给她送些吃的。");
	public static SoundCue s5_a1_woman_2 = new SoundCue("s5_a1_woman_2", "真是孝顺，外婆看到你来看她，肯定病都好了一大半。");
	public static SoundCue s5_a1_woman_3 = new SoundCue("s5_a1_woman_3", "哎~~~可怜我这个老太婆，手都受伤了，还要一直纺线。");
	public static SoundCue s5_a1_red_3 = new SoundCue("s5_a1_red_3", "老奶奶，我看时间还早，我来帮你纺线，你休息一下吧。");
	public static SoundCue s5_g1_aside_1 = new SoundCue("s5_g1_aside_1", "小朋友，你能帮小红帽一起给老奶奶纺线吗？");
	public static SoundCue s5_g1_aside_2 = new SoundCue("s5_g1_aside_2", "真不错，这么快就把线都纺好了。");
	public static SoundCue s5_g1_woman_1 = new SoundCue("s5_g1_woman_1", "小红帽，谢谢你帮我的忙，我就把这段做好的绳子送给你作为谢礼吧。");
	public static SoundCue s5_g1_red_1 = new SoundCue("s5_g1_red_1", "谢谢老奶奶。");
	public static SoundCue s5_in_red_1 = new SoundCue("s5_in_red_1", "天色不早了，我要快点去外婆家了。"); 
	public static SoundCue s5_in_red_2 = new SoundCue("s5_in_red_2", "能帮上老奶奶的忙，真不错。");
	public static SoundCue s5_in_red_3 = new SoundCue("s5_in_red_3", "我的篮子都快装满了。");
	public static SoundCue s5_in_woman_1 = new SoundCue("s5_in_woman_1", "小红帽真是个善良的小姑娘。"); 
	public static SoundCue s5_in_woman_2 = new SoundCue("s5_in_woman_2", "我要是有个像小红帽一样的孙女就好了。");
	public static SoundCue s5_in_woman_3 = new SoundCue("s5_in_woman_3", "希望小红帽的外婆很快会好起来。");
	
	
	
	/**
	 * The s6_a1_aside_1 text hides the grandmother in a wardrobe. That is resolved by the
	 * s7_g1_aside_3, s7_g2 and s7_a3 cues.
	 */
	public static SoundCue s6_a1_aside_1 = new SoundCue("s6_a1_aside_1", "大灰狼按照小红帽说的地方赶在小红帽之前来到外婆家，他假装小红帽的声音，骗过了外婆，进入房子把外婆抓了起来藏在了柜子里。");
	public static SoundCue s6_a1_wolf_1 = new SoundCue("s6_a1_wolf_1", "我现在穿上外婆的衣服，躺在床上假装外婆，肯定能骗过小红帽。");
	public static SoundCue s6_a1_aside_2 = new SoundCue("s6_a1_aside_2", "这时小红帽重新回到大路上走到了外婆家门口。小红帽敲了敲门。"); 
	public static SoundCue s6_a1_wolf_2 = new SoundCue("s6_a1_wolf_2", "是谁呀？");
	public static SoundCue s6_a1_red_1 = new SoundCue("s6_a1_red_1", "外婆，我是小红帽，我来给你送好吃的。");
	public static SoundCue s6_a1_wolf_3 = new SoundCue("s6_a1_wolf_3", "门没锁，你自己进来就行了。我病得很重没有力气，起不来床了。");
	public static SoundCue s6_in_red_1 = new SoundCue("s6_in_red_1", "外婆好可怜，她病得好重。"); 
	public static SoundCue s6_in_red_2 = new SoundCue("s6_in_red_2", "我要快点那好吃的给外婆，希望她快点好起来。");
	public static SoundCue s6_in_red_3 = new SoundCue("s6_in_red_3", "外婆病的声音都沙哑了。");
	public static SoundCue s6_in_wolf_1 = new SoundCue("s6_in_wolf_1", "我装很像吧。"); 
	public static SoundCue s6_in_wolf_2 = new SoundCue("s6_in_wolf_2", "小红帽真好骗。");
	public static SoundCue s6_in_wolf_3 = new SoundCue("s6_in_wolf_3", "小红帽马上就要变成我的美餐了。");
	
	/**
	 * s7 is the largest group, with a1, a2, g1, g2, a3 and in cues declared in that order.
	 */
	public static SoundCue s7_a1_aside_1 = new SoundCue("s7_a1_aside_1", "小红帽自己推门走进屋里来，只见外婆躺在床上，被子拉得高高的，把脸都遮住了，样子非常奇怪。");
	public static SoundCue s7_a1_red_1 = new SoundCue("s7_a1_red_1", "外婆，你的耳朵怎么这样大呀？");
	public static SoundCue s7_a1_wolf_1 = new SoundCue("s7_a1_wolf_1", "为了更好地听你说话呀，宝贝。");
	public static SoundCue s7_a1_red_2 = new SoundCue("s7_a1_red_2", "外婆，你的眼睛怎么这样大呀？");
	public static SoundCue s7_a1_wolf_2 = new SoundCue("s7_a1_wolf_2", "为了更清楚地看你呀，宝贝。");
	public static SoundCue s7_a1_red_3 = new SoundCue("s7_a1_red_3", "外婆，你的手怎么这样大呀？");
	public static SoundCue s7_a1_wolf_3 = new SoundCue("s7_a1_wolf_3", "可以更好地抱着你呀，宝贝。");
	public static SoundCue s7_a1_red_4 = new SoundCue("s7_a1_red_4", "外婆，你的嘴巴怎么大得很吓人呀？");
	public static SoundCue s7_a1_wolf_4 = new SoundCue("s7_a1_wolf_4", "可以一口把你吃掉呀！");
	
	public static SoundCue s7_a2_aside_1 = new SoundCue("s7_a2_aside_1", "说着大灰狼就从床上跳了起来要抓住小红帽。小红帽吓了一跳，赶紧把手上拿的鲜花扔在大灰狼的脸上。");
	/**
	 * The parenthetical after the sneeze is part of the string itself. Anything that shows this
	 * text shows it too.
	 */
	public static SoundCue s7_a2_wolf_1 = new SoundCue("s7_a2_wolf_1", "啊嚏啊嚏~~~~~ （打喷嚏的声音）");
	public static SoundCue s7_a2_aside_2 = new SoundCue("s7_a2_aside_2","大灰狼被鲜花的花粉呛得直打喷嚏，小红帽趁着这个机会把渔网扔向大灰狼把他罩了起来。");
	public static SoundCue s7_a2_wolf_2 = new SoundCue("s7_a2_wolf_2", "别以为用网子把我罩住我就出不来了，我马上就会出来把你抓住。");
	public static SoundCue s7_a2_red_1 = new SoundCue("s7_a2_red_1", "这可怎么办，大灰狼很快就要挣脱网子逃出来了。");
	
	/**
	 * The rope from s5 reappears here, and the s7_g1_red_1 text asks the player to help tie the
	 * net shut with it.
	 */
	public static SoundCue s7_g1_aside_1 = new SoundCue("s7_g1_aside_1", "小红帽想起来她还有一节绳子。");
	public static SoundCue s7_g1_red_1 = new SoundCue("s7_g1_red_1", "小朋友，大灰狼很强壮，我的力气不够了，你能帮我一起把罩住大灰狼的网用绳子收口打结吗？");
	public static SoundCue s7_g1_red_2 = new SoundCue("s7_g1_red_2", "哈哈~~~这回大灰狼可逃不出来了。我要叫警察来把大灰狼带走关起来，以后他就不能再害人了。");
	public static SoundCue s7_g1_aside_2 = new SoundCue("s7_g1_aside_2", "小红帽在房间里到处都找不到外婆，她担心外婆是不是已经被大灰狼吃掉了。"); 
	public static SoundCue s7_g1_aside_3 = new SoundCue("s7_g1_aside_3", "这时候她听到外婆家的衣柜里有一点细微的声音，她拼命拍衣柜的门，可以衣柜门怎么都打不开。");
	public static SoundCue s7_g2_aside_1 = new SoundCue("s7_g2_aside_1", "小朋友，你能帮小红帽找到开门的“开”字，把它拖到魔法板上写出来，制成一个能把衣柜门打开的魔法药水吗？");
	public static SoundCue s7_g2_aside_2 = new SoundCue("s7_g2_aside_2", "真棒，现在把药水放在柜门上把门打开吧。");
	
	/**
	 * The a3 cues close the story and refer back to the food from the s1 cues and the wolf caught
	 * in s7_g1.
	 */
	public static SoundCue s7_a3_aside_1 = new SoundCue("s7_a3_aside_1", "衣柜门打开了，原来外婆就被大灰狼藏在衣柜里。");
	public static SoundCue s7_a3_red_1 = new SoundCue("s7_a3_red_1", "太好了，外婆你没事吧。我之前好担心你被大灰狼吃掉了。");
	public static SoundCue s7_a3_grandma_1 = new SoundCue("s7_a3_grandma_1", "小红帽，幸好你及时赶来把大灰狼抓住，你真是个勇敢的孩子。");
	public static SoundCue s7_a3_aside_2 = new SoundCue("s7_a3_aside_2", "小红帽把外婆从衣柜里扶出来，她们一起开开心心的吃了小红帽带来的好吃的。"); 
	public static SoundCue s7_a3_aside_3 = new SoundCue("s7_a3_aside_3", "很快，警察就来把大灰狼带走了。小红帽有了这一次的经历，以后再也不会相信大灰狼的话，也不会因为贪玩离开大路了。");
	/**
	 * Every group from s1 to s7 ends with in cues numbered 1 to 3 for red. All but s3 also have a
	 * matching set for a second name, such as mom, wolf, man, woman or grandma.
	 */
	public static SoundCue s7_in_red_1 = new SoundCue("s7_in_red_1", "大灰狼这回不能出来害人了。"); 
	public static SoundCue s7_in_red_2 = new SoundCue("s7_in_red_2", "外婆没事太好了。");
	public static SoundCue s7_in_red_3 = new SoundCue("s7_in_red_3", "我以后要更小心，不能随便相信陌生人。");
	public static SoundCue s7_in_grandma_1 = new SoundCue("s7_in_grandma_1", "小红帽真是个勇敢的好孩子。"); 
	public static SoundCue s7_in_grandma_2 = new SoundCue("s7_in_grandma_2", "幸好小红帽救了我。");
	public static SoundCue s7_in_grandma_3 = new SoundCue("s7_in_grandma_3", "我吃了东西，感觉病好了一大半。");



	// 按字段名反射查找语音信息，找不到时返回 null
	public SoundCue getVoiceInfoByName(String name) {
		// Every failure path below ends in the same null result, so callers cannot tell an unknown
		// name from a wrong type.
		try {
			// getField finds only public fields, searching this class and then its supertypes.
			// get(null) works because the fields are static, so no instance is read. The cast
			// throws ClassCastException if the name matches a public field of another type.
			return (SoundCue) getClass().getField(name).get(null);
		} catch (Exception e) {
			// With GameConfig.DEBUG false, the failure leaves no trace at all.
			if (GameConfig.DEBUG) {
				e.printStackTrace();
			}
			// A null name makes getField throw NullPointerException, and an unknown name throws
			// NoSuchFieldException. Both land here as null, so callers must check the result
			// before using it.
			return null;
		}
	}
}
