package com.galvolin.ui.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvolin.Graph
import com.galvolin.data.Todo
import com.galvolin.data.TodoDataSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class DetailViewModel(
    private val todoDataSource: TodoDataSource = Graph.todoRepo,
    private val id: Long
) : ViewModel() {
    private val todoText = MutableStateFlow("")
    private val todoTime = MutableStateFlow("")
    private val todoDescription = MutableStateFlow("")
    private val selectId = MutableStateFlow(id)

    private val _state = MutableStateFlow(DetailViewState())
    val state: StateFlow<DetailViewState>
        get() = _state

    init {
        viewModelScope.launch {
            // Every source flow starts with a value, so the first state is emitted at once with
            // empty fields and the constructor id.
            combine(
                todoText,
                todoTime,
                todoDescription,
                selectId
            ) { todo, time, desc, id ->
                DetailViewState(todo, time, desc, id)
            }.collect {
                _state.value = it
            }
        }

        if (id != -1L) {
            viewModelScope.launch {
                todoDataSource.selectAll.collect { todoList ->
                    todoList.find { todo -> todo.id == id }?.let { todo->
                        todoText.value = todo.title
                        todoTime.value = todo.date
                        todoDescription.value = todo.description
                        selectId.value = todo.id
                    }
                }
            }
        }
    }

    fun onTextChange(title: String) {
        todoText.value = title
    }

    fun onTimeChange(time: String) {
        todoTime.value = time
    }

    fun onDescriptionChange(description: String) {
        todoDescription.value = description
    }

    fun insert(todo: Todo) = viewModelScope.launch {
        todoDataSource.insertTodo(todo.copy(id = 0))
    }

    fun updateTodo(id: Long, title: String, date: String, description: String) {
        viewModelScope.launch {
            todoDataSource.updateTodo(id, title, date, description)
        }
    }

    fun delete(todo: Todo) = viewModelScope.launch {
        todoDataSource.deleteTodo(todo)
    }
}
