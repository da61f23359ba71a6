/*
 * Builds world entities from asset records. createEntity parses the record's X and Y strings into
 * a layer, an alignment and a number. It then fetches the matching resource from the JadeAsset by
 * Type, wraps it in an entity, adds it to one of the world's three layers and names it.
 * resolveAssetPath and getAssetClass read the same Type strings to give the default file path and
 * the class to load. For example, an IMAGE with an empty Path maps to static.txt/Name and is
 * loaded as a TextureAtlas.
 */
package com.obmebex.gdx.jade;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.obmebex.gdx.animation.FrameAnimationEntity;
import com.obmebex.gdx.animation.FrameSequence;
import com.obmebex.gdx.animation.SpineAnimationAsset;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.data.DataTable;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.LevelListEntity;
import com.obmebex.gdx.entity.ParticleEffectEntity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.text.FontInfo;
import com.obmebex.gdx.text.FreeTypeFont;
import com.obmebex.gdx.text.TextAttributes;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.util.StringUtils;
import com.obmebex.gdx.widget.ButtonEntity;

import app.audio.ManagedMusic;
import app.audio.ManagedSound;
import app.plugin.Services;

/** 
 * 游戏实体工厂
 */
public class JadeEntityFactory {

    // 添加时按照层级机械添加
    private static final int LAYER_BACK = 0;
    /**
     * Layer codes chosen by coordinate prefixes; LAYER_NONE entities are built and named but added
     * to no layer.
     */
    private static final int LAYER_MIDDLE = 1;
    private static final int LAYER_FRONT = 2;
    private static final int LAYER_NONE = 3;

