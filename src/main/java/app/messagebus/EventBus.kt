/*
 * Routes posted events to binder objects built reflectively for each observer. register loads one
 * binder per class declaring MessageBinding methods and records it per observer and per event type
 * it lists. post finds binders by the event's exact class and runs each with a Message wrapping
 * the event, either at once on the caller's thread or through a main-looper or background-thread
 * handler, optionally delayed. A read-write lock guards the event-type map.
 */
package app.messagebus

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import tv.athena.annotation.MessageBinding

object EventBus : Handler.Callback {

    /**
     * Binder contract: handlerMessage gets a Message whose obj is the posted event, and messages()
     * must return the same entries on every call because unregisterMessages calls it again to find
     * the maps to clean.
     */
    interface Subscriber {
        fun handlerMessage(message: Message)

        fun messages(): ArrayList<MessageInfo>
    }

    /**
     * When immediate is true, mainThread and delayMillis are ignored; a delayMillis of zero or
     * less sends without delay.
     */
    class MessageInfo(val eventType: Class<out Any>, val mainThread: Boolean, val immediate: Boolean,
                      val delayMillis: Long)

    private val ioThread = HandlerThread("SlyBridgeIOThread")
    private val mainHandler = Handler(Looper.getMainLooper(), this)
    private lateinit var ioHandler: Handler
    /**
     * Keyed by the exact event class; the inner map holds one MessageInfo per subscriber, so a
     * second entry for the same type from one subscriber replaces the first.
     */
    private val subscriptions: ConcurrentHashMap<Class<*>, HashMap<Subscriber, MessageInfo>> = ConcurrentHashMap()
    private val bindingsByObserver: ConcurrentHashMap<Any, ArrayList<Subscriber>> = ConcurrentHashMap()
    /**
     * Fair lock: register and unregister take the write side and post takes the read side, so no
     * delivery loop walks an inner map while it changes.
     */
    private val rwLock = ReentrantReadWriteLock(true)

    init {
        ioThread.start()
        ioHandler = Handler(ioThread.looper, this)
    }

    private fun registerMessages(subscriber: Subscriber) {
        rwLock.writeLock().lock()
        val messageInfos = subscriber.messages()
        messageInfos.forEach { message ->
            val subscribers = subscriptions.getOrElse(message.eventType) { HashMap() }
            subscribers[subscriber] = message
            subscriptions[message.eventType] = subscribers
        }
        rwLock.writeLock().unlock()
    }

    private fun unregisterMessages(subscriber: Subscriber) {
        rwLock.writeLock().lock()
        val messageInfos = subscriber.messages()
        messageInfos.forEach { message ->
            val subscribers = subscriptions[message.eventType]
            subscribers?.remove(subscriber)
        }
        rwLock.writeLock().unlock()
    }

    /**
     * 发送消息
     */
    fun post(message: BusEvent) {
        rwLock.readLock().lock()
        try {
        // Lookup uses the runtime class only, so a subscriber listing a supertype or interface of
        // the event is not called.
        subscriptions[message::class.java]?.forEach { entry ->
            val immediate = entry.value.immediate
            val mainThread = entry.value.mainThread
            val delay = entry.value.delayMillis
            val msg = Message()
            msg.obj = message
            if (immediate) {
                //如果是立刻执行，则立刻执行方法
                entry.key.handlerMessage(msg)
            } else {
                if (mainThread) {
                    //切换到对应的主线程
                    val postMsg = Message.obtain(mainHandler) {
                        entry.key.handlerMessage(msg)
                    }
                    if (delay > 0L) {
                        mainHandler.sendMessageDelayed(postMsg, delay)
                    } else {
                        mainHandler.sendMessage(postMsg)
                    }
                } else {
                    val postMsg = Message.obtain(ioHandler) {
                        entry.key.handlerMessage(msg)
                    }
                    if (delay > 0L) {
                        ioHandler.sendMessageDelayed(postMsg, delay)
                    } else {
                        ioHandler.sendMessage(postMsg)
                    }
                }
            }
        }
        } finally {
            rwLock.readLock().unlock()
        }
    }

    /**
     * 反注册
     */
    fun unregister(observer: Any): Boolean {
        if (bindingsByObserver[observer] == null) {
            return false
        }

        val subscribers = bindingsByObserver.remove(observer)
        subscribers?.let {
            synchronized(observer) {
                it.forEach { subscriber ->
                    unregisterMessages(subscriber)
                }
                it.clear()
            }
        }

        return true
    }

    fun register(observer: Any): Boolean {
            if(bindingsByObserver[observer]!=null) {
                return false
            }

        if (!hasMessageBinding(observer))
            return false

        val bindingMethods = observer.javaClass
            .methods
            .filter { it.getAnnotation(MessageBinding::class.java) != null }

        // One binder per declaring class: for an observer of class A extending B, with annotated
        // methods in both, this loads A$$SlyBinder and B$$SlyBinder.
        bindingMethods
            .map { it.declaringClass.name }
            .toSet()
            .forEach {
                try {
                    val binderClass = Class.forName("${it}\$\$SlyBinder")
                    val binderConstructor =
                        binderClass.getDeclaredConstructor(Class.forName(it), EventBus::class.java).apply {
                            isAccessible = true
                        }

                    val binderObj = binderConstructor.newInstance(observer, this)
                    if (binderObj is Subscriber) {
                        //放入映射表中
                        synchronized(observer) {
                            val subscribers = bindingsByObserver[observer] ?: ArrayList()
                            subscribers.add(binderObj)
                            bindingsByObserver.put(observer, subscribers)
                        }

                        registerMessages(binderObj)
                    } else {
                        // Binders of classes handled earlier are removed before returning.
                        unregister(observer)
                        return false
                    }
                } catch (e: Exception) {
                    Log.e("SlyBridge", "$observer subscribe sly fail, the reason is ${e.message}")
                    // A failed lookup or constructor call removes any binders already added for
                    // this observer and reports false.
                    unregister(observer)
                    return false
                }
            }
        return true
    }

    private fun hasMessageBinding(holder: Any) = holder.javaClass.methods.any {
        it.getAnnotation(MessageBinding::class.java) != null
    }

    /**
     * Only messages without a Runnable reach here; returning true marks them handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        return true;
    }
}
