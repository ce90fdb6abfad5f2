package com.galvolin.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvolin.Graph
import com.galvolin.data.Todo
import com.galvolin.data.TodoDataSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class HomeViewModel(
        private val todoDataSource: TodoDataSource = Graph.todoRepo
):ViewModel() {

    private val _state = MutableStateFlow(HomeViewState())
    val todoList: Flow<List<Todo>> = todoDataSource.selectAll
    /**
     * Seeded from the default state, so the selection starts as false.
     */
    val selected = MutableStateFlow(_state.value.selected)

    init {// everytime the todo list or the selection changes, the state is rebuilt
        viewModelScope.launch {
            combine(todoList, selected, transform = {
                todoList, selected -> HomeViewState(todoList, selected)
            }).collect {
                // Collection lasts until viewModelScope is cancelled when the view model is
                // cleared.
                _state.value = it
            }
        }
    }

    fun getState(): StateFlow<HomeViewState> { return _state }


    /**
     * Returns the Job so callers can wait on or cancel the write.
     */
    fun update(todo: Todo): Job = viewModelScope.launch {
        todoDataSource.updateTodo(todo.id, todo.title, todo.date, todo.description)
    }

    fun delete(todo: Todo): Job = viewModelScope.launch {
        todoDataSource.deleteTodo(todo)
    }
}
