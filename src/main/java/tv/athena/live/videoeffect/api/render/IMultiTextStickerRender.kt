package tv.athena.live.videoeffect.api.render

/**
 * 多另一套贴纸文字渲染接口
 */
interface IMultiTextStickerRender: IVideoEffectRender {
       /**
        *  更新具体文字贴纸的内容。
        * @param filter_name_arr filter 名字数组，名字从前往后一一对应
        * @param cap_arr 文本内容数组，内容从前往后一一对应
        * @param font_arr 字体名字数组，文字从前往后一一对应
        */
       fun updateMultiTextSticker(filter_name_arr:Array<String>,cap_arr:Array<String>,font_arr:Array<String>);

       /**
        * 更新文字贴纸位置
        * @param x 位置x值
        * @param y 位置y值
        */
       fun updateTextStickerPosition(x:Float,y:Float);

       /**
        * 更新文字大小
        * @param scale_ratio 文字大小比例
        */
       fun updateTextStickerScaleRatio(scale_ratio:Float);
       /**
        * 更新文字alpha值
        * @param alpha 文字alpha值
        */
       fun updateAlpha(alpha:Float);


}
