/*
 * Class loader for plugin URLs with its own lookup orders. Resources are searched in the system
 * class loader first, then this loader's URLs, then the standard parent lookup, and getResources
 * concatenates all three sources in that order. Classes go the other way: an already loaded class,
 * then this loader's URLs, then parent delegation, and the system class loader last, so a class in
 * the plugin URLs is used ahead of one on the parent path.
 */
package game.classloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * 类加载器：优先使用系统类加载器，其次本地URL，最后父加载器
 */
public class PluginClassLoader extends URLClassLoader {
    
	/**
	 * 加载系统包的能力
	 */
    private ClassLoader systemLoader;
    
    /**
     * 使用本类的类加载器为父加载器
     * 
     * @param urls 到本地或远程加载的包路径
     */
    public PluginClassLoader(URL[] urls)
    {
        // The parent defaults to the loader that loaded this class.
        this(urls, PluginClassLoader.class.getClassLoader());
    }
    
    /**
     * @param urls
     *            the URLs from which to load classes and resources
     * @param parent
     *            the parent class loader for delegation
     */
    public PluginClassLoader(URL[] urls, ClassLoader parent)
    {
        super(urls, parent);
        //获取系统类加载器
        systemLoader = URLClassLoader.getSystemClassLoader();
    }
    
    @Override
    public URL getResource(String name)
    {
        URL url = null;
        
        // 首先从系统加载资源
        if (systemLoader != null)
        {
            url = systemLoader.getResource(name);
        }
        
        // 查找属于插件的资源
        if (url == null)
        {
            url = findResource(name);
        }
        
        // 最后尝试在父类路径下寻找
        if (url == null)
        {
            // ClassLoader.getResource consults the parent chain before findResource, so this asks
            // the parent and then this loader's URLs again.
            url = super.getResource(name);
        }
        
        return url;
    }
    
    @Override
    public InputStream getResourceAsStream(String name)
    {
        URL url = getResource(name);
        try
        {
            // An I/O failure while opening is reported as null, the same as a missing resource.
            return url != null ? url.openStream() : null;
        }
        catch (IOException e)
        {
            return null;
        }
    }
    
    @Override
    public Enumeration<URL> getResources(String name) throws IOException
    {
        Enumeration<URL> systemUrls = null;
        if (systemLoader != null)
        {
            systemUrls = systemLoader.getResources(name);
        }
        
        Enumeration<URL> local = findResources(name);
        
        Enumeration<URL> parent = null;
        if (getParent() != null)
        {
            parent = getParent().getResources(name);
        }
        
        // Duplicates are not removed, so a URL visible to both the system loader and the parent
        // appears twice.
        final List<URL> urls = new ArrayList<URL>();
        
        if (systemUrls != null)
        {
            while (systemUrls.hasMoreElements())
            {
                urls.add(systemUrls.nextElement());
            }
        }
        
        if (local != null)
        {
            while (local.hasMoreElements())
            {
                urls.add(local.nextElement());
            }
        }
        
        if (parent != null)
        {
            while (parent.hasMoreElements())
            {
                urls.add(parent.nextElement());
            }
        }
        
        // The returned enumeration walks the list built above, so later changes to the sources do
        // not affect it.
        return new Enumeration<URL>()
        {
            Iterator<URL> iterator = urls.iterator();
            
            public boolean hasMoreElements()
            {
                return iterator.hasNext();
            }
            
            public URL nextElement()
            {
                return iterator.next();
            }
        };
    }
    
    @Override
    protected synchronized Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException
    {
        Class<?> localClass = null;
        
        localClass = findLoadedClass(className);
        
        // 查找属于插件的类
        if (localClass == null)
        {
            try
            {
                // A class missing from this loader's URLs, or a NullPointerException during the
                // search, just moves on to the next source.
                localClass = findClass(className);
            }
            catch (ClassNotFoundException e)
            {
                // not in local jar
            }
            catch (NullPointerException e)
            {
                // not in local jar
            }
        }
        
        // 使用双亲加载类
        if (localClass == null)
        {
            try
            {
                // The standard delegation asks the parent chain and then findClass again.
                localClass = super.loadClass(className, resolve);
            }
            catch (ClassNotFoundException e)
            {
            }
            catch (NullPointerException e)
            {
            }
        }

        //使用系统基本类（jre、android）
        if (localClass == null && systemLoader != null)
        {
            try
            {
                // The system loader is asked without resolving; resolution happens once below for
                // whichever source found the class.
                localClass = systemLoader.loadClass(className);
            }
            catch (ClassNotFoundException e)
            {
            }
            catch (NullPointerException e)
            {
            }
        }
        
        if (resolve && localClass != null)
        {
            resolveClass(localClass);
        }
        
        if (localClass == null)
        {
            // Thrown with no message when all three sources fail.
            throw new ClassNotFoundException();
        }
        
        return localClass;
    }
    
}
