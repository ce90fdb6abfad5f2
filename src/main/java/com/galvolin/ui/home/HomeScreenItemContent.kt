package com.galvolin.ui.home

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galvolin.data.Todo
import com.galvolin.ui.home.components.TodoItem

// Renders the todo at the given index with delete, navigate and share actions.
class HomeScreenItemContent(
    private val items: List<Todo>,
    private val viewModel: HomeViewModel,
    private val onNavigate: (Todo) -> Unit,
    private val context: Context,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws, so items should be the same list
        // the lazy list was sized from.
        val item = items[index]; TodoItem(item = item, onDelete = viewModel::delete, onItemTap = onNavigate, shareItem = { shareTodoItem(context, item)})
    }
}