    /**
     * 创建游戏实体
     */
    public static Entity createEntity(JadeAssetInfo assetInfo, JadeAsset asset, JadeWorld world) {
        // 获取坐标
        String xStr = assetInfo.X;
        String yStr = assetInfo.Y;
        // A record lacking either coordinate yields no entity, and nothing is added to the world.
        if (StringUtils.isEmpty(xStr) || StringUtils.isEmpty(yStr)) {
            return null;
        }
        // A value such as pos.txt/3 is a lookup rather than a number. Placeholders are filled from
        // the game arguments, gameFolder/pos.txt is loaded, tabs and line breaks become commas,
        // and token 3 (counting from 0) is used. Any split other than exactly two parts, or an
        // index past the end, leaves an empty string, which Float.parseFloat below rejects with a
        // NumberFormatException. A non-numeric index fails in Integer.parseInt.
        if (xStr.contains("/")) {
            String xStr1 = JadePaths.formatPlaceholders(xStr, asset.getGame().getArguments());
            String[] s_split = xStr1.split("/");
            if (s_split.length == 2) {
                String xLine = asset.loadString(asset.getGameFolder() + "/" + s_split[0]).replace("\t", ",").replaceAll("\r\n|\r|\n", ",");
                String[] split = xLine.split(",");
                int i_y = Integer.parseInt(s_split[1]);
                xStr = i_y < split.length ? xLine.split(",")[i_y] : "";
            } else {
                xStr = "";
            }
        }
        // Same file lookup as for X, with its own file and index.
        if (yStr.contains("/")) {
            String yStr1 = JadePaths.formatPlaceholders(yStr, asset.getGame().getArguments());
            String[] s_split = yStr1.split("/");
            if (s_split.length == 2) {
                String yLine = asset.loadString(asset.getGameFolder() + "/" + s_split[0]).replace("\t", ",").replaceAll("\r\n|\r|\n", ",");
                String[] split = yLine.split(",");
                int i_y = Integer.parseInt(s_split[1]);
                yStr = i_y < split.length ? yLine.split(",")[i_y] : "";
            } else {
                yStr = "";
            }
        }

        // One leading character picks the layer: ! or c for none, % or s for front, + or t for
        // middle, otherwise back. The first match wins, and that character is then stripped.
        boolean xIndepent = xStr.startsWith("!") || xStr.startsWith("c");
        boolean xTop = xStr.startsWith("%") || xStr.startsWith("s");
        boolean xBack = xStr.startsWith("+") || xStr.startsWith("t");
        int targetLayer = xIndepent ? LAYER_NONE : (xTop ? LAYER_FRONT : (xBack ? LAYER_MIDDLE : LAYER_BACK));
        if (xIndepent) {
            xStr = xStr.substring(1);
        } else if (xTop) {
            xStr = xStr.substring(1);
        } else if (xBack) {
            xStr = xStr.substring(1);
        }
        // Y prefixes override the layer chosen from X, and Y has no % or + forms. For X +10 and Y
        // s5 the entity goes to the front layer.
        boolean yIndepent = yStr.startsWith("!") || yStr.startsWith("c");
        boolean yTop = yStr.startsWith("s");
        boolean yBack = yStr.startsWith("t");
        if (yIndepent) {
            yStr = yStr.substring(1);
            targetLayer = LAYER_NONE;
        } else if (yTop) {
            yStr = yStr.substring(1);
            targetLayer = LAYER_FRONT;
        } else if (yBack) {
            yStr = yStr.substring(1);
            targetLayer = LAYER_MIDDLE;
        }

        // A trailing c marks a centre and r a right edge. The suffix stays in xStr, and the TEXT
        // branch checks it again later.
        int xType = 0;// 0左上，1中心，2右下
        float x = 0f;
        if (xStr.endsWith("c")) {
            xType = 1;
            x = Float.parseFloat(xStr.substring(0, xStr.length() - 1));
        } else if (xStr.endsWith("r")) {
            xType = 2;
            x = Float.parseFloat(xStr.substring(0, xStr.length() - 1));
        } else {
            x = Float.parseFloat(xStr);
        }

        // For Y, b marks the bottom edge. A leading c was already consumed above as the no-layer
        // prefix, so c20c means no layer, centred at 20.
        int yType = 0;// 0左上，1中心，2右下
        float y = 0f;
        if (yStr.endsWith("c")) {
            yType = 1;
            y = Float.parseFloat(yStr.substring(0, yStr.length() - 1));
        } else if (yStr.endsWith("b")) {
            yType = 2;
            y = Float.parseFloat(yStr.substring(0, yStr.length() - 1));
        } else {
            y = Float.parseFloat(yStr);
        }

        // 加载控件
        Entity entity = null;
        if (assetInfo.Type.equals("IMAGE")) {
            // 获取资源
            TextureRegion region = asset.getTextureRegion(assetInfo.Name);
            if (region != null) {
                // An image named bg, in any letter case, becomes the world background. entity
                // stays null, so nothing is added, named or returned.
                if (assetInfo.Name.toLowerCase().equals("bg")) {
                    // 作为背景
                    world.setBackground(region);
                } else {
                    // 按照左上角参照系移动坐标
                    x = alignHeight(x, xType, region);
                    // x is shifted by region width and y by region height, in whole pixels. For x
                    // 120c and a region 40 wide, x becomes 120 - 20 = 100.
                    y = alignWidth(y, yType, region);
                    // 作为控件
                    SpriteEntity spriteEntity = new SpriteEntity(x, y, region);
                    entity = spriteEntity;

                }
            }
        } else if (assetInfo.Type.equals("SPINE")) {
            // 获取资源
            SpineAnimationAsset spineAnimationAsset = asset.getSpine(assetInfo.Name);
            if (spineAnimationAsset != null) {
                // Spine entities keep the raw numbers; the alignment suffixes are parsed but not
                // applied here.
                SpineAnimationEntity spineAnimationEntity = new SpineAnimationEntity(x, y, spineAnimationAsset);
                entity = spineAnimationEntity;
            }
        } else if (assetInfo.Type.equals("ANIMATION")) {
            // 获取资源
            FrameSequence animation = asset.getAnimation(assetInfo.Name);
            // The first key frame gives the size used for alignment; an animation with no frames
            // yields no entity.
            if (animation != null && animation.getKeyFrames().length > 0) {
                // 按照左上角参照系移动坐标
                x = alignHeight(x, xType, animation.getKeyFrames()[0]);
                y = alignWidth(y, yType, animation.getKeyFrames()[0]);
                FrameAnimationEntity frameAnimationEntity = new FrameAnimationEntity(x, y, animation);
                entity = frameAnimationEntity;
            }
        } else if (assetInfo.Type.equals("BUTTON")) {
            // 获取资源
            Animation<TextureRegion> animation = asset.getAnimation(assetInfo.Name);
            if (animation != null && animation.getKeyFrames().length > 0) {
                // 按照左上角参照系移动坐标
                x = alignHeight(x, xType, animation.getKeyFrames()[0]);
                y = alignWidth(y, yType, animation.getKeyFrames()[0]);
                ButtonEntity buttonEntity = null;
                // The first two frames go to ButtonEntity; a single frame is passed twice, and
                // frames after the second are not used.
                if (animation.getKeyFrames().length == 1) {
                    buttonEntity = new ButtonEntity(x, y, animation.getKeyFrames()[0], animation.getKeyFrames()[0]);
                } else {
                    buttonEntity = new ButtonEntity(x, y, animation.getKeyFrames()[0], animation.getKeyFrames()[1]);
                }
                entity = buttonEntity;
            }
        } else if (assetInfo.Type.equals("LIST")) {
            // 获取资源
            Animation<TextureRegion> animation = asset.getAnimation(assetInfo.Name);
            if (animation != null && animation.getKeyFrames().length > 0) {
                // 按照左上角参照系移动坐标
                x = alignHeight(x, xType, animation.getKeyFrames()[0]);
                y = alignWidth(y, yType, animation.getKeyFrames()[0]);
                // Every key frame is handed to the list entity, not just the first.
                LevelListEntity listEntity = new LevelListEntity(x, y, animation.getKeyFrames());
                entity = listEntity;
            }
        } else if (assetInfo.Type.equals("PARTICLE")) {
            // 获取资源
            com.badlogic.gdx.graphics.g2d.ParticleEffect effectPool = asset.getParticleEffect(assetInfo.Name);
            if (effectPool != null) {
                ParticleEffectEntity spriteEntity = new ParticleEffectEntity(x, y, effectPool);
                // Integer.MAX_VALUE is the highest z-order an int can hold.
                spriteEntity.setZOrder(Integer.MAX_VALUE);
                entity = spriteEntity;
            }
        } else if (assetInfo.Type.equals("TEXT")) {
            try {
                // For TEXT, Path holds the serialized text attributes rather than a file location.
                // The font name fills both FontInfo fields.
                TextAttributes textAttributes = Services.objectLookup.parse(TextAttributes.class, assetInfo.Path);
                TextEntity textEntity = new TextEntity(textAttributes.text, textAttributes.size, textAttributes.color, new FontInfo(textAttributes.font, textAttributes.font));
                // xStr still ends in its c suffix, so centring goes through setCenterX. An r
                // suffix falls through to setX with the unshifted number.
                if (xStr.endsWith("c")) {
                    textEntity.setCenterX(x);
                } else {
                    textEntity.setX(x);
                }
                if (yStr.endsWith("c")) {
                    textEntity.setCenterY(y);
                } else {
                    textEntity.setY(y);
                }
                entity = textEntity;
            } catch (Exception e) {
                // 按照默认信息加载预览字体
                TextEntity textEntity = new TextEntity(asset.getValue(assetInfo.Name), asset.getDefaultFontConfig());
                // If the attributes fail to parse, the text is the asset value stored under the
                // record Name, shown in the default font at x, y without alignment.
                textEntity.setPosition(x, y);
                entity = textEntity;
            }
        } else if (assetInfo.Type.equals("POSITION")) {
            // A POSITION record gives a placeholder entity at the parsed point, with no resource
            // behind it.
            entity = new PlaceholderEntity(x, y);
            entity.setVisibility(1);
        }

        // Unknown types and missing resources leave entity null, so nothing is added. LAYER_NONE
        // matches none of these branches.
        if (entity != null) {
            if (targetLayer == LAYER_BACK) {
                world.addBackEntity(entity);
            } else if (targetLayer == LAYER_MIDDLE) {
                world.addMiddleEntity(entity);
            } else if (targetLayer == LAYER_FRONT) {
                world.addFrontEntity(entity);
            }
        }

        if (entity != null) {
            // Every returned entity gets the record Name, including those kept off all layers.
            entity.setName(assetInfo.Name);
        }
        return entity;
    }

