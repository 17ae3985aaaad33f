/*
 * Stand-in for the QR-scanning library com.king.zxing 1.x (not served): the decode-format manager,
 * under the obfuscated name b.k.a.n that the code calls. d is the set of formats the capture decodes
 * (QR codes).
 */
package b.k.a;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

public final class n {
    public static final Collection<BarcodeFormat> d =
            Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.QR_CODE));

    private n() {
    }
}
