package com.obmebex.gdx.jade;

import java.util.Arrays;
import java.util.List;

/**
 * JadeGame 与 JadeGameData 之间的转换工具。
 *
 * <p>由于 JadeGame 内部有大量运行时资源（Asset、World、Entity 等），
 * 无法直接序列化。本转换器只导出/恢复关键信息：
 * <ul>
 * <li>游戏类名（用于创建游戏实例）</li>
 * <li>资源清单</li>
 * <li>内容面板</li>
 * </ul>
 *
 * <p>转换使用示例：
 * <pre>
 * // 导出：
 * JadeGameData gameData = JadeGameDataConverter.createGameData(jadeGame);
 *
 * // 恢复（资源清单 + 可选内容面板）：
 * JadeGame game = JadeGameDataConverter.restoreGame(gameData);
 * JadeGame game2 = JadeGameDataConverter.restoreGameWithContent(gameData, true);
 * </pre>
 *
 * @see JadeGameData
 */
public class JadeGameDataConverter {

    /**
     * 从运行中的 JadeGame 创建数据对象。
     *
     * @param jadeGame 要导出的游戏实例
     * @return 游戏数据对象
     */
    public static JadeGameData createGameData(JadeGame jadeGame) {
        JadeGameData gameData = new JadeGameData();

        gameData.setGameClassName(jadeGame.getClass().getName());
        // The asset list saved here is what getAssetInfos returns for the running game.
        gameData.setAssetInfo(jadeGame.getAsset().getAssetInfos().toArray(new JadeAssetInfo[0]));
        gameData.setContentPanel(jadeGame.getWorld().getContent());

        return gameData;
    }

    /**
     * 从已保存的 JadeGameData 恢复 JadeGame 实例（仅恢复资源清单，不恢复内容面板）。
     *
     * @param gameData 游戏数据对象
     * @return JadeGame 实例
     */
    public static JadeGame restoreGame(JadeGameData gameData) {
        return restoreGameWithContent(gameData, false);
    }

    /**
     * 从已保存的 JadeGameData 恢复 JadeGame 实例，并可选恢复内容面板。
     *
     * @param gameData 游戏数据对象
     * @param restoreContent 是否恢复内容面板
     * @return JadeGame 实例
     */
    public static JadeGame restoreGameWithContent(JadeGameData gameData, boolean restoreContent) {
        // 获取实例
        JadeGame jadeGame = JadeGameLoader.instantiateGame(gameData.getGameClassName());
        // 创建
        if (!jadeGame.isInitialized()) {
            jadeGame.create();

            // 添加资源
            JadeAssetInfo[] assetInfo = gameData.getAssetInfo();
            if (assetInfo != null && assetInfo.length > 0) {
                List<JadeAssetInfo> originalAssetInfos = jadeGame.getAsset().getAssetInfos();
                // Saved infos are merged over the defaults of a freshly created game instead of
                // replacing them.
                List<JadeAssetInfo> jadeAssetInfos = JadeAssetLoader.mergeAssetInfoLists(originalAssetInfos, Arrays.asList(assetInfo));
                // 重设资源
                jadeGame.getAsset().setAssetInfos(jadeAssetInfos);
            }

            if (restoreContent) {
                // 恢复内容面板
                jadeGame.getWorld().getContent().setEntities(gameData.getContentPanel().getEntities());
                jadeGame.getAsset().bindEntity(gameData.getContentPanel());
            }
        }

        return jadeGame;
    }
}
