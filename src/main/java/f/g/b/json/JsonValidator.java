/*
 * Checks, before objects are turned into JSON, that an object graph holds only values this code
 * accepts, and fails loudly otherwise. isSerializable and findFirstValue walk the graph
 * recursively through children. For arrays, lists, maps and libGDX Arrays, children yields only
 * the first element; for KeepMarker objects it yields every non-null public field.
 * isSerializableType judges each node: listed boxed types and strings, those container kinds, or
 * KeepMarker classes with a no-argument constructor. Both public asserts act only while
 * DisplayConfig.fullscreen is true.
 */
package f.g.b.json;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.SerializationException;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.proguard.KeepMarker;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 把对象转换成json字符串时，会失败，因此在这里进行一些校验
 */
public class JsonValidator {

    /**
     * 当对象中包含了一个不支持序列化的类时，抛出exception
     */
    public static void assertSerializable(final Object o) {
        if (DisplayConfig.fullscreen && !isSerializable(o)) {
            // Walks the graph again to name the first rejected object for the message; if none is
            // found the name falls back to "null".
            final Object unserializable = findFirstValue(o);
            String name = unserializable != null ? unserializable.getClass().getSimpleName() : "null";
            final SerializationException exception = new SerializationException(name + " is not valid for json deserialization");
            // The same exception is thrown here on the caller's thread and also posted so a
            // runnable rethrows it on the application loop.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    throw exception;
                }
            });
            throw exception;
        }
    }

    private static List<Object> children(Object o) {
        List<Object> children;
        // An array's only child is element 0, and an empty array gives none; e.g. int[]{5, 7}
        // yields just the boxed 5.
        if (o.getClass().isArray()) {
            if (Array.getLength(o) > 0) {
                children = Arrays.asList(Array.get(o, 0));
            } else {
                children = Arrays.asList();
            }
        } else if (o instanceof List) {
            List list = (List) o;
            Iterator itty = list.iterator();
            children = itty.hasNext() ? Arrays.asList(itty.next()) : Arrays.asList();
        } else if (o instanceof Map) {
            Map map = (Map) o;
            Iterator itty = map.values().iterator();
            children = itty.hasNext() ? Arrays.asList(itty.next()) : Arrays.asList();
        } else if (o instanceof com.badlogic.gdx.utils.Array) {
            com.badlogic.gdx.utils.Array array = (com.badlogic.gdx.utils.Array) o;
            Iterator itty = array.iterator();
            children = itty.hasNext() ? Arrays.asList(itty.next()) : Arrays.asList();
        } else if (o instanceof KeepMarker) {
            // getFields returns public fields only, inherited public ones included; null values
            // are skipped and unreadable fields ignored.
            List fields = new ArrayList();
            Class clazz = o.getClass();
            Field[] array = clazz.getFields();
            for (int i = 0; i < array.length; ++i) {
                Field field = array[i];
                try {
                    Object value = field.get(o);
                    if (value != null) {
                        fields.add(value);
                    }
                } catch (IllegalAccessException e) {
                }
            }
            children = fields;
        } else {
            children = Arrays.asList();
        }
        return children;
    }

    /**
     * 找到第一个不可以序列化的类
     */
    private static Object findFirstValue(Object o) {
        // The node is tested before its children, so the outermost rejected object is returned; a
        // null child also returns null here, so the search moves on.
        if (!isSerializableType(o)) {
            return o;
        }
        List<Object> children = children(o);
        for (Object child : children) {
            Object childResult = findFirstValue(child);
            if (childResult != null) {
                return childResult;
            }
        }
        return null;
    }

    /**
     * 判断是否为基本类型
     */
    public static boolean isPrimitive(Object value) {
        return value instanceof Boolean || value instanceof Short || value instanceof Integer
                || value instanceof Long || value instanceof Float || value instanceof Double
                || value instanceof String;
    }

    /**
     * 判断是否可以序列化
     */
    private static boolean isSerializable(Object o) {
        // A null root or null child counts as serializable.
        if (o == null) {
            return true;
        }

        if (!isSerializableType(o)) {
            return false;
        }

        List<Object> children = children(o);
        for (Object child : children) {
            if (child != null && !isSerializable(child)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断类型是否可以序列化
     */
    private static boolean isSerializableType(Object o) {
        if (isPrimitive(o)) {
            return true;
        }
        // The null check guards getClass; the instanceof tests are already false for null.
        if ((o != null && o.getClass().isArray()) || o instanceof List || o instanceof Map
                || o instanceof com.badlogic.gdx.utils.Array) {
            return true;
        }

        // A KeepMarker class passes if any declared constructor, of any visibility, takes no
        // parameters.
        if (o instanceof KeepMarker) {
            Class clazz = o.getClass();
            Constructor[] constructors = clazz.getDeclaredConstructors();
            for (Constructor constructor : constructors) {
                Class[] parameterTypes = constructor.getParameterTypes();
                if (parameterTypes.length == 0) {
                    return true;
                }
            }
        }

        // Everything else is rejected, including boxed types isPrimitive does not list, such as
        // Character or Byte.
        return false;
    }

    /**
     * 当一个类包含了 不支持序列化的类型 时，抛出exception
     */
    public static void assertClassSerializable(String clazz) {
        if (DisplayConfig.fullscreen) {
            try {
                // Builds an instance by class name through its accessible no-argument constructor
                // and checks it; fields that constructor leaves null are not inspected.
                assertSerializable(Class.forName(clazz).newInstance());
            } catch (final Exception ex) {
                final AppRuntimeException e = new AppRuntimeException(ex);
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        throw new AppRuntimeException(ex);
                    }
                });
                throw e;
            }
        }
    }

}
