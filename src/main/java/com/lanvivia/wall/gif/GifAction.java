package com.lanvivia.wall.gif;

/**
 * 在读取GIF图片时，所设计的回掉函数接口
 */
public interface GifAction {
    /**
     * 在图片描绘前的回掉函数
     *
     * @param format 判断读取GIF图片过程中，是否发生错误，若parseOk为false
     *               则说明读取GIF文件过程中出现错误
     */
    void parseOk(boolean format, int gifId);
}
