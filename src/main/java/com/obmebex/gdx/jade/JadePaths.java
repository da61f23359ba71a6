/*
 * Turns asset references into file paths. resolveAsset serializes the asset info and fills
 * placeholders from the arguments and game-state properties. resolvePath then maps prefixes to
 * device, app, module or game locations. The other helpers settle audio and skeleton extensions.
 */
package com.obmebex.gdx.jade;

import app.plugin.ServiceLocator;

import java.util.Map;

public class JadePaths {

	public static String resolveAsset(JadeAssetInfo assetInfo, String[] args, String modulePath, String gamePath) {
		return resolvePath(formatPlaceholders(assetInfo.serialize(), args), modulePath, gamePath);
	}

	public static String resolvePath(String path, String modulePath, String gamePath) {
		if (path.startsWith("spine:") || path.startsWith("[spine]")) {
			if (path.startsWith("spine:")) {
				path = AssetPaths.spineDir + path.substring("spine:".length());
			} else {
				path = AssetPaths.spineDir + path.substring("[spine]".length());
			}
		} else if (path.startsWith("audio:") || path.startsWith("[effect]")) {
			if (path.startsWith("audio:")) {
				path = AssetPaths.effectDir + path.substring("audio:".length());
			} else {
				path = AssetPaths.effectDir + path.substring("[effect]".length());
			}
		}

		// Checks run from the longest slash prefix to the shortest because "/" also starts "//"
		// and "///": "///a" gives "/a", "//a" gives "a", and "/a" gives the module directory plus
		// "a".
		if (path.startsWith("///") || path.startsWith("device:")) {
			if (path.startsWith("///")) {
				return "/" + path.substring("///".length());
			}
			return "/" + path.substring("device:".length());
		} else if (path.startsWith("//") || path.startsWith("app:")) {
			if (path.startsWith("//")) {
				return path.substring("//".length());
			}
			return path.substring("app:".length());
		} else if (path.startsWith("/") || path.startsWith("module:")) {
			String dir = AssetPaths.withTrailingSlash(modulePath);
			if (path.startsWith("/")) {
				return dir + path.substring(1);
			}
			return dir + path.substring("module:".length());
		} else {
			// Unprefixed paths stay as given when reachable from the module path; otherwise they,
			// like "game:" paths, go under the directory built from the module and game paths.
			if (AssetPaths.isAccessibleFrom(modulePath, path)) {
				return path;
			}

			String dir = AssetPaths.buildDirPath(modulePath, gamePath);
			if (path.startsWith("game:")) {
				return dir + path.substring("game:".length());
			}
			return dir + path;
		}
	}

	public static String formatPlaceholders(String path, String[] args) {
		// Nothing is substituted unless the path contains "{". Numbered arguments go before
		// properties, and values pass through replaceAll, so a "$" or backslash in them is read as
		// replacement syntax.
		if (path.contains("{")) {
			if (args != null) {
				for (int index = 0; index < args.length; index++) {
					path = path.replaceAll("\\{" + index + "\\}", args[index]);
				}
			}
			if (ServiceLocator.gameState.getProperties().size() > 0) {
				for (Map.Entry<String, String> entry : ServiceLocator.gameState.getProperties().entrySet()) {
					path = path.replaceAll("\\{" + entry.getKey() + "\\}", entry.getValue());
				}
			}
		}

		return path;
	}

	public static String normalizeExtension(String path) {
		if (path.endsWith(AssetPaths.LABEL_EXTENSION)) {
			return path;
		}
		// MP3 and WAV endings pass unchanged, OGG is swapped for MP3, and any other ending,
		// including none, gets MP3 appended.
		if (path.endsWith(AssetPaths.MP3_EXTENSION) || path.endsWith(AssetPaths.WAV_EXTENSION)) {
			/* noop */
		} else if (path.endsWith(AssetPaths.OGG_EXTENSION)) {
			path = path.replace(AssetPaths.OGG_EXTENSION, AssetPaths.MP3_EXTENSION);
		} else {
			path += AssetPaths.MP3_EXTENSION;
		}
		return path;
	}

	public static String withSkelExtension(String path) {
		if (path.endsWith(".json") || path.endsWith(".skel")) {
			return path;
		}
		return path + ".skel";
	}

	public static String prependDir(String path, String baseDir) {
		return baseDir + "/" + normalizeExtension(path);
	}

}
