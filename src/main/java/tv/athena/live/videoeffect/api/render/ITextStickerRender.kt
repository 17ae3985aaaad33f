package tv.athena.live.videoeffect.api.render

/**
 * 文字贴纸渲染接口
 */
interface ITextStickerRender: IVideoEffectRender {
       /**
        *  更新具体文字贴纸，最多可替换三个文字贴纸的内容。
        * @param cap1 第一条文字内容
        * @param cap2 第二条文字内容
        * @param cap3 第三条文字内容
        */
       fun updateTextSticker(text:String,textColor:String,outline:String);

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

}
