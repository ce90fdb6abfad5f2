/*
 * Drives the detail screen inside the running MainActivity. It adds a date through the picker,
 * edits a stored title, and checks that Cancel keeps a row while Delete Date removes it, always
 * comparing against the database. Each test starts from an empty store. The helpers poll the
 * semantics tree for up to five seconds, because stored changes reach the screens through the
 * database Flow.
 */
package com.galvolin.ui.detail

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.galvolin.MainActivity
import com.galvolin.clearDates
import com.galvolin.data.Todo
import com.galvolin.storeDates
import com.galvolin.storedDates
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class DetailScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val dentist = Todo("Dentist", "01/05/2026", "Checkup")

    @Before
    fun clear() = clearDates()

    /**
     * Returns once at least one node shows the text, and fails after 5000 ms.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(5000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits until no node shows the text, which is how a screen or a card is seen to go away.
     */
    private fun waitForNo(text: String) =
        rule.waitUntil(5000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

    /** Taps the stored date on Home and waits until the detail screen is filled from the database. */
    private fun openStored(title: String) {
        rule.onNodeWithText(title).performClick()
        // A text field holding the title shows that the stored row has been loaded into the detail
        // screen, not merely that Home's card is still visible.
        rule.waitUntil(5000) { rule.onAllNodes(hasSetTextAction() and hasText(title)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun addSavesANewDate() {
        rule.onNodeWithContentDescription("Add new date").performClick()
        rule.onNodeWithText("Enter Title").performTextInput("Party")
        rule.onNodeWithText("Select Date").performClick()
        // Clicks the clickable day whose text contains " 20, ", which is day 20 of the month the
        // picker opens on.
        rule.onNode(hasText(" 20, ", substring = true) and hasClickAction()).performClick()
        // While the dialog is open there are two Confirm nodes, so the dialog's one is chosen by
        // its dialog ancestor.
        rule.onNode(hasText("Confirm") and hasAnyAncestor(isDialog())).performClick()
        // The picker opens on the current month, so the expected text is day 20 of this month in
        // MM/dd/yyyy form.
        val date = LocalDate.now().withDayOfMonth(20).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
        rule.onNodeWithText(date).assertExists()
        rule.onNodeWithText("Enter Description").performTextInput("Gifts")
        // With the dialog gone, only the screen's Confirm remains, so a plain text match is
        // enough.
        rule.onNodeWithText("Confirm").performClick()

        waitFor("Party")
        listOf(date, "Gifts").forEach { rule.onNodeWithText(it).assertExists() }
        // The id is reset to 0 because the database assigns it.
        assertEquals(listOf(Todo("Party", date, "Gifts")), storedDates().map { it.copy(id = 0) })
    }

    @Test
    fun editChangesTheStoredDate() {
        storeDates(dentist)
        waitFor("Dentist")
        // single() also checks that the store holds exactly one row.
        val id = storedDates().single().id
        openStored("Dentist")
        // The title field is found by its editable text rather than by its label.
        rule.onNode(hasSetTextAction() and hasText("Dentist")).performTextReplacement("Doctor")
        rule.onNodeWithText("Confirm").performClick()

        waitFor("Doctor")
        // The same id shows that Confirm updated the row in place instead of inserting a new one.
        assertEquals(listOf(dentist.copy(title = "Doctor", id = id)), storedDates())
    }

    @Test
    fun cancelKeepsAndDeleteRemovesTheStoredDate() {
        storeDates(dentist)
        waitFor("Dentist")
        val stored = storedDates()
        openStored("Dentist")
        rule.onNode(hasSetTextAction() and hasText("Dentist")).performTextReplacement("Doctor")
        rule.onNodeWithText("Cancel").performClick()
        // Enter Title disappearing means the detail screen has been left.
        waitForNo("Enter Title")
        // The typed title was never saved.
        assertEquals(stored, storedDates())

        openStored("Dentist")
        rule.onNodeWithText("Delete Date").performClick()
        // The card disappears from Home once the row is gone from the list.
        waitForNo("Dentist")
        assertEquals(emptyList<Todo>(), storedDates())
    }
}
