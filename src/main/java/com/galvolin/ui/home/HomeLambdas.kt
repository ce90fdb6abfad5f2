/*
 * Gathers the Home screen's top bar, bottom button, add and menu icons, title and
 * notification-button text as composable lambdas. The screen passes these into its slots.
 */
package com.galvolin.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Each lambda is a val in an object, so it is created once and the same instance is passed on
 * every recomposition.
 */
internal object HomeLambdas {
  val topBarLambda: @Composable () -> Unit = {
    TopBar()
  }

  val bottomButtonLambda: @Composable () -> Unit = {
    BottomButton()
  }

  /**
   * Tests find the add button by the description "Add new date".
   */
  val addIconLambda: @Composable () -> Unit = {
    Icon(Icons.Default.Add, "Add new date")
  }

  val titleLambda: @Composable () -> Unit = {
    Text("My Important Dates",
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleLarge)
  }

  /**
   * Tinted onSurface to match the title. Tests open the menu by the description "Navigation Menu".
   */
  val menuIconLambda: @Composable () -> Unit = {
    Icon(Icons.Filled.Menu, "Navigation Menu",
        tint = MaterialTheme.colorScheme.onSurface)
  }

  /**
   * The RowScope receiver means this can only be used as content of a Row-scoped slot.
   */
  val allowNotificationsLambda: @Composable RowScope.() -> Unit = {
    Text("Allow Notifications",
        style = MaterialTheme.typography.labelLarge)
  }
}
