package com.galvolin.ui.home.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galvolin.data.Todo
import com.galvolin.ui.theme.datePast
import com.galvolin.ui.theme.dateToday
import com.galvolin.ui.theme.dateUpcoming
import com.galvolin.ui.theme.dateUrgent
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit

/**
 * Where a date stored as MM/dd/yyyy lies from today; null for a date that does not read.
 */
fun dateStatus(date: String, today: LocalDate = LocalDate.now()): DateStatus? {
    // Text in any other layout throws DateTimeParseException, and the function returns null
    // instead of a status.
    val day = try {
        LocalDate.parse(date, DateTimeFormatter.ofPattern("MM/dd/yyyy"))
    } catch (e: DateTimeParseException) {
        return null
    }
    // Counts whole days from today to the date, and the count is negative once the date has
    // passed.
    val daysAhead = ChronoUnit.DAYS.between(today, day)
    return when {
        daysAhead < 0 -> DateStatus.PAST
        daysAhead == 0L -> DateStatus.TODAY
        // One to three days ahead is URGENT. For example, a date three days away gives 3 and is
        // URGENT, while four days away is UPCOMING.
        daysAhead <= 3 -> DateStatus.URGENT
        else -> DateStatus.UPCOMING
    }
}

@Composable
fun TodoItem(item: Todo, onDelete: (Todo) -> Unit, onItemTap: (Todo) -> Unit, shareItem: () -> Unit) {
    // The default today is read on each recomposition, so the colour follows the clock at that
    // moment.
    val dateColor = when (dateStatus(item.date)) {
        DateStatus.TODAY -> dateToday
        DateStatus.URGENT -> dateUrgent
        DateStatus.UPCOMING -> dateUpcoming
        DateStatus.PAST -> datePast
        null -> Color.Unspecified
    }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .clickable { onItemTap(item) }
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text column the width left over after the two icon buttons.
            Column(modifier = Modifier.weight(1f)) {
                Text(item.title, style = MaterialTheme.typography.titleMedium)
                Text(item.date, color = dateColor, style = MaterialTheme.typography.labelLarge)
                Text(item.description, style = MaterialTheme.typography.bodyMedium)
            }
            // shareItem takes no argument, so the caller binds it to this item beforehand.
            IconButton(onClick = shareItem) { Icon(Icons.Default.Share, "Share") }
            IconButton(onClick = { onDelete(item) }) { Icon(Icons.Default.Delete, "Delete") }
        }
    }
}
