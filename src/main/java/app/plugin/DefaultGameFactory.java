/*
 * Builds game objects through reflection: a game from a full class name, then its world, item and
 * asset from class names derived from the game's name and looked up in the game's own package.
 * Item and asset info lists come from two loaders, where the second is tried only when the first
 * returns an empty array. Every creation failure returns null, and errors are logged only when
 * GameConfig.LOG_ERROR is set. The classLoader field is replaced by loadPluginJar or
 * setClassLoader and is the parent in loadClass2. The create methods resolve names with
 * Class.forName(String), which uses the loader that defined this class.
 */
package app.plugin;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeAssetLoader;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeItem;
import com.obmebex.gdx.jade.JadeItemInfo;
import com.obmebex.gdx.jade.JadeItemInfoLoader;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.util.Stopwatch;

import game.classloader.PluginClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * 默认的创建游戏插件
 */
public class DefaultGameFactory implements GameFactory {

	static final String TAG = "DefaultFactoryPlugin";

	/**
	 * Starts as this class's own loader. loadPluginJar and setClassLoader replace it, and
	 * loadClass2 uses its current value as the parent of each new loader.
	 */
	private ClassLoader classLoader = DefaultGameFactory.class.getClassLoader();

	@Override
	public JadeGame createGame(String type) {

		try {
			// Needs an accessible no-argument constructor. A missing class, a failed construction,
			// or a class that is not a JadeGame (ClassCastException is caught here too) all end in
			// null.
			return (JadeGame) Class.forName(type).newInstance();
		} catch (Exception e) {
			// no game class
			if(GameConfig.LOG_ERROR){
				Gdx.app.log(TAG, "game doesn't exist, class name:" + type);
				e.printStackTrace();
			}

			return null;
		}
	}

	@Override
	public JadeGame createGameViaGetInstance(String type) {

		try {

			// getMethods returns public methods, inherited ones included. The first method named
			// getInstance is taken whatever its parameters, and invoke(null) works only if it is
			// static and takes no arguments; otherwise the exception is caught and null is
			// returned.
			Method[] methods = Class.forName(type).getMethods();
			Method mInstance = null;
			for (Method m : methods) {
				if (m.getName().equals("getInstance")) {
					mInstance = m;
					break;
				}
			}
			if (mInstance != null) {
				return (JadeGame) mInstance.invoke(null);
			} else {
				if(GameConfig.LOG_ERROR){
					Gdx.app.log(TAG, "Specified game class doesn't have method getInstance(), class name:" + type);
				}
			}
		} catch (Exception e) {
			// no game class
			if(GameConfig.LOG_ERROR){
				Gdx.app.log(TAG, "Specified game class doesn't exist, class name:" + type);
				e.printStackTrace();
			}

		}

		return null;
	}
	
	@Override
	public JadeGame createGameViaNewInstance(String type) {

		try {

			Method[] methods = Class.forName(type).getMethods();
			Method mInstance = null;
			for (Method m : methods) {
				if (m.getName().equals("newInstance")) {
					mInstance = m;
					break;
				}
			}
			// getInstance is used only when the class has no public method named newInstance.
			if (mInstance == null) {
				for (Method m : methods) {
					if (m.getName().equals("getInstance")) {
						mInstance = m;
						break;
					}
				}
			}
			if (mInstance != null) {
				return (JadeGame) mInstance.invoke(null);
			} else {
				if(GameConfig.LOG_ERROR) {
					Gdx.app.log(TAG, "game doesn't have method newInstance or getInstance, class name:" + type);
				}
			}
		} catch (Exception e) {
			// no game class
			if(GameConfig.LOG_ERROR){
				Gdx.app.log(TAG, "game doesn't exist, class name:" + type);
				e.printStackTrace();
			}
		}

		return null;
	}

	@Override
	public JadeItemInfo[] getItemInfos(JadeGame game) {
			
		// The first loader wins unless it returns an empty array. A null result would throw at the
		// length check.
		JadeItemInfo[] items = JadeItemInfoLoader.loadAllItemInfos(game);
		if(items.length == 0){
			items = JadeItemInfoLoader.loadItemInfos(game);
		}

		return items;
	}

