package com.galvolin.ui.home

// Content type used for every list item: none.
object HomeScreenNullContentType : (Any) -> Nothing? {
    /**
     * Null for every item puts all items in one shared content type.
     */
    override fun invoke(item: Any): Nothing? { return null }
}