    /**
     * 按对齐方式（1居中，2靠末端）减去区域宽度，换算出起点坐标
     */
    private static float alignHeight(float y, int yType, TextureRegion region) {
        // Callers pass the x value and its type here, so the shift uses region width.
        // getRegionWidth() / 2 is integer division, so a width of 25 shifts a centred value by 12.
        if (yType == 2) {
            y = y - region.getRegionWidth();
        } else if (yType == 1) {
            y = y - region.getRegionWidth() / 2;
        }
        return y;
    }

    /**
     * 按对齐方式（1居中，2靠末端）减去区域高度，换算出起点坐标
     */
    private static float alignWidth(float x, int xType, TextureRegion region) {
        // Callers pass the y value here, so the shift uses region height: a region 30 high,
        // aligned with b at 100, gives 70.
        if (xType == 2) {
            x = x - region.getRegionHeight();
        } else if (xType == 1) {
            x = x - region.getRegionHeight() / 2;
        }
        return x;
    }

    /**
     * 计算物理地址
     */
    public static String resolveAssetPath(JadeAssetInfo assetInfo) {
        String assetPath = "";
        // Only an empty Path triggers the defaults; any explicit Path is returned unchanged. Types
        // with no default, such as TEXT, get the empty Path back.
        if (assetInfo.Path.equals("")) {
            // 没有指定地址，按类型推出默认地址
            if (assetInfo.Type.equals("IMAGE")) {
                // Images and the frame-based types all default to an entry inside static.txt,
                // which getAssetClass loads as an atlas.
                assetPath = "static.txt/" + assetInfo.Name;
            } else if (assetInfo.Type.equals("ANIMATION") || assetInfo.Type.equals("LIST") || assetInfo.Type.equals("BUTTON")) {
                assetPath = "static.txt/" + assetInfo.Name;
            } else if (assetInfo.Type.equals("SPINE")) {
                // Spine, music and sound names go through JadePaths helpers instead of getting a
                // fixed suffix.
                assetPath = JadePaths.withSkelExtension(assetInfo.Name);
            } else if (assetInfo.Type.equals("PARTICLE")) {
                assetPath = assetInfo.Name + ".pe";
            } else if (assetInfo.Type.equals("MUSIC")) {

                assetPath = JadePaths.normalizeExtension(assetInfo.Name);
            } else if (assetInfo.Type.equals("SOUND")) {
                assetPath = JadePaths.normalizeExtension(assetInfo.Name);
            } else if (assetInfo.Type.equals("FONT")) {
                assetPath = assetInfo.Name + ".ttf";
            } else if (assetInfo.Type.equals("BITMAP")) {
                assetPath = assetInfo.Name + ".fnt";
            } else if (assetInfo.Type.equals("TABLE")) {
                assetPath = assetInfo.Name + ".json";
            } else {
                // 没提供目录，且类型没法追加后缀
                assetPath = assetInfo.Path;
            }
        } else {
            assetPath = assetInfo.Path;
        }
        return assetPath;
    }

