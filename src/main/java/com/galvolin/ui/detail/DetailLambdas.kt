/*
 * Holds the detail screen's fixed labels, button contents and top-bar composables as shared
 * lambdas. DetailScreen passes them into its text fields, buttons, Scaffold and date picker
 * dialog, so the two screens' pieces of text and style are kept in one place.
 */
package com.galvolin.ui.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Each lambda is built once here, so every use shares one instance.
 */
object DetailLambdas {
    /**
     * Tests find the title field by this label text, so a change here must be matched there.
     */
    internal val enterTitleLabel: @Composable () -> Unit = {
        Text(text = "Enter Title")
    }
    /**
     * The RowScope receiver means these can only be invoked inside a Row-scoped slot such as
     * button content.
     */
    internal val selectDateButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(text = "Select Date", style = MaterialTheme.typography.labelLarge)
    }
    /**
     * Confirm uses the primary colour and Cancel uses onSurfaceVariant, which sets the two actions
     * apart.
     */
    internal val confirmButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(text = "Confirm", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelLarge)
    }
    /**
     * Calls TopBarDetails, which takes its title from topBarTitle below, so the whole bar is built
     * from this object.
     */
    internal val topBar: @Composable () -> Unit = {
        TopBarDetails()
    }
    internal val enterDescriptionLabel: @Composable () -> Unit = {
        Text(text = "Enter Description")
    }
    /**
     * DetailScreen shows this button only while an existing date is open.
     */
    internal val deleteDateButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(text = "Delete Date", style = MaterialTheme.typography.labelLarge)
    }
    /**
     * Serves both the screen's Cancel button and the date picker's dismiss button.
     */
    internal val cancelButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(text = "Cancel", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelLarge)
    }
    internal val topBarTitle: @Composable () -> Unit = {
        Text(text = "My Important Dates", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleLarge)
    }
}
