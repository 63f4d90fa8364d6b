/*
 * Pairs one download task with an int id, so a caller can keep both together and reach the task
 * later through getAsync.
 */
package com.zenbebex.downloader.freemoviedownloader.Model;

import com.zenbebex.downloader.freemoviedownloader.FileUtilss.NotificationDataManager;

public class DataModelFile {
    private int channelid;
    private NotificationDataManager notificationDataManager;

    public DataModelFile(NotificationDataManager notificationDataManager,int channelid) {
        this.notificationDataManager = notificationDataManager;
    this.channelid=channelid;
    }

    public NotificationDataManager getAsync() {
        return notificationDataManager;
    }

    public void setAsync(NotificationDataManager notificationDataManager) {
        this.notificationDataManager = notificationDataManager;
    }
    public int getId() {
        return channelid;
    }

    public void setId(int id) {
        this.channelid = id;
    }


}
