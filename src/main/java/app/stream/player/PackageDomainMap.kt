package app.stream.player

/**
 * 包名对应的域名
 */
private val packageDomains = mapOf(
    "com.yy.dreamer" to "https://alpha-media.example",
    "com.yy.yomi" to "https://bravo-media.example",
    "com.duowan.mobile" to "https://charlie-media.example",
    "com.baidu.baizhan.client" to "https://delta-media.example",
    "com.bdgame.assist" to "https://echo-media.example",
    "com.baidu.haokan" to "https://foxtrot-media.example",
    "com.baidu.hkvideo" to "https://foxtrot-media.example",
    "com.baidu.searchbox" to "https://foxtrot-media.example",
    "com.baidu.searchbox.lite" to "https://foxtrot-media.example",
    "com.hihonor.baidu.browser" to "https://foxtrot-media.example",
    "com.baidu.tieba" to "https://foxtrot-media.example"
)

/**
 * 包名对应的域名前缀
 */
val packagePrefixes = mapOf(
    "com.yy.dreamer" to "dreamer-",
    "com.yy.yomi" to "yo-",
    "com.duowan.mobile" to "yyapp-",
    "com.baidu.baizhan.client" to "baizhan-",
    "com.bdgame.assist" to "assistant-",
    "com.baidu.haokan" to "union-",
    "com.baidu.hkvideo" to "union-",
    "com.baidu.searchbox" to "union-",
    "com.baidu.searchbox.lite" to "union-",
    "com.hihonor.baidu.browser" to "union-",
    "com.baidu.tieba" to "union-"
)
