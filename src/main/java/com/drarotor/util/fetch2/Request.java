package com.drarotor.util.fetch2;

/**
 * What to download (url), where to write it (file) and the group it belongs to.
 */
public class Request {
    private final String url;
    private final String file;
    private int groupId;
    // Only NetworkType.ALL and Priority.HIGH exist, so these never hold a download back.
    private NetworkType networkType = NetworkType.ALL;
    private Priority priority = Priority.HIGH;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }
}
