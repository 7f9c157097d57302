package com.obsarix.agbuser.im.media;

/**
 * 小小视频 manager
 *
 */
public interface VideoManager {

    /**
     * 打开视频组件
     */
    public void open(Class<?> activity);

    /**
     * 关闭视频组件
     */
    public void close();

    /**
     * 设置视频录制结束之后的回调函数
     */
    public void setEventListener(MediaListener listener);
}
