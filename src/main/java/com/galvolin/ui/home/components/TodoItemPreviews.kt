package com.galvolin.ui.home.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.galvolin.data.Todo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TodoItemPreviews {
    // Sample TodoItem previews for a today, upcoming, future and past date
    internal val todayPreview: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1148534318, false
    ) @Composable {
        // With today's date, dateStatus sees zero days ahead, and the card uses the today colour.
        val today = Date()
        val todayFormatted = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(today)
        
        TodoItem(
            item = Todo(
                title = "Important Meeting Today",
                date = todayFormatted,
                description = "This is a very important meeting that I cannot miss today.",
                id = 1
            ),
            onItemTap = {},
            shareItem = {},
            onDelete = {}
        )
    } as Function2<Composer, Int, Unit>

    /**
     * Five days ahead is past the three-day urgent range, so this card shows the upcoming colour.
     */
    internal val upcomingPreview: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1545146280, false
    ) @Composable {
        // Dates are read from the clock when the preview composes, so the shown date changes from
        // day to day.
        val calendar = Calendar.getInstance()
        // Calendar.add carries over month and year ends, so five days after the last day of a
        // month falls in the next month.
        calendar.add(Calendar.DATE, 5)
        val upcoming = calendar.time
        val upcomingFormatted = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(upcoming)
        
        TodoItem(
            item = Todo(
                title = "Birthday Party",
                date = upcomingFormatted,
                description = "Annual birthday celebration with family and friends.",
                id = 2
            ),
            onItemTap = {},
            shareItem = {},
            onDelete = {}
        )
    } as Function2<Composer, Int, Unit>

    /**
     * Ten days ahead is also UPCOMING, so this card draws the same colour as the five-day sample.
     */
    internal val futurePreview: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1392961235, false
    ) @Composable {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, 10)
        val future = calendar.time
        val futureFormatted = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(future)
        
        TodoItem(
            item = Todo(
                title = "Conference",
                date = futureFormatted,
                description = "Annual tech conference - no rush to prepare yet.",
                id = 3
            ),
            onItemTap = {},
            shareItem = {},
            onDelete = {}
        )
    } as Function2<Composer, Int, Unit>

    /**
     * Two days back gives a count of -2, which dateStatus reports as PAST.
     */
    internal val pastPreview: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1743405559, false
    ) @Composable {
        val calendar = Calendar.getInstance()
        // A negative amount moves the date back, here two days before today.
        calendar.add(Calendar.DATE, -2)
        val past = calendar.time
        val pastFormatted = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(past)
        
        TodoItem(
            item = Todo(
                title = "Doctor Appointment",
                date = pastFormatted,
                description = "Regular check-up appointment that I missed.",
                id = 4
            ),
            onItemTap = {},
            shareItem = {},
            onDelete = {}
        )
    } as Function2<Composer, Int, Unit>
}
