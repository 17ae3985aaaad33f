package com.cydaria;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Wraps a HandlerThread with a status of Ready, Running, Paused or Stopped. Lifecycle requests are
 * queued as messages, so every Callback method runs on the looper thread in queue order. Public
 * methods change the status under the instance lock before the matching event is handled.
 */
public final class OFPHandlerThread {
    public final String TAG = OFPHandlerThread.class.getSimpleName();

    /**
     * Status values double as indexes into OFP_THREAD_STATUS_TXT, so they must stay within 0..4.
     * Index 0 ("None") is never assigned here.
     */
    public static final int OFP_THREAD_PAUSED         = 3;   /* 线程已经暂停 */
    public static final int OFP_THREAD_READY          = 1;   /* 线程已经准备好 */
    public static final int OFP_THREAD_RUNNING        = 2;   /* 线程已经运行中*/
    public static final int OFP_THREAD_STOPPED        = 4;   /* 线程已经停止 */

    /**
     * Lifecycle ids are negative and are told apart from user messages only by value. A user
     * message sent with one of these ids is handled as the lifecycle event.
     */
    public static final int OFP_THREAD_ON_START       = -10001;
    public static final int OFP_THREAD_ON_STOP        = -10002;
    public static final int OFP_THREAD_ON_PAUSE       = -10003;
    public static final int OFP_THREAD_ON_RESUME      = -10004;
    public static final int OFP_NATIVE_MSG            = -10005;

    /**
     * Indexed by status in the warning and error logs. A status outside 0..4, for example one set
     * through setStatus, makes those log calls throw ArrayIndexOutOfBoundsException.
     */
    public static final String[] OFP_THREAD_STATUS_TXT = new String[] {
            "None",
            "Ready",
            "Running",
            "Paused",
            "Stopped"};


    public static class OFPNativeMessage {
        public int mNativeSubMsgType = OFPHandlerThread.OFP_NATIVE_MSG;
        public long mNativeFunctionPtr = 0;
    }

    public Handler mHandler = null;
    public HandlerThread mThread = null;

    public String mThreadName = "OFPHandlerThread";
    public int   mThreadPriority = Process.THREAD_PRIORITY_FOREGROUND;

    // used by native
    public long mNativePtr        = 0;

    public Callback mCallback = null;

