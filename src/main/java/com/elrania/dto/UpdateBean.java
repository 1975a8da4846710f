/*
 * Serializable update record. isNovatioUpdate is a String, not a boolean, so checks against it
 * must compare text.
 */
package com.elrania.dto;

import java.io.Serializable;

public class UpdateBean implements Serializable{

    /**
     * 版本名
     */
    public String versionName;
    /**
     * 更新文本
     */
    public String updateContent;
    /**
     * 下载地址
     */
    public String updateUrl;
    /**
     * 是否强制更新
     */
    public String isNovatioUpdate;

}
