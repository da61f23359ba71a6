/*
 * Copies the compiled app.geom.Point2D from the test classpath into a temporary plugin folder and
 * opens a PluginClassLoader on that folder alone. The loaded copy must be defined by the plugin
 * loader, so it differs from the class the test itself sees. PluginClassLoader, which is absent
 * from the folder, still resolves to the app's own class.
 */
package game.classloader;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A plugin's own classes come from its folder first, even where the app has a class of that name;
 * what the plugin lacks comes from the app.
 */
public class PluginClassLoaderTest {

    @Rule
    public TemporaryFolder plugin = new TemporaryFolder();

    @Test
    public void pluginClassesComeFromThePluginFirst() throws Exception {
        String path = "app/geom/Point2D.class";
        File copy = new File(plugin.getRoot(), path);
        // Files.copy does not create missing parent folders.
        copy.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            Files.copy(in, copy.toPath());
        }
        PluginClassLoader loader = new PluginClassLoader(new URL[]{plugin.getRoot().toURI().toURL()});

        Class<?> own = loader.loadClass("app.geom.Point2D");
        assertSame(loader, own.getClassLoader());
        assertNotSame(app.geom.Point2D.class, own);
        assertSame(PluginClassLoader.class, loader.loadClass(PluginClassLoader.class.getName()));
    }
}
