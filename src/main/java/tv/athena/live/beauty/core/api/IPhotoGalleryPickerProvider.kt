/*
 * Host gallery picker. startGalleryIntent takes a GalleryIntentParam that gives the selection
 * limit, the allowed file types, the checker for chosen files and a mutable state flow for the
 * result list.
 */
package tv.athena.live.beauty.core.api

import java.util.Arrays
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 图库文件选择器，实现此接口需要配合IMediaFileChecker
 */
interface IPhotoGalleryPickerProvider {

    class GalleryIntentParam(
        //最大选择数量
        val maxChosenCount: Int,
        val filterTypes: Array<FileType>,
        val fileChecker: IMediaFileChecker,
        val resultFlow: MutableStateFlow<List<String>>
    ) {

        /**
         * Arrays.toString makes filterTypes print its elements instead of the array identity.
         */
        override fun toString(): String {
            return "GalleryIntentParam(maxChosenCount=$maxChosenCount, filterTypes=${
                Arrays.toString(
                    filterTypes
                )
            }, fileChecker=$fileChecker, resultFlow=$resultFlow)"
        }

    }

    /**
     * 要过滤展示的文件类型
     */
    enum class FileType {
        PNG,
        JPEG,
        MP4
    }

    fun startGalleryIntent(param: GalleryIntentParam)

}