    /**
     * Runs on the looper thread and requires mCallback to be non-null, which start() enforces.
     * Messages carrying a Runnable never reach this switch, because Handler runs the Runnable
     * directly. Returning false also lets Handler.handleMessage run, which does nothing for a
     * plain Handler.
     */
    public final Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case OFP_THREAD_ON_PAUSE:
                    mCallback.onPause();
                    break;
                case OFP_THREAD_ON_START:
                    internalStart();
                    break;
                case OFP_THREAD_ON_RESUME:
                    mCallback.onResume();
                    break;
                case OFP_THREAD_ON_STOP:
                    internalStop();
                    break;
                default:
                    mCallback.handleMessage(msg);
                    break;
            }

            return false;
        }
    };

    /**
     * The status reflects the last request, not the last handled event. After pause() it already
     * reads Paused even if onPause has not run yet.
     */
    public AtomicInteger mThreadStatus = new AtomicInteger(OFP_THREAD_READY);

    /**
     * Handles the first message queued by start(). It logs the looper thread's ids and priorities,
     * then calls onStart.
     */
    private void internalStart() {
        final int threadTid = Process.myTid();
        Thread thread = Thread.currentThread();
        String threadName = thread.getName();

        final int sdkVer = Build.VERSION.SDK_INT;
        int processPriority1 = Process.getThreadPriority(Process.myTid());
        long currentThreadId = thread.getId();
        int threadPriority = thread.getPriority();

        Log.i(TAG, "[" + threadName + "] sdk_ver:" + sdkVer + " tid:" + threadTid + " " + currentThreadId + " priority" + processPriority1 + " " + threadPriority);
        mCallback.onStart();
    }

    private void internalStop() {
        Log.i(TAG, "internal Stop begin");
        mCallback.onStop();
        // quitSafely does not exist before API 18, so the looper quits itself here after onStop.
        // quit() also discards anything still queued. From API 18 on, stopAndrelease calls
        // quitSafely from the calling thread instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mThread.quit();
        }

        final int threadTid = Process.myTid();
        Thread thread = Thread.currentThread();
        String threadName = thread.getName();
        Log.i(TAG, String.format("[%s] thread internalStop end", threadName));
    }


    /**
     * Clamps a nice value to [-8, 19] and maps it to 0..9 with truncating integer division, then
     * raises the result to at least Thread.MIN_PRIORITY. For example, 19 gives 1, -8 gives 9,
     * THREAD_PRIORITY_FOREGROUND (-2) gives 7, and 0 gives 171/27 = 6.
     */
    public static int matchPriority(int priority) {
        if (priority > 19)
            priority = 19;
        else if (priority < -8)
            priority = -8;

        /* maps the nice value range [19, -8] linearly onto [0, 9] */

        return Math.max(Thread.MIN_PRIORITY, (priority - 19) * 9 / (-27));
    }

    /**
     * Construct a HandlerThread that handles all Runnables and
     * messages inside of a logical thread.  The name of the handler
     * thread is set to the parameter passed in.
     *
     * @param name The name of the Looper thread.
     */
    public OFPHandlerThread(String name) {
        this(name, Process.THREAD_PRIORITY_FOREGROUND);
    }

    /**
     * Constructs a HandlerThread that handles all Runnables and
     * messages inside of a logical thread. The name and priority of
     * the handler thread are set according to the parameters passed
     * in.
     *
     * For priority parameter, please check {@link Process}, such as :
     * {@link Process#THREAD_PRIORITY_URGENT_DISPLAY}
     * {@link Process#THREAD_PRIORITY_MORE_FAVORABLE}
     * ...
     *
     * @param name The name of the handler thread.
     * @param priority The priority of the handler thread.
     * {@link Process#setThreadPriority(int, int) Process.setThreadPriority(int, int)}.
     */
    public OFPHandlerThread(String name, int priority) {
        // A null name keeps the default "OFPHandlerThread".
        if (name != null) {
            mThreadName = name;
        }
        mThreadPriority = priority;
    }


    /**
     * You can clear all pending messages in the underlying handler thread.
     * Nothing happens when the thread is stopped.
     */
    public void clearMessageQueue() {
        // The lock keeps stopAndrelease from nulling mHandler between the check and the call.
        // mHandler is set only by start(), so this must follow start().
        synchronized (this) {
            if (mThreadStatus.get() != OFP_THREAD_STOPPED) {
                /* All of the OFP_THREAD_* will be removed from the handler thread also. */
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    }



    /**
     * This method returns the Handler associated with this thread.
     *
     */
    public Handler getHandler() {
        return mHandler;
    }


    /**
     * Get the thread status.
     * @return Thread status.
     */
    public int getStatus() {
        return mThreadStatus.get();
    }


    /**
     * Returns the live counter. Writes through it bypass the instance lock and any state check.
     */
    public AtomicInteger getThreadStatus() {
        return mThreadStatus;
    }


    /**
     * This method marks the underlying HandlerThread as paused and lets the
     * callback's onPause() run on it.  Be sure to call
     * {@link OFPHandlerThread#resume()} in a timely fashion, for
     * the sake of avoiding resource leak.
     */
    public void pause() {
        // Pausing only notifies the callback; the looper keeps handling messages, and sends are
        // still accepted. Removing before sending keeps at most one ON_PAUSE queued. After a fast
        // pause/resume/pause, the queue holds ON_RESUME then ON_PAUSE.
        synchronized (this) {
            int threadStatus = mThreadStatus.get();

            if (threadStatus == OFP_THREAD_RUNNING) {
                mThreadStatus.set(OFP_THREAD_PAUSED);

                mHandler.removeMessages(OFP_THREAD_ON_PAUSE);
                mHandler.sendEmptyMessage(OFP_THREAD_ON_PAUSE);

            } else {
                // Also reached from Ready and Stopped, not only when already paused.
                Log.w(TAG, String.format("[%s] already paused? mThreadStatus = %s",
                        mThread != null ? mThread.getName() : mThreadName,
                        OFP_THREAD_STATUS_TXT[threadStatus]));
            }
        }
    }

    public void printStackTrace() {
        Log.i(TAG, "printStackTrace: ");
        // Read into a local so a concurrent stopAndrelease nulling mThread cannot cause a
        // NullPointerException mid-loop.
        HandlerThread thread = mThread;
        if (thread != null) {
            for (StackTraceElement stackTraceElement : thread.getStackTrace()) {
                Log.i(TAG, "StackTrace: " + stackTraceElement.toString());
            }
        }
    }

    /**
     * You can remove all pending messages with the specified messageID
     * in the underlying HandlerThread. Nothing happens when the thread
     * is stopped.
     *
     *
     * @param messageID The messageID to be removed.
     */
    public void removeMessages(int messageID) {
        synchronized (this) {
            if (mThreadStatus.get() != OFP_THREAD_STOPPED) {
                mHandler.removeMessages(messageID);
            }
        }
    }

    /**
     * This method will resume the underlying HandlerThread.  Be sure to call
     * resume() method to resume this thread, for the sake of avoiding resource leak.
     */
    public void resume() {
        synchronized (this) {
            int threadStatus = mThreadStatus.get();
            // Only Paused moves to Running. The earlier ON_RESUME is dropped, as in pause().
            if (threadStatus == OFP_THREAD_PAUSED) {
                mThreadStatus.set(OFP_THREAD_RUNNING);

                mHandler.removeMessages(OFP_THREAD_ON_RESUME);
                mHandler.sendEmptyMessage(OFP_THREAD_ON_RESUME);

            } else {
                Log.w(TAG, "[" + (mThread != null ? mThread.getName() : mThreadName) + " ] "
                                + "already resumed? mThreadStatus = " + OFP_THREAD_STATUS_TXT[threadStatus]);
            }
        }
    }

    /**
     * Causes the native message to be added to the underlying HandlerThread queue
     * after the specified amount of time elapses.
     *
     * @param msg The native message to be enqueued.
     * @param delayMillis the time in milliseconds to be delayed.
     * @return true if the message was successfully placed in to the message queue.
     */
    public boolean sendMessageDelayFromNative(final OFPNativeMessage msg, long delayMillis) {
        // Tagged OFP_NATIVE_MSG so NativeCallback forwards the payload to nativeHandleMessage.
        Message delayMsg = new Message();
        delayMsg.what = OFP_NATIVE_MSG;
        delayMsg.obj = msg;

        return sendMessageDelayed(delayMsg, delayMillis);
    }


    /**
     * Sends an empty message with the given messageID to the underlying HandlerThread.
     *
     * @param messageID the messageID
     * @return true if the message was successfully placed in to the message queue.
     */
    public boolean sendEmptyMessage(int messageID) {
        return sendEmptyMessageDelayed(messageID, 0L);
    }


    /**
     * Causes the Runnable or Message r to be added to the message queue of
     * the underlying native HandlerThread, after the specified amount of
     * time elapses. The runnable will be run on the thread to which this
     * handler is attached. If the time elapses in the past, it will be run
     * at the front of the message queue.
     *
     * @param messageID the messageID
     * @param delayMillis the time in milliseconds to be delayed.
     * @return true if the message was successfully placed in to the message
     *         queue; otherwise returns false, which happens when the
     *         underlying thread is neither running nor paused.
     * @see android.os.Message
     */
    public boolean sendEmptyMessageDelayed(int messageID, long delayMillis) {
        synchronized (this) {
            int threadStatus = mThreadStatus.get();
            // Accepted only while Paused or Running. It returns false before start() and after
            // stopAndrelease. Holding the lock keeps mHandler non-null for the call.
            if (threadStatus == OFP_THREAD_PAUSED
                    || threadStatus == OFP_THREAD_RUNNING) {
                return mHandler.sendEmptyMessageDelayed(messageID, delayMillis);

            } else {
                Log.e(TAG, String.format("[%s] sendEmptyMessageDelayed(%d) failed. mThreadStatus = %s",
                        mThread != null ? mThread.getName() : mThreadName,
                        messageID, OFP_THREAD_STATUS_TXT[threadStatus]));

                return false;
            }
        }
    }


    /**
     * Causes the Runnable or Message r to be added to the message
     * queue of the underlying native HandlerThread. The runnable will
     * be run on the thread to which this handler is attached.
     *
     * @param msg An obj-initialized message to be enqueued.
     * @return true if the message was successfully placed in to the
     *         message queue; otherwise returns false.
     * @see android.os.Message
     */
    public boolean sendMessage(Message msg) {
        return sendMessageDelayed(msg, 0L);
    }


    /**
     * Enqueue a runnable that runs on the underlying native HandlerThread queue.
     * Calling this method is equivalent to
     * {@link OFPHandlerThread#sendMessage(Message msg)}. Note that: The runnable
     * OBJECT will be recycled automatically.
     *
     * @param r The Runnable that will be executed. The runnable object will be recycled automatically.
     */
    public boolean sendMessage(final Runnable r) {
        // The Runnable runs directly on the looper thread and bypasses mHandlerCallback and the
        // Callback.
        return sendMessage(Message.obtain(null, r));
    }

    /**
     * Update the thread name.
     * @param name the new thread name, ignored when null
     */
    public void setName(String name) {
        // The name field is written outside the lock. Only the live thread rename is guarded.
        if (name != null) {
            mThreadName = name;
        }

        synchronized (this) {
            if (mThread != null) {
                mThread.setName(mThreadName);
            }
        }
    }

    /**
     * Update the thread priority.
     * @param priority the new thread priority
     */
    public void setPriority(int priority) {
        mThreadPriority = priority;

        synchronized (this) {
            if (mThread != null) {
                mThread.setPriority(matchPriority(mThreadPriority));
            }
        }
    }

    /**
     * Update the thread status.
     * @param status the new thread status
     */
    public void setStatus(int status) {
        // No transition is checked. Any int is stored, and getStatus and the log lines rely on it
        // being 0..4.
        synchronized (this) {
            mThreadStatus.set(status);
        }
    }


    public void setCallback(Callback callback) {
        // The field is assigned before the null check, so passing null clears an existing callback
        // and then throws.
        mCallback = callback;

        if (mCallback == null) {
            throw new RuntimeException("mCallback is not set!");
        }
    }

    /**
     * This method starts the thread and create the message queue, also creates
     * the event looper. Be sure to call this method for a new thread.
     */
    public void start() {
        // The callback is needed at once, because the first queued message calls onStart.
        if (mCallback == null) {
            throw new RuntimeException("mCallback is null");
        }

        long st = System.currentTimeMillis();
        synchronized (this) {
            // Set to Running before the thread exists. Sends from other threads wait on the lock
            // until mHandler is ready.
            mThreadStatus.set(OFP_THREAD_RUNNING);

            // The constructor takes a Process nice value, applied inside the new thread. The Java
            // priority is set separately from the same value through matchPriority.
            mThread = new HandlerThread(mThreadName, mThreadPriority);
            mThread.setPriority(matchPriority(mThreadPriority));
            mThread.start();
            // getLooper() blocks until the new thread has prepared its looper.
            mHandler = new Handler(mThread.getLooper(), mHandlerCallback);

            Log.i(TAG, "[" + mThreadName + "] tid " + (mThread != null ? mThread.getThreadId() : 0) + mHandler.toString());

            // Queued while the lock is held, so ON_START is ahead of any message sent through this
            // class afterwards.
            mHandler.sendEmptyMessage(OFP_THREAD_ON_START);
        }

        Log.w(TAG, mThreadName + " OFPHandlerThread start cost :" + (System.currentTimeMillis() - st));
    }

    /**
     * This method will stop (quit) the underlying HandlerThread.
     */
    public void stopAndrelease() {
        // Only valid after start(), since mHandler is used. A second call logs and returns.
        Log.i(TAG, "stopAndrelease begin");

        int threadStatus = 0;
        synchronized (this) {
            threadStatus = mThreadStatus.get();
            if (threadStatus != OFP_THREAD_STOPPED) {
                // Stopped is set first so later sends fail. ON_STOP goes behind whatever is
                // already queued.
                mThreadStatus.set(OFP_THREAD_STOPPED);

                mHandler.removeMessages(OFP_THREAD_ON_STOP);
                mHandler.sendEmptyMessage(OFP_THREAD_ON_STOP);

            } else {
                Log.w(TAG, String.format("[%s] already stopped? mThreadStatus = %s",
                        mThread != null ? mThread.getName() : mThreadName,
                        OFP_THREAD_STATUS_TXT[threadStatus]));
            }
        }

        if (threadStatus != OFP_THREAD_STOPPED) {
            try {
                // 获取线程id
                int threadId = mThread != null ? mThread.getThreadId() : 0;
                // quitSafely still delivers messages already due, including ON_STOP, and drops
                // those delayed into the future.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    Log.i(TAG, "quitSafely begin");
                    mThread.quitSafely();
                    Log.i(TAG, "quitSafely end");
                }
                int taskId = mThread.getThreadId();
                Log.i(TAG, String.format("[%s] tid %d, join HandlerThread(%d) begin.", mThread.getName(), threadId, taskId));

                // Joined outside the lock, so callbacks running on the looper can still call
                // synchronized methods here without deadlock.
                mThread.join();

                Log.i(TAG, String.format("[%s] tid %d, stop HandlerThread(%d).", mThread.getName(), threadId, taskId));

            } catch (InterruptedException e) {
                e.printStackTrace();
                // References are kept when join was interrupted, since the thread may still be
                // running.
                Thread.currentThread().interrupt();
                return;
            }

            synchronized (this) {
                mThread = null;
                mHandler = null;
            }
        }

        Log.i(TAG, "stopAndrelease end");
    }



    /**
     * Causes the Runnable or Message r to be added to the message queue of
     * the underlying native HandlerThread, after the specified amount of
     * time elapses. The runnable will be run on the thread to which this
     * handler is attached. If the time elapses in the past, it will be run
     * at the front of the message queue.
     *
     * @param msg An obj-initialized message to be enqueued.
     * @param delayMillis the time in milliseconds to be delayed.
     * @return true if the message was successfully placed in to the message
     *         queue; otherwise returns false, which happens when the
     *         underlying thread is neither running nor paused.
     * @see android.os.Message
     */
    public boolean sendMessageDelayed(Message msg, long delayMillis) {
        synchronized (this) {
            int threadStatus = mThreadStatus.get();
            if (threadStatus == OFP_THREAD_PAUSED
                    || threadStatus == OFP_THREAD_RUNNING) {

                return mHandler.sendMessageDelayed(msg, delayMillis);

            } else {
                Log.e(TAG, String.format("[%s] sendMessageDelayed() failed. mThreadStatus = %s",
                        mThread != null ? mThread.getName() : mThreadName,
                        OFP_THREAD_STATUS_TXT[threadStatus]));

                return false;
            }
        }
    }


    /**
     * Causes the Runnable or Message r to be added to the message queue of
     * the underlying native HandlerThread. The runnable will be run on the
     * thread to which this handler is attached.
     *
     * @param msg An obj-initialized message to be enqueued.
     * @return true if the message was successfully placed in to the
     *         message queue; otherwise returns false.
     * @see android.os.Message
     */
    public boolean sendMessageFromNative(final OFPNativeMessage msg) {
        // A null native message is replaced by a log-only Runnable, so nothing reaches
        // nativeHandleMessage with a null payload.
        if (msg == null) {
            return sendMessage(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "sendMessageFromNative native Msg is null");
                }
            });
        }


        Message delayMsg = new Message();
        delayMsg.what = OFP_NATIVE_MSG;
        delayMsg.obj = msg;

        return sendMessage(delayMsg);
    }

    public void sendMessageFromNativeXXX() {
        sendMessage(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "sendMessageFromNativeXXX native Msg is null");
            }
        });
    }

    /**
     * Forwards events to native code only while mOwner.mNativePtr is non-zero, and only
     * OFP_NATIVE_MSG messages. Everything else is ignored.
     */
    public static class NativeCallback implements Callback {
        public OFPHandlerThread mOwner = null;

        public NativeCallback(OFPHandlerThread thread) {
            mOwner = thread;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mOwner.mNativePtr != 0) {
                switch (msg.what) {
                    case OFP_NATIVE_MSG:
                        mOwner.nativeHandleMessage(mOwner.mNativePtr, msg.obj);
                        break;
                }
            }
        }

        @Override
        public void onPause() {
            if (mOwner.mNativePtr != 0) {
                mOwner.nativeOnPause(mOwner.mNativePtr);
            }
        }

        @Override
        public void onResume() {
            if (mOwner.mNativePtr != 0) {
                mOwner.nativeOnResume(mOwner.mNativePtr);
            }
        }

        @Override
        public void onStart() {
            if (mOwner.mNativePtr != 0) {
                mOwner.nativeOnStart(mOwner.mNativePtr);
            }
        }

        @Override
        public void onStop() {
            if (mOwner.mNativePtr != 0) {
                mOwner.nativeOnStop(mOwner.mNativePtr);
            }
        }
    }

    /**
     * Every method is called on the looper thread.
     */
    public interface Callback {
        void handleMessage(Message msg);
        void onStart();
        void onStop();
        void onPause();
        void onResume();
    }

        // native
    private native void nativeHandleMessage(long ptr, Object obj);
    private native void nativeOnStart(long ptr);
    private native void nativeOnStop(long ptr);
    private native void nativeOnPause(long ptr);
    private native void nativeOnResume(long ptr);

}
