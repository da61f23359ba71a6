/*
 * Wraps one story word row, copying its first six args into the named fields key, group, type,
 * word, status and value at construction. A row with fewer than six args throws
 * ArrayIndexOutOfBoundsException.
 */
package com.obmebex.lms.zhstory.framework.info;

/**
 * <pre>
 *     描述创建一个单词的信息
 *     # index       0      1           2           3       4         5
 *     # field       key    group       type        word    status    value
 * </pre>
 */

public class BuildInfo extends InfoItem {

    public BuildInfo(String name, String... args) {
        super(name, args);
        this.key = this.args[0];
        this.group = this.args[1];
        this.type = this.args[2];
        this.word = this.args[3];
        this.status = this.args[4];
        this.value = this.args[5];
    }

    public String key;
    public String group;
    public String type;
    public String word;
    public String status;
    public String value;

}
