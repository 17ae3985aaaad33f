/*
 * Stand-in for the QR-scanning library com.king.zxing 1.x (not served by Maven Central; its 2.x and
 * 3.x under com.github.jenly1314:zxing-lite have another API): the capture helper, under the
 * obfuscated name b.k.a.j_2 that the code calls. The camera is a device and is not rebuilt here:
 * the helper keeps the page's callback and options, follows the page's lifecycle and lets the torch
 * view switch the front light; no camera frames reach it, so it reports no result by itself.
 */
package b.k.a;

import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.king.zxing.ViewfinderView;
import com.king.zxing.camera.FrontLightMode;

import java.util.Collection;

public class j_2 {
    private final View torchView;
    private s callback;
    private Collection<BarcodeFormat> decodeFormats = n.d;
    private boolean resumed;

    public j_2(Fragment fragment, SurfaceView surfaceView, ViewfinderView viewfinderView, View torchView) {
        this.torchView = torchView;
    }

    /** The callback that gets each decoded text. */
    public j_2 a(s callback) {
        this.callback = callback;
        return this;
    }

    /** Page created: the torch view switches the front light on and off. */
    public void b() {
        torchView.setOnClickListener(v -> a(v.isSelected() ? FrontLightMode.OFF : FrontLightMode.ON));
    }

    /** Page resumed. */
    public void e() {
        resumed = true;
    }

    /** Page paused. */
    public void d() {
        resumed = false;
    }

    /** Page destroyed: no result goes out any more. */
    public void c() {
        resumed = false;
        callback = null;
    }

    /** A touch on the page (a camera's focus and zoom gestures): taken while the page is resumed. */
    public boolean b(MotionEvent event) {
        return resumed;
    }

    /** The formats decoded. */
    public j_2 a(Collection<BarcodeFormat> formats) {
        this.decodeFormats = formats;
        return this;
    }

    /** The front light: the torch view shows it as selected when on. */
    public j_2 a(FrontLightMode mode) {
        torchView.setSelected(mode == FrontLightMode.ON);
        return this;
    }

    // Light levels (lux) for the AUTO front light and a camera's capture options (vibrate, beep,
    // continuous, full-screen and vertical scan, inverted codes): taken as given.
    public j_2 a(float lux) {
        return this;
    }

    public j_2 b(float lux) {
        return this;
    }

    public j_2 a(boolean value) {
        return this;
    }

    public j_2 b(boolean value) {
        return this;
    }

    public j_2 d(boolean value) {
        return this;
    }

    public j_2 e(boolean value) {
        return this;
    }

    public j_2 f(boolean value) {
        return this;
    }

    public j_2 g(boolean value) {
        return this;
    }

    public j_2 h(boolean value) {
        return this;
    }
}
