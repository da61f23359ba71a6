/*
 * Builds a SpineAnimationAsset from a skeleton file and its texture atlas in two steps: loadAsync
 * reads the atlas description in the background, then loadSync creates the atlas textures, reads
 * the skeleton against that atlas and hands all three to the asset.
 */
package app.asset.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.obmebex.gdx.animation.SpineAnimationAsset;
import com.obmebex.gdx.jade.AssetPaths;

/**
 * Loads a spine skeleton ("x.skel" binary or "x.json") with the atlas beside it ("x.atlas"). The
 * atlas belongs to the asset, which disposes it, so it is no dependency of the asset manager.
 */
public class SpineAnimationLoader extends AsynchronousAssetLoader<SpineAnimationAsset, AssetLoaderParameters<SpineAnimationAsset>> {

    /**
     * Carries the parsed atlas description from loadAsync to loadSync, so each loader handles one
     * load at a time.
     */
    private TextureAtlas.TextureAtlasData atlasData;

    public SpineAnimationLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<SpineAnimationAsset> parameter) {
        return null;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<SpineAnimationAsset> parameter) {
        // The atlas text is read off the GL thread; its textures are made in loadSync.
        FileHandle atlasFile = resolve(AssetPaths.replaceExtension(fileName, AssetPaths.ATLAS_EXTENSION));
        // Page images are looked up in the atlas file's own directory and are not flipped.
        atlasData = new TextureAtlas.TextureAtlasData(atlasFile, atlasFile.parent(), false);
    }

    @Override
    public SpineAnimationAsset loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<SpineAnimationAsset> parameter) {
        // Creating textures needs the GL context, which is why it happens in loadSync and not with
        // the parsing.
        TextureAtlas atlas = new TextureAtlas(atlasData);
        atlasData = null;
        SkeletonData skeleton;
        // Only the extension picks the reader: "hero.json" is read as JSON, and any other name,
        // such as "hero.skel", is read as binary.
        if (fileName.endsWith(".json")) {
            skeleton = new SkeletonJson(atlas).readSkeletonData(file);
        } else {
            skeleton = new SkeletonBinary(atlas).readSkeletonData(file);
        }
        return new SpineAnimationAsset(file, atlas, skeleton);
    }
}