    /**
     * 加载Asset资源时对应的Clazz类型，无需加载或类型无效时返回null
     */
    public static Class getAssetClass(JadeAssetInfo assetInfo) {
        String type = assetInfo.Type;
        if (type.equals("IMAGE")) {
            // Paths inside a .txt/ or .atlas/ file load as an atlas. So does an empty Path, which
            // resolveAssetPath turns into static.txt/Name. Any other image loads as a single
            // texture.
            if (assetInfo.Path.contains(".txt/") || assetInfo.Path.contains(".atlas/") || assetInfo.Path.equals("")) {
                // 属于图集的
                return TextureAtlas.class;
            } else {
                // 属于游戏文件夹
                return Texture.class;
            }
        } else if (type.equals("ANIMATION") || type.equals("LIST") || type.equals("BUTTON")) {
            // 图集资源
            return TextureAtlas.class;
        } else if (type.equals("SPINE")) {
            // Spine动画
            return SpineAnimationAsset.class;
        } else if (type.equals("PARTICLE")) {
            // 特效
            return com.badlogic.gdx.graphics.g2d.ParticleEffect.class;
        } else if (type.equals("ATLAS")) {
            // 图集资源
            return TextureAtlas.class;
        } else if (type.equals("DOCUMENT")) {
            // 文档
            return String.class;
        } else if (type.equals("TABLE")) {
            // 数据表格
            return DataTable.class;
        } else if (type.equals("FONT")) {
            // 字体
            return FreeTypeFont.class;
        } else if (type.equals("BITMAP")) {
            // 位图字体
            return BitmapFont.class;
        } else if (type.equals("SHADER")) {
            // 着色器
            return ShaderProgram.class;
        } else if (type.equals("SOUND")) {
            // 音效
            return ManagedSound.class;
        } else if (type.equals("MUSIC")) {
            // 音乐
            return ManagedMusic.class;
        } else if (type.equals("TEXT") || type.equals("POSITION") || type.equals("VALUE") || type.equals("FILE")) {
            // 纯文本，不需要加载
            return null;
        }
        // Unknown types are logged but return null, just like the types that need no loading, so
        // callers cannot tell the two apart by the result.
        ExceptionHandler.logThrowable(new AppRuntimeException("Asset type is invalid, type:" + type + ", name:" + assetInfo.Name + ", path:" + assetInfo.Path));
        return null;
    }
}
