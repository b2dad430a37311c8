/*
 * Plain holder for one app update entry. Each field is public and also has a getter and setter
 * that read or write it directly, without checks. versionCode is kept as a String that starts as
 * "0", the other strings start null, and contentLength starts at 0.
 */
package cn.com.elrotor.mobile.versionupdate;

/**
 * <p>
 * 描述：更新实体
 * </p>
 */
public class UpdateInfo {
    /**
     * 版本号
     */
    public String versionCode = "0";
    /**
     * 版本名称
     */
    public String versionName;
    /**
     * 下载地址
     */
    public String url;
    /**
     * 更新内容
     */
    public String description;
    /**
     * 名称
     */
    public String name;
    /**
     * 文件MD5
     */
    public String md5;
    /**
     * 文件名
     */
    public String fileName;
    /**
     * 文件路径
     */
    public String filePath;
    /**
     * 文件大小
     */
    public long contentLength;

    /**
     * 更新文件大小
     */
    public long getContentLength() {
        // Returns whatever setContentLength stored, or 0 when it was never set.
        return contentLength;
    }

    @Override
    public String toString() {
        // Fields are joined by string concatenation, so unset ones appear as "null". A fresh
        // instance prints versionCode=0 and contentlength=0, with the last label in lower case.
        return "UpdateInfo [versionCode=" + versionCode + ", versionName=" + versionName + ", url=" + url
                + ", description=" + description + ", name=" + name + ", md5=" + md5 + ", fileName="
                + fileName + ", filePath=" + filePath + ", contentlength=" + contentLength + "]";
    }

    /**
     * 更新内容
     */
    public String getDescription() {
        return description;
    }

    /**
     * 更新文件的名称
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * 更新文件的路径
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * 更新文件的MD5
     */
    public String getMd5() {
        return md5;
    }

    /**
     * 名称
     */
    public String getName() {
        return name;
    }

    /**
     * 下载地址
     */
    public String getUrl() {
        return url;
    }

    /**
     * 更新的版本号
     */
    public String getVersionCode() {
        return versionCode;
    }

    /**
     * 更新的版本名称
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     * Any long is accepted, negative values included.
     */
    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * There is no format check, so any text, null included, replaces the "0" default, and toString
     * prints it as given.
     */
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
