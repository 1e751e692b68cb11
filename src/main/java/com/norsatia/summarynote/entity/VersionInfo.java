/*
 * Read-only description of the newest release, with no setters. lastVersion keeps the version as
 * separate numbers rather than one string.
 */
package com.norsatia.summarynote.entity;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * 最新版本信息（配置）：版本号各段、更新标题与说明、下载地址、介绍页地址
 */
public class VersionInfo {
    private int[] lastVersion;
    private String title;
    private String body;
    private String downloadUrl;
    private String introduceUrl;

    public int[] getLastVersion() {
        return lastVersion;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    @NonNull
    @Override
    public String toString() {
        // body is not included; Arrays.toString prints lastVersion as, for example, [1, 2, 3], and
        // prints null when the array is missing.
        return "VersionInfo{lastVersion=" + Arrays.toString(lastVersion) + ", title='" + title
                + "', downloadUrl='" + downloadUrl + "', introduceUrl='" + introduceUrl + "'}";
    }
}
