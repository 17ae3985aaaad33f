/*
 * Holds one download's file name, directory, continuing flag, priority and URL in mutable fields.
 * The read-only properties re-read those fields on every access, so later assignments show through
 * them.
 */
package app.beauty.model

 class BeautyDownloadInfo(
    var mFileName: String, //文件的名字
    var mFilePath: String, //文件的目录
    var mIsContinuing: Boolean,
    var mPriority: Int,
    var mUrl: String

) {

    // The names the download providers read.
    val fileName: String get() = mFileName
    val filePath: String get() = mFilePath
    val continuing: Boolean get() = mIsContinuing
    val priority: Int get() = mPriority
    val url: String get() = mUrl

    override fun toString(): String {
        return "BeautyDownloadInfo (mFileName=$mFileName, mFilePath=$mFilePath, mIsContinuing=$mIsContinuing, mPriority=$mPriority, mUrl=$mUrl)"
    }


}
