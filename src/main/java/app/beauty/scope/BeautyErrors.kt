/*
 * Holds two shared Result2.Failure values, codes -120 and -220, each built once with the object
 * and reused by every caller.
 */
package app.beauty.scope

import app.beauty.result.Result2

internal object BeautyErrors {

    /**
     * 美颜离线资源错误
     */
    val offlineDataError = Result2.Failure(
        -120,
        "please using beauty offline data"
    )

    /**
     * mshow使用Local的用户配置
     */
    val localConfigError = Result2.Failure(
        -220,
        "mshow only use local user config"
    )

}
