package app.beauty.model

 /**
  * Plain holder with no equals or hashCode, so instances compare by identity.
  */
 class BeautyDownloadInfo(
    var mFileName: String, //文件的名字
    var mFilePath: String, //文件的目录
    var mIsContinuing: Boolean,
    var mPriority: Int,
    var mUrl: String

) {

    override fun toString(): String {
        return "BeautyDownloadInfo (mFileName=$mFileName, mFilePath=$mFilePath, mIsContinuing=$mIsContinuing, mPriority=$mPriority, mUrl=$mUrl)"
    }


}
