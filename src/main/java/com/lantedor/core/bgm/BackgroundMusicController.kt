package com.lantedor.core.bgm

/**
 * 外部调用的管理音乐的类
 */
interface BackgroundMusicController {

    /**
     * 开始播放背景音乐
     * @param paths 此接口需要的是URL地址
     */
    fun startPlayBackgroundMusic(
        paths: List<BgmTrack>,
        onError: (String) -> Unit,
    )


    /**
     * 停止播放背景音乐
     */
    fun stopPlayBackgroundMusic()


    /**
     * 设置是否恢复背景音乐
     */
    fun setBackgroundMusicIsResume(isResume: Boolean)


    /**
     * 设置背景音乐音量
     */
    fun setBackgroundMusicVolume(volume: Int)


}
