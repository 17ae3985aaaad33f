package app.sdk.proto.handler

import android.os.Handler
import android.os.Looper
import java.lang.reflect.Method

/**
 * Receives signal events on its looper: each method marked @Message(message = id) is called with
 * the events of that message id whose type fits its one parameter.
 */
open class MessageHandler(looper: Looper) : Handler(looper) {

    @Target(AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Message(val message: Int)

    private val methods: List<Pair<Int, Method>> by lazy {
        javaClass.declaredMethods.mapNotNull { m ->
            val mark = m.getAnnotation(Message::class.java)
            if (mark == null || m.parameterTypes.size != 1) {
                null
            } else {
                m.isAccessible = true
                mark.message to m
            }
        }
    }

    fun deliver(messageId: Int, event: Any) {
        methods.forEach { (id, method) ->
            if (id == messageId && method.parameterTypes[0].isInstance(event)) {
                post { method.invoke(this, event) }
            }
        }
    }
}
