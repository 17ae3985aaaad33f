/*
 * Stand-in for the QR-scanning library com.king.zxing 1.x (not served by Maven Central; its 2.x and
 * 3.x under com.github.jenly1314:zxing-lite have another API): the capture callback, under the
 * obfuscated name b.k.a.s that the code calls. It gets the decoded text, or null when decoding
 * failed; true means the result was taken care of.
 */
package b.k.a;

public interface s {
    boolean a(String result);
}
