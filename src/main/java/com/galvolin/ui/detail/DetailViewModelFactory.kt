/*
 * Supplies DetailViewModel instances carrying the id fixed when this factory is constructed.
 */
package com.galvolin.ui.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DetailViewModelFactory(private val id: Long): ViewModelProvider.Factory{
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Requests for unrelated classes fall through to the exception below.
        if (modelClass.isAssignableFrom(DetailViewModel::class.java)) {
            return DetailViewModel(id = this.id) as T
        }
        throw IllegalArgumentException("unKnown view model class")
    }
}
