/*
 * Describes a single asset through public string fields for name, type, path, x and y, plus
 * optional attributes and child entries in data. Its helpers hand the record to JadeEntityFactory,
 * JadePaths and AssetResolver, using a JadeGame's arguments, package, name, asset and world.
 * parseChildren first resolves the path through the game and then lists files by Type.
 */
package com.obmebex.gdx.jade;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.proguard.KeepMarker;

import java.util.List;

/**
 * 资源的描述信息。
 */
public class JadeAssetInfo implements KeepMarker {

    public String Name;

    public String Type;

    public String Path;

    public String X;

    public String Y;

    public String[] Attributes;

    /**
     * Starts empty, so getDataCount() returns 0 for a record with no children. getChild() throws
     * for any index outside the array.
     */
    public JadeAssetInfo[] data = new JadeAssetInfo[0];

    public JadeAssetInfo() {
    }

    public JadeAssetInfo(String name, String type, String path, String x, String y, String... attributes) {
        this.Name = name;
        this.Type = type;
        this.Path = path;
        this.X = x;
        this.Y = y;
        this.Attributes = attributes;
    }

    /**
     * 创建默认资源，坐标为空
     */
    public JadeAssetInfo(String name, String type, String path) {
        // Passing no attributes makes Attributes an empty array rather than null.
        this(name, type, path, "", "");
    }

    @Override
    public JadeAssetInfo clone() {
        // Children in data are not copied, and the Attributes array is passed on as the same
        // reference.
        return new JadeAssetInfo(Name, Type, Path, X, Y, Attributes);
    }

    public JadeAssetInfo getChild(int index) {
        return data[index];
    }

    public int getDataCount() {
        return data.length;
    }

    @Override
    public String toString() {
        // The fields appear in the order Name, Type, X, Y, Path; attributes and children are left
        // out.
        return Name + "," + Type + "," + X + "," + Y + "," + Path;
    }

    public Class getAssetClass() {
        return JadeEntityFactory.getAssetClass(this);
    }

    public String serialize() {
        return JadeEntityFactory.resolveAssetPath(this);
    }

    public String resolveString(JadeGame game) {
        return JadePaths.resolveAsset(this, game.getArguments(), game.getGamePackage(), game.getGameName());
    }

    public Entity createEntity(JadeGame game) {
        return JadeEntityFactory.createEntity(this, game.getAsset(), game.getWorld());
    }

    /**
     * The children come from the resolved path string, not from the data array.
     */
    public List<AssetFile> parseChildren(JadeGame game) {
        String path = resolveString(game);
        return AssetResolver.resolveAssets(path, Type);
    }
}
