/*
 * Enumerates token kinds, each tied to a fixed integer value.
 */
package tv.athena.service.api

import tv.athena.annotation.ProguardKeepClass

@ProguardKeepClass
enum class TokenType(val value: Int) {
    TYPE_NEW_UDB_TOKEN(0), // 新UDB方式

    TYPE_THIRD_USER_TOKEN(1), // 第三方登陆服务的token方式

    TYPE_YY_UDB_TOKEN(2)
}
