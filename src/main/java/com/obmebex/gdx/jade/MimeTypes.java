/*
 * Maps a path to a MIME type string by its suffix alone, with case-sensitive matching and no look
 * at file contents.
 */
package com.obmebex.gdx.jade;

/**
 * 资源类型识别
 *
 */
public class MimeTypes {

    public final static String
            TEXT_PLAIN = "text/plain",
            APPLICATION_JSON = "application/json",
            APPLICATION_JAVASCRIPT = "application/javascript",
            APPLICATION_XML = "application/xml",
            APPLICATION_LABEL = "application/label",
            IMAGE_PNG = "image/png",
            IMAGE_JPEG = "image/jpeg",
            AUDIO_MPEG = "audio/mpeg",
            AUDIO_OGG = "audio/ogg",
            AUDIO_WAV = "audio/wav",
            APPLICATION_UNKNOWN = "application/unknown";

    /**
     * 获取Mime类型
     * @param path 路径
     * @return Mime类型
     */
    public static String getMimeType(String path){
        // Uppercase suffixes such as .PNG match no branch and give application/unknown.
        if(path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg")){
            if(path.endsWith(".png")){
                return IMAGE_PNG;
            }else{
                return IMAGE_JPEG;
            }
        }else if(path.endsWith(".mp3") || path.endsWith(".ogg") || path.endsWith(".wav")){
            if(path.endsWith(".mp3")){
                return AUDIO_MPEG;
            }else if(path.endsWith(".ogg")){
                return AUDIO_OGG;
            }else{
                return AUDIO_WAV;
            }
        }else if(path.endsWith(".txt")|| path.endsWith(".atlas")
        || path.endsWith(".json") || path.endsWith(".js")
        || path.endsWith(".fnt") || path.endsWith(".glsl") || path.endsWith(".xml")
        || path.endsWith(".label")){
            // .atlas, .fnt and .glsl enter this group but have no type of their own, so they also
            // give application/unknown.
            if(path.endsWith(".txt")){
                return TEXT_PLAIN;
            }else if(path.endsWith(".json")){
                return APPLICATION_JSON;
            }else if(path.endsWith(".js")){
                return APPLICATION_JAVASCRIPT;
            }else if(path.endsWith(".xml")){
                return APPLICATION_XML;
            }else if(path.endsWith(".label")){
                return APPLICATION_LABEL;
            }else{
                return APPLICATION_UNKNOWN;
            }
        }else{
            return APPLICATION_UNKNOWN;
        }
    }

}
