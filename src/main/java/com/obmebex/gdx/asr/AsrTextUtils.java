package com.obmebex.gdx.asr;

/**
 * 语音与文字处理工具
 * 
 */
public class AsrTextUtils {

    /**
     * 将输入的字符串里的"_"替换成空格
     * 
     * @param input 输入字符串
     * 
     * @return 处理后的字符串
     */
    public static String replaceUnderscores(String input) {
        // replaceAll treats its first argument as a regex; "_" has no special meaning there, so
        // every underscore is replaced literally.
        return input.replaceAll("_", " ");
    }

}
