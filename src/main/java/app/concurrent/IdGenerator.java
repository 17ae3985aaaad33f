/*
 * Hands out increasing decimal-string ids; the first call returns "2".
 */
package app.concurrent;

public class IdGenerator {
    public static long counter = 1;

    public synchronized static String nextId(){
        counter++;
        return String.valueOf(counter);
    }
}
