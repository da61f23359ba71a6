/*
 * Loads a DataTable in libGDX's two asset steps: loadAsync parses the file into a field, then
 * loadSync hands that field back and clears it.
 */
package app.asset.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.obmebex.gdx.data.DataTable;

/**
 * Loads a JSON table file as a DataTable; the file is read and parsed off the GL thread.
 */
public class DataTableLoader extends AsynchronousAssetLoader<DataTable, AssetLoaderParameters<DataTable>> {

    /**
     * Holds the parsed table between loadAsync and loadSync, so one loader instance carries one
     * load at a time.
     */
    private DataTable table;

    public DataTableLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<DataTable> parameter) {
        // Null means the table has no dependencies.
        return null;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<DataTable> parameter) {
        table = new DataTable(file);
    }

    @Override
    public DataTable loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<DataTable> parameter) {
        DataTable result = table;
        // Cleared so the loader keeps no reference to a table the asset manager now holds.
        table = null;
        return result;
    }
}
