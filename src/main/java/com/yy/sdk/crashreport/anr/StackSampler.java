/*
 * Keeps a bounded queue of timestamped stack samples of one thread and formats those in a time
 * window as text. Each doSample call evicts and recycles the oldest node into the StackNode pool
 * once the queue holds mMaxEntryCount, then appends a fresh capture. The queue is static, so every
 * sampler instance shares it. Both query methods walk the concurrent queue without locking while
 * sampling continues, and keep only samples whose time lies strictly between the bounds.
 */
package com.yy.sdk.crashreport.anr;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 周期性获取堆栈，保存在队列中
 */
public class StackSampler extends AbstractSampler {
    public static final String TAG = "StackSampler";
    public static final int DEFAULT_MAX_ENTRY_COUNT = 200;
    public static final String SEPARATOR = "\n";//添加换行符
    public static final SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    public static final ConcurrentLinkedQueue<StackNode> mStackQueue = new ConcurrentLinkedQueue<>();
    public int mMaxEntryCount = DEFAULT_MAX_ENTRY_COUNT;
    public Thread mCurrentThread;


    public StackSampler(Thread thread, long sampleInterval) {
        super(sampleInterval);
        mCurrentThread = thread;
    }


    @Override
    public void doSample() {
        try {
            if (mStackQueue.size() >= mMaxEntryCount) {
                // Removes one node per sample, so with samples arriving one at a time the queue
                // stays at the limit: at 200 entries, the oldest goes before the next is added.
                mStackQueue.remove().recycleUnchecked();
            }
            StackNode node = StackNode.obtain();
            // Wall-clock millis, so query bounds must use this clock too, not uptime.
            node.time = System.currentTimeMillis();
            node.stackTraceElements =  mCurrentThread.getStackTrace();
            mStackQueue.add(node);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns the stacks sampled between startTime and endTime, each converted to a string.
     *
     * @param startTime
     * @param endTime
     */
    public ArrayList<String> getOriStackEntries(long startTime, long endTime) {
        ArrayList<String> entries = new ArrayList<>();

        try {
            StringBuilder stringBuilder = new StringBuilder();
            for (StackNode n : mStackQueue) {
                // Strict bounds: for a window of 1000 to 2000, samples at 1000 and 2000 are
                // skipped and one at 1500 is kept.
                if (startTime < n.time && n.time < endTime) {
                    StackTraceElement[] stackTraceElements = n.stackTraceElements;
                    // The builder is reused and cleared for each sample; a null stack adds no
                    // entry.
                    stringBuilder.delete(0, stringBuilder.length());
                    if (null == stackTraceElements) {
                        continue;
                    }
                    for (StackTraceElement traceElement : stackTraceElements) {
                        stringBuilder.append("at ");
                        stringBuilder.append(traceElement.toString());
                        stringBuilder.append(SEPARATOR);
                    }
                    // One string per sample, with each frame on its own line prefixed by "at ".
                    entries.add(stringBuilder.toString());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return entries;
    }

    /**
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public ArrayList<String> getThreadStackEntries(long startTime, long endTime) {
        ArrayList<String> entries = new ArrayList<>();
        try {
            final StringBuilder stringBuilder = new StringBuilder();
            final StringBuilder stackBuilder = new StringBuilder();
            final int pid = android.os.Process.myPid();
            Iterator<StackNode> iterator = mStackQueue.iterator();
            // Null unless AnrTracesInfo.init ran, in which case the header reads "Cmd line: null".
            final String cmdLine = AnrTracesInfo.getAppName();
            while (iterator.hasNext()) {
                StackNode n = iterator.next();
                if (startTime < n.time && n.time < endTime) {
                    StackTraceElement[] stackTraceElements = n.stackTraceElements;
                    if (null == stackTraceElements) {
                        continue;
                    }
                    stringBuilder.delete(0, stringBuilder.length());
                    stackBuilder.delete(0, stackBuilder.length());
                    for (StackTraceElement traceElement : stackTraceElements) {
                        stackBuilder.append("at ");
                        stackBuilder.append(traceElement.toString());
                        stackBuilder.append(SEPARATOR);
                    }
                    // Wraps the frames in a header and footer shaped like an Android traces file:
                    // pid, sample time as MM-dd HH:mm:ss.SSS, process name, the frames, then an
                    // end marker.
                    stringBuilder.append("----- pid " + pid + " " + TIME_FORMATTER.format(n.time));
                    stringBuilder.append(SEPARATOR);
                    stringBuilder.append("Cmd line: " + cmdLine);
                    stringBuilder.append(SEPARATOR);
                    // The main thread gets tid 1, and its system tid is written as the pid because
                    // the main thread's Linux thread id equals the process id.
                    stringBuilder.append(" tid=1 "); // 1: mainTid
                    stringBuilder.append(SEPARATOR);
                    stringBuilder.append(" sysTid=" + pid + " ");
                    stringBuilder.append(SEPARATOR);
                    stringBuilder.append(stackBuilder.toString());
                    stringBuilder.append(SEPARATOR);
                    stringBuilder.append("----- end " + pid);
                    stringBuilder.append(SEPARATOR);
                    //数据添加到list中
                    entries.add(stringBuilder.toString());
                }
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return entries;
    }
}
