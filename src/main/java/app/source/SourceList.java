package app.source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据源列表
 */
public class SourceList {
    // 数据源列表
    private List<DataSource> sources = new ArrayList<DataSource>();

    /**
     * 添加数据源
     * @param dataSources 数据源列表
     */
    public void addSources(DataSource...dataSources) {
        // Order is kept; the first source added becomes the default.
        sources.addAll(Arrays.asList(dataSources));
    }

    /**
     * 获取默认数据源
     */
    public DataSource getDefault() {
        return getFirst();
    }

    /**
     * 获取第一个数据源
     */
    public DataSource getFirst() {
        // An empty list yields null rather than throwing.
        if (null == sources || sources.size() <= 0) {
            return null;
        } else {
            return sources.get(0);
        }
    }

    /**
     * 获取所有数据源
     */
    public List<DataSource> getSources() {
        // The live list is returned, so changes by callers affect this object.
        return sources;
    }

    /**
     * 根据数据源名称，查找数据源
     * @param name 数据源名称
     * @return 数据源
     */
    public DataSource findByName(String name) {
        // Matching is against the base URL, not getName; a source with a null base URL throws
        // here.
        for (DataSource DataSource : sources) {
            if (DataSource.getBaseUrl().equals(name)) {
                return DataSource;
            }
        }
        // Null when no source matches.
        return null;
    }

    /**
     * 清除列表
     */
    public void clear() {
        sources.clear();
    }

    public void register(DataSource... dataSources) {
        addSources(dataSources);
    }

    public List<DataSource> listSources() {
        return getSources();
    }

    /** Finds a source by its own name (getName), where findByName matches the base URL. */
    public DataSource get(String name) {
        for (DataSource source : sources) {
            if (name.equals(source.getName())) {
                return source;
            }
        }
        return null;
    }

    /** The payment side's lookup: a module id is a source's name (see the payment PurchaseCallback). */
    public DataSource getSource(String name) {
        return get(name);
    }

    public DataSource find(String name) {
        return findByName(name);
    }
}
