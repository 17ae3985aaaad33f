package bubble.popup

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BubblePopup2Test {

    /** A tap on the popup's own bubble runs the arrow click listener once one is set. */
    @Test
    fun aTapOnTheBubbleRunsTheArrowClickListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var clicks = 0
        val popup = BubblePopup2(activity).apply { arrowClickListener = { clicks++ } }

        popup.getArrowView()!!.performClick()

        assertEquals(1, clicks)
    }
}
