/*
 * Closed set of singleton face panel kinds, each of whose toString returns its own name.
 */
package app.beauty.face

/**
 * Being sealed, a when over FaceType can be exhaustive without an else, and adding an object
 * breaks such a when until it handles the new case.
 */
sealed interface FaceType {
    object SimpleFace : FaceType {
        override fun toString(): String {
            return "SimpleFace"
        }
    }

    object NewSimpleFace : FaceType {
        override fun toString(): String {
            return "NewSimpleFace"
        }
    }

    object Intelligent : FaceType {
        override fun toString(): String {
            return "Intelligent"
        }
    }

    object Filter : FaceType {
        override fun toString(): String {
            return "Filter"
        }
    }

    object StyleUp : FaceType {
        override fun toString(): String {
            return "StyleUp"
        }
    }

    object SpecialEffect : FaceType {
        override fun toString(): String {
            return "SpecialEffect"
        }
    }

    object Gesture : FaceType {
        override fun toString(): String {
            return "Gesture"
        }
    }

    object Sticker : FaceType {
        override fun toString(): String {
            return "Sticker"
        }
    }
}
