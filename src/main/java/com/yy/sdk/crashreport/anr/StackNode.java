/*
 * Pooled, linkable holder for one stack sample and its wall-clock time, reused through a static
 * singly linked free list guarded by the class lock.
 */
package com.yy.sdk.crashreport.anr;

public class StackNode {
    public Long time = 0L;
    public StackTraceElement[] stackTraceElements = null;
    public StackNode next = null;

    public static StackNode sStack = null;
    public static int sPoolSize = 0;
    /**
     * 200 + 1, one more than StackSampler's default queue bound of 200.
     */
    public static final int MAX_POOL_SIZE = 200 + 1;

    public static StackNode obtain() {
        synchronized (StackNode.class) {
            if (null != sStack) {
                StackNode n = sStack;
                sStack = n.next;
                n.next = null;
                sPoolSize--;
                return n;
            }
        }
        // An empty pool allocates a fresh node outside the lock; callers cannot tell pooled nodes
        // from new ones.
        return new StackNode();
    }
    /**
     * Clears this node and returns it to the pool unless the pool is full.
     */
    public void recycleUnchecked() {
        time = 0L;
        stackTraceElements = null;
        synchronized (StackNode.class) {
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sStack;
                sStack = this;
                sPoolSize++;
            }
        }
    }

}
