package app.beauty.init

internal class Bootstrap {
    companion object {
        // creates an instance when the class is loaded
        init {
            // The created instance is discarded; no reference to it is kept.
            Bootstrap()
        }
    }

}
