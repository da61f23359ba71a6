package app.source;

/**
 * 数据源描述接口
 */
public interface DataSource {
    /**
     * 100 MB: 1024 * 1024 * 100 = 104857600 bytes.
     */
    static final long MAX_SIZE_BYTES = 1024 * 1024 * 100;

    /**
     * Shared zero-length result, so implementations can return it instead of null when nothing is
     * found.
     */
    static final String[] EMPTY_ARRAY = new String[0];

    /**
     * 获取数据源名称
     */
    public String getName();

    /**
     * 检查是否存在相应的条目
     * @param entryName 条目名
     */
    public boolean hasEntry(String entryName);

    /**
     * 获取元数据文件名称列表
     */
    public String[] listNames();

    /**
     * 获取版本号
     */
    public String getVersion();

    /**
     * 搜索路径资源文件列表
     * @param path 相对路径
     * @return 相对路径对应的资源文件名列表
     */
    public String[] listEntries(String path);

    /**
     * 判断文件是否可更新
     * @param filename 相对路径（App资源文件夹下的路径）：例如：/images/xxxx.jpg
     * @return true:可以更新 false:不可更新
     */
    public boolean isUpdatable(String filename);

    /**
     * 是否已加载
     */
    public boolean isLoaded(String version);

    /**
     * 是否匹配
     */
    public boolean isMatching(String name, String glob);

    /**
     * 获取地址根路径
     */
    public String getBaseUrl();

    /**
     * 获取指定资源的校验码
     * @param path 资源的相对路径
     * @return 校验码
     */
    public String getChecksum(String path);

    /**
     * 搜索相对路径下的所有子路径，包含递归子路径
     * @param relativePath 相对路径（App资源文件夹下的路径）
     */
    public String[] listChildren(String relativePath);

    /**
     * 路径解析器
     * @param path 相对路径
     */
    public String resolveUrl(String path);
}
