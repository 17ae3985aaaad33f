/*
 * Builds instances for a class through a provider, and finds the provider class for an API class
 * by its name.
 */
package tv.athena.live.api

interface IComponentProvider<T> {
    /**
     * @param clazz
     * @return 针对此Clazz构建出来的实例
     */
    fun buildImpl(clazz: Class<T>): T

    companion object {
        /**
         * The backslashes escape the dollar signs, so for a.b.IFoo the lookup name is
         * a.b.IFoo$$ComponentProvider.
         */
        const val TAIL = "\$\$ComponentProvider"

        @Throws(ClassNotFoundException::class)
        fun getComponentProviderClazz(apiClazz: Class<*>): Class<out IComponentProvider<*>>? {
            @Suppress("UNCHECKED_CAST")
            return Class.forName(apiClazz.canonicalName + TAIL) as Class<out IComponentProvider<*>>?
        }
    }
}
