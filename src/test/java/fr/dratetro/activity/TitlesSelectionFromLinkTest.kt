package fr.dratetro.activity

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import co.belrovel.android.features.authentication.LauncherFlow
import co.belrovel.android.features.onboarding.titles.TitlesViewModel
import co.belrovel.android.networking.waitForValue
import com.google.gson.JsonParser
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Titles from the app's home-publications link (the launcher hands it to the tabs, which open the titles screen): a
 * reader who follows no title yet picks one; it is saved among the server's favorites, and is picked when the screen
 * opens again. A feed that fails shows the error message.
 */
@RunWith(RobolectricTestRunner::class)
class TitlesSelectionFromLinkTest {
    private val flow = LauncherFlow()
    private val app get() = flow.app

    @Before
    fun setUp() = flow.start()

    @After
    fun tearDown() = flow.stop()

    private fun picked(screen: TitlesSelectionActivity) =
        ViewModelProvider(screen)[TitlesViewModel::class.java].uiState.value.selectedTitles.map { it.publicationId }.toSet()

    @Test
    fun pickedTitleIsSavedAndPickedAgain() {
        flow.signIn("demo@example.com", "demo1234")
        flow.openLink("belrovel://home/publications", RootActivity::class.java)
        val titles = flow.follow(TitlesSelectionActivity::class.java).get()
        flow.waitForText("Le Quotidien Exemple n°1003")
        flow.clickLabelled("Le Quotidien Exemple n°1003")
        flow.click(app.getString(R.string.next_button_description))
        assertTrue(waitForValue { titles.isFinishing.takeIf { it } } == true)
        val favorites = JsonParser.parseString(flow.get("me/favorites/publications")).asJsonArray
        assertEquals(setOf(101), favorites.map { it.asJsonObject["id"].asInt }.toSet())

        val again = flow.open(TitlesSelectionActivity::class.java, Intent(app, TitlesSelectionActivity::class.java)).get()
        // The screen's content asks Hilt for its view model (with the screen's context): once it shows, it holds it.
        flow.waitForText("Le Quotidien Exemple n°1003")
        assertEquals(setOf(101), waitForValue { picked(again).takeIf { it.isNotEmpty() } })
    }

    @Test
    fun failedTitlesFeedShowsTheErrorMessage() {
        flow.signIn("demo@example.com", "demo1234")
        flow.openLink("belrovel://home/publications", RootActivity::class.java)
        flow.follow(TitlesSelectionActivity::class.java)
        flow.waitForText("Le Quotidien Exemple n°1003")
        // The server gone, the News tab's feed fails: the screen says so instead of loading on.
        flow.server.stop()
        flow.click("News")
        flow.waitForText(app.getString(R.string.onboarding_tittles_search_no_results))
    }
}
