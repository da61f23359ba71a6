/*
 * Builds the list of images the machine popup needs and, as a side effect, fills choices with the
 * candidate words that PopupMachineWorld later reads from this asset, so this method must run
 * before the world's init. For the nezha story it adds an image for the first game argument plus
 * six fixed rescue words. Otherwise it draws nine names from the one-word or two-word pool. The
 * local entries come first in the result, followed by the base class list.
 */
package com.obmebex.lms.zhstory.popup.machine;

import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.util.Rand;
import com.obmebex.gdx.util.ShuffleBag;
import com.obmebex.lms.zhstory.BaseZhstoryAsset;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;

import f.g.b.locale.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class PopupMachineAsset extends BaseZhstoryAsset {

    public List<String> choices;

    private static final String SINGLE_WORD_CHOICES = "light,moon,mud,shine,star,sun,tian,too,water,yun,christmas1,christmas3,threepig1,threepig2,threepig3,threepig4,threepig5,horseriver1,horseriver2,horseriver3,magicdrawboard1,magicdrawboard2,magicsmile6,magicsmile7,jackbean2,jackbean3,jackbean7,fairytask4,snowwhite3,snowwhite9,snowwhite10,snowwhite11";

    private static final String TWO_WORD_CHOICES = "two_animal,two_apple,two_banana,two_cloth,two_cup,two_hat,two_key,two_lemon,two_matches,two_milk,two_orange,two_shoes,two_sock,two_tire,two_watermelon,christmas2,christmas5,magicsmile4,fairytask22,fairytask25,fairytask26,fairytask27,snowwhite5,snowwhite7,snowwhite12";

    private static final String RESCUE_WORDS = "救生船,救生艇,救生筏,救生圈,救援人,救生衣";

    public PopupMachineAsset(JadeGame<?, ?> game) {
        super(game);
        choices = new ArrayList<String>();
    }

    @Override
    public List<JadeAssetInfo> getLocalAssetInfos() {
        List<JadeAssetInfo> data = new ArrayList<JadeAssetInfo>();
        String story = StoryNavigator.getInstance().getStoryId();

        // choices is not cleared in this branch, so each call appends the six words once more.
        if (story.equals("nezha")) {
            data.add(new JadeAssetInfo("nezha_item", "IMAGE", TextUtil.encodeHashes(getGame().getArguments()[0]) + ".png"));

            for (String w : RESCUE_WORDS.split(",")) {
                choices.add(w);
                data.add(new JadeAssetInfo("nezha_item_" + w, "IMAGE", "word_" + TextUtil.encodeHashes(w) + ".png"));
            }
        } else {
            choices.clear();
            String answer = getGame().getArguments()[0];
            // Same rule as PopupMachineWorld.parseAnswer: an explicit second argument wins, else
            // the answer's length. The argument "sun" alone gives 3, and since only exactly 1
            // selects the single-word pool, it draws from the two-word list. A non-numeric second
            // argument makes parseInt throw NumberFormatException.
            int wordCount = getGame().getArguments().length > 1 ? Integer.parseInt(getGame().getArguments()[1]) : answer.length();
            ShuffleBag words = Rand.shuffleBag(wordCount == 1 ? SINGLE_WORD_CHOICES.split(",") : TWO_WORD_CHOICES.split(","));

            // Nine draws, one per bottle; each name is kept in choices and queued as a white word
            // image with a hashed file name.
            for (int i = 0, len = 9; i < len; ++i) {
                String w = (String) words.next();
                choices.add(w);
                data.add(new JadeAssetInfo("nezha_item_" + w, "IMAGE", "/word/white/" + TextUtil.encodeHashes(w) + ".png"));
            }
        }

        return ListUtils.concat(data, super.getLocalAssetInfos());
    }
}
