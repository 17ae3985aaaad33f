/*
 * Picks the test or online environment, each with two optional base URLs, ovoBaseUrl and
 * publessBaseUrl, where null leaves one unset; toString labels them TEST and PRODUCT.
 */
package tv.athena.live.beauty.core.api.bean

sealed interface BeautyEnv {
    class Test(
        override val ovoBaseUrl: String? = null,
        override val publessBaseUrl: String? = null,
    ) : BeautyEnv {
        override fun toString(): String {
            return "TEST(ovoBaseUrl=$ovoBaseUrl, publessBaseUrl=$publessBaseUrl)"
        }
    }

    class Online(
        override val ovoBaseUrl: String? = null,
        override val publessBaseUrl: String? = null,
    ) : BeautyEnv {
        override fun toString(): String {
            return "PRODUCT(ovoBaseUrl=$ovoBaseUrl, publessBaseUrl=$publessBaseUrl)"
        }

    }

    val ovoBaseUrl: String?
    val publessBaseUrl: String?
}
