/*
 * Robolectric tests of the trading guides for a user with Pro Max. A temporary folder stands for
 * the document store, named through the firestore.dir system property, and a test writes
 * guides.json and an image into it. The list shows each guide's title and raw content, and the
 * detail screen shows the text with line breaks and the image.
 */
package com.evvavan.futtaxcalculator

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evvavan.futtaxcalculator.data.db.models.ProMaxStatus
import com.evvavan.futtaxcalculator.ui.MainActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The trading guides, open to Pro Max, read from the document store. */
@RunWith(RobolectricTestRunner::class)
class GuidesTest {
    @get:Rule
    val store = TemporaryFolder()

    @After
    fun forgetStore() {
        // Cleared after each test so that no later test reads a deleted folder.
        System.clearProperty("firestore.dir")
    }

    private fun openGuides(): MainActivity = launchApp(ProMaxStatus(true)).apply {
        // Set before the guides screen opens, which is when the collection is read.
        System.setProperty("firestore.dir", store.root.path)
        // Both statuses are read at start, in either order.
        idleUntil { billingViewModel.userPurchasedProMaxLiveData.emitted() && billingViewModel.userPurchasedProSupporterStatus.emitted() }
        click(R.id.tradingGuidesCardView)
    }

    @Test
    fun guidesAreListedAndOpenWithTheirTextAndImage() {
        val image = store.newFile("chart.png")
        // A 4×4 PNG is enough for the detail screen's image to load.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, image.outputStream())
        store.newFile("guides.json").writeText(JSONObject(mapOf(
            "a" to mapOf("title" to "Mass bidding", "content" to "Bid low.newlinebreakSell high.", "image" to image.path),
            "b" to mapOf("title" to "Sniping", "content" to "Refresh often.", "image" to image.path)
        )).toString())

        with(openGuides()) {
            assertEquals(R.id.tradingGuidesFragment, destination())
            val list = findViewById<RecyclerView>(R.id.guidesRecyclerView)
            // In the list the content is shown raw; the detail screen turns each "newlinebreak"
            // into a blank line.
            assertEquals(listOf("Mass bidding", "Bid low.newlinebreakSell high."), list.rows(2)[0])

            list.tap(0)
            assertEquals(R.id.tradingGuidesDetailFragment, destination())
            assertEquals("Mass bidding", shown(R.id.tvTitle))
            assertEquals("Bid low.\n\nSell high.", shown(R.id.tvGuideText))
            // The image loads in the background, so the test waits for the drawable.
            idleUntil { findViewById<ImageView>(R.id.ivGuideImage).drawable != null }
        }
    }

    @Test
    fun anUnreadableCollectionLeavesTheListEmpty() = with(openGuides()) {
        val list = findViewById<RecyclerView>(R.id.guidesRecyclerView)
        idle()
        assertEquals(0, list.adapter!!.itemCount)
        assertTrue(ShadowLog.getLogsForTag("Guides").any { it.msg == "Error getting documents." })
    }
}
