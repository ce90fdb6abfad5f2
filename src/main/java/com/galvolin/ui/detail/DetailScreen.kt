/*
 * Builds the add-or-edit screen for one stored date. A ViewModel made for itemId supplies state
 * with the title, date text, description and selectId. Typing and the date picker push changes
 * back into the ViewModel. Confirm inserts when selectId is -1 and updates that row otherwise,
 * Delete removes it, and each of Cancel, Confirm and Delete then calls onNavigate. The picker
 * dialog is a separate composition driven by a local flag, and it writes the picked day as
 * MM/dd/yyyy text.
 */
package com.galvolin.ui.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galvolin.ads.AdConfig
import com.galvolin.ads.BannerAdView
import com.galvolin.data.Todo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Short alias, so every slot below gets the same shared lambda instance from DetailLambdas.
 */
private val content = DetailLambdas

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DetailScreen(itemId: Long, onNavigate: () -> Unit) {
    // The factory carries itemId, so the ViewModel knows which stored date, if any, to load.
    // viewModel() returns the same instance to this owner across recompositions.
    val vm: DetailViewModel = viewModel(factory = DetailViewModelFactory(itemId))
    // Every field below reads this collected state, so a state change in the ViewModel recomposes
    // the screen.
    val state by vm.state.collectAsState()
    // Kept only in this composition, so the dialog starts closed each time the screen is entered.
    var showDatePicker by remember { mutableStateOf(false) }

    Scaffold(topBar = content.topBar) { pad ->
        Column(
            modifier = Modifier.fillMaxSize().padding(pad).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            OutlinedTextField(
                value = state.todo,
                onValueChange = vm::onTextChange,
                label = content.enterTitleLabel,
                modifier = Modifier.fillMaxWidth()
            )
            // The date text changes only through onTimeChange, which the dialog's confirm button
            // calls.
            Text(state.time, style = MaterialTheme.typography.titleMedium)
            OutlinedButton(onClick = { showDatePicker = true }, content = content.selectDateButtonContent)
            OutlinedTextField(
                value = state.description,
                onValueChange = vm::onDescriptionChange,
                label = content.enterDescriptionLabel,
                modifier = Modifier.fillMaxWidth()
            )
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                OutlinedButton(onClick = onNavigate, content = content.cancelButtonContent)
                OutlinedButton(onClick = {
                    if (state.selectId == -1L) {
                        vm.insert(Todo(state.todo, state.time, state.description))
                    } else {
                        vm.updateTodo(state.selectId, state.todo, state.time, state.description)
                    }
                    onNavigate()
                }, content = content.confirmButtonContent)
            }
            if (state.selectId != -1L) {
                OutlinedButton(onClick = {
                    vm.delete(Todo(state.todo, state.time, state.description, id = state.selectId))
                    onNavigate()
                }, content = content.deleteDateButtonContent)
            }
            // A banner ad closes the column, with its unit id taken from AdConfig.
            BannerAdView(adUnitId = AdConfig.getDetailBannerAdId())
        }
    }

    // Composed only while the flag is set. The picker state is remembered inside this branch, so
    // each opening starts with no day selected.
    if (showDatePicker) {
        val datePickerState = rememberDatePickerState()
        DatePickerDialog(
            onDismissRequest = { showDatePicker = false },
            confirmButton = {
                TextButton(onClick = {
                    datePickerState.selectedDateMillis?.let { millis ->
                        // The picker's millis are midnight UTC of the picked day.
                        val format = SimpleDateFormat("MM/dd/yyyy", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
                        // Formatting in UTC keeps the picked day. In a zone west of UTC, midnight
                        // UTC would otherwise format as the day before. The text is kept in
                        // StaticVariable.sTimeText as well as being passed to the ViewModel.
                        StaticVariable.sTimeText = format.format(Date(millis))
                        vm.onTimeChange(StaticVariable.sTimeText)
                    }
                    showDatePicker = false
                }, content = content.confirmButtonContent)
            },
            dismissButton = { TextButton(onClick = { showDatePicker = false }, content = content.cancelButtonContent) }
        ) {
            DatePicker(state = datePickerState)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarDetails() {
    // The bar has a title and no navigation or action icons.
    CenterAlignedTopAppBar(title = content.topBarTitle)
}
