package app.annotation

/** Dependencies a test provides none of: each test overrides those its code reads. */
object NotProvided : AppDependencies {
    override fun getLocaleInfo() = TODO()
    override fun getAppInfo() = TODO()
    override fun getUrlConfig() = TODO()
    override fun getViewModelFactory() = TODO()
    override fun getActivity() = TODO()
    override fun getConfigProvider() = TODO()
    override fun getStorageProvider() = TODO()
    override fun getTimeSource() = TODO()
    override fun getApplication() = TODO()
}
