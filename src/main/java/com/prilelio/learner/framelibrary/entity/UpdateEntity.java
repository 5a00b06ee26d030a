/*
 * Holds the app-update response: download url, version and description, with getters that fill
 * empty values with defaults.
 */
package com.prilelio.learner.framelibrary.entity;

import com.prilelio.learner.baselibrary.utils.StringUtils;

/**
 * App更新接口实体类
 */
public class UpdateEntity {

    public String url;     //下载链接
    public String version; //app版本号
    public String versionDes;  //版本描述

    public UpdateEntity() {

    }

    //true：强制更新  false：不强制更新
    public boolean isForceUpdate() {
        // Returns true no matter what the fields hold, so every update is handled as forced.
        return true;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        // The default is written back into the field, so later direct reads of version see "" as
        // well.
        if (StringUtils.isEmpty(version)) {
            version = "";
        }
        return version;
    }

    public String getVersionDesc() {
        if (StringUtils.isEmpty(versionDes)) {
            // The default description replaces an empty value in the field itself, so it stays
            // there after the first call.
            versionDes = "发现新版本";
        }
        return versionDes;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDes = versionDesc;
    }
}