	/**
	 * 加载插件jar包
	 */
	public void loadPluginJar(String filename) {
		try {
			// The file is resolved against local storage. The new loader replaces the field, so
			// later loadClass2 calls use it as their parent.
			URL url = Gdx.files.local(filename).file().toURI().toURL();

			classLoader = new PluginClassLoader(new URL[] { url });

		} catch (Exception e) {
			if (GameConfig.LOG_ERROR) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public JadeWorld createWorld(JadeGame game) {

		JadeAsset asset = game.getAsset();

		// 转换类名，例如gift.hidden -> GiftHiddenWorld
		String gameName = game.getGameName();

		String type = "";
		// Each dot-separated part is capitalised and joined, e.g. "gift.hidden" becomes
		// ["gift","hidden"], then "GiftHidden" and then "GiftHiddenWorld". An empty part, as in
		// "a..b", makes substring(0, 1) throw. That exception is outside the try block, so it
		// reaches the caller.
		String[] gameNameList = gameName.split("\\.");
		for (int i = 0; i < gameNameList.length; i++) {
			type += gameNameList[i].substring(0, 1).toUpperCase() + gameNameList[i].substring(1);
		}
		type += "World";

		String packageName = game.getClass().getPackage().getName();

		try {
			Class<?> clazz = Class.forName(packageName + "." + type);
			Constructor<?>[] constructors = clazz.getDeclaredConstructors();

			if (GameConfig.LOG_PROFILE) {
				Gdx.app.log("GAME_LAUNCH", "resolve game world class, game:" + game.getGameName() + ", interval:" + Stopwatch.lap("GAME_LAUNCH"));
			}

			for (Constructor<?> constructor : constructors) {

				// Constructors are checked in declaration order and the first whose single
				// parameter accepts the game wins. For each constructor, a parameter that accepts
				// the asset is the second choice. A non-public match makes newInstance throw,
				// which is caught, and null is returned.
				if (constructor.getParameterTypes().length == 1 && constructor.getParameterTypes()[0].isInstance(game)) {
					return (JadeWorld) constructor.newInstance(game);
				}

				// 兼容旧有代码
				if (constructor.getParameterTypes().length == 1 && constructor.getParameterTypes()[0].isInstance(asset)) {
					return (JadeWorld) constructor.newInstance(asset);
				}
			}

		} catch (Exception e) {
			// no world class
			if(GameConfig.LOG_ERROR){
				e.printStackTrace();
			}
		}

		// Reached both when the class is missing and when no constructor matches.
		if(GameConfig.LOG_ERROR){
			Gdx.app.log(TAG, "failed to create world, game:" + game.getGameName());
		}

		return null;
	}

	@Override
	public JadeItem createItem(JadeGame game) {
		
		String gameName = game.getGameName();

		String type = "";
		String[] gameNameList = gameName.split("\\.");
		for (int i = 0; i < gameNameList.length; i++) {
			type += gameNameList[i].substring(0, 1).toUpperCase() + gameNameList[i].substring(1);
		}
		type += "Item";

		String packageName = game.getClass().getPackage().getName();
		try {

			Class<?> clazz = Class.forName(packageName + "." + type);
			Constructor<?>[] constructors = clazz.getDeclaredConstructors();

			for (Constructor<?> constructor : constructors) {

				if (constructor.getParameterTypes().length == 1 && constructor.getParameterTypes()[0].isInstance(game)) {

					return (JadeItem) constructor.newInstance(game);
				}
			}

		} catch (Exception e) {
			// no Constructor class
			if (e instanceof ClassNotFoundException == false && GameConfig.LOG_ERROR) {
				Gdx.app.log(TAG, "failed to create item, type:" + game.getGameName());
				e.printStackTrace();
			}
		}

		return null;
	}
	
	@Override
	public JadeAsset createAsset(JadeGame game) {

		// 转换类名，例如gift.hidden -> GiftHiddenAsset
		String type = "";
		String[] gameNameList = game.getGameName().split("\\.");
		for (int i = 0; i < gameNameList.length; i++) {
			type += gameNameList[i].substring(0, 1).toUpperCase() + gameNameList[i].substring(1);
		}
		type += "Asset";

		String packageName = game.getClass().getPackage().getName();

		// 如果没有对应类，则返回null
		try {

			// Same name conversion as createWorld, e.g. "gift.hidden" becomes "GiftHiddenAsset".
			// Only a constructor taking the game is accepted.
			Class<?> clazz = Class.forName(packageName + "." + type);
			Constructor<?>[] constructors = clazz.getDeclaredConstructors();

			for (Constructor<?> constructor : constructors) {

				if (constructor.getParameterTypes().length == 1 && constructor.getParameterTypes()[0].isInstance(game)) {

					return (JadeAsset) constructor.newInstance(game);
				}
			}
		} catch (Exception e) {
			// no Constructor class
			if(GameConfig.LOG_ERROR){
				e.printStackTrace();
			}
		}
		
		if(GameConfig.LOG_ERROR){
			Gdx.app.log(TAG, "failed to create asset, type:" + game.getGameName());
		}
		
		return null;
	}

	@Override
	public JadeAssetInfo[] getAssetInfos(JadeGame game, String[] platformDirs) {
		
		// JSON asset infos are preferred; the other loader runs only when that returns an empty
		// array.
		JadeAssetInfo[] assets = JadeAssetLoader.loadJsonAssetInfos(game, platformDirs);
		if(assets.length == 0){
			assets = JadeAssetLoader.loadAssetInfos(game, platformDirs);
		}
		
		return assets;
	}

	public ClassLoader getClassLoader() {
		return classLoader;
	}

	/**
	 * Only a URLClassLoader is accepted here, while the field itself holds any ClassLoader.
	 */
	public void setClassLoader(URLClassLoader cl) {
		this.classLoader = cl;
	}

	/**
	 * 加载自定义加载器中的类
	 */
	public Class<?> loadClass2(String classString, String filePath) {
		// 定义类
		try {
			// Each call builds a fresh loader over the file with the current classLoader as
			// parent. Two calls for the same file therefore use distinct loaders. Any failure
			// returns null.
			URL url = Gdx.files.local(filePath).file().toURI().toURL();
			PluginClassLoader loader = new PluginClassLoader(new URL[] { url }, classLoader);
			Class<?> result = loader.loadClass(classString);
			return result;
		} catch (Exception e) {
			if (GameConfig.LOG_ERROR) {
				e.printStackTrace();
			}
			return null;
		}

	}
}
