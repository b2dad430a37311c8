package com.evnedor.wxhn.newslist.home.views.collectionvideo

/** The parent video collection (专辑) of an item shown inside it; copied onto the item's router. */
data class CollectionData(
    val collectionId: String?,
    val collectionTitle: String?,
    val collectionUrl: String?
)
