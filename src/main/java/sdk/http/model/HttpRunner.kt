package sdk.http.model

/**
 * 执行网络请求的库
 */
interface HttpRunner {
}
