/*
 * One vote option: its id and texts, plus Compose states that VoteNewsVoteResultHandler fills with
 * counts and shares.
 */
package com.evnedor.wxhn.newslist.home.views.vote

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The handler sets ratio as a fraction of the total votes.
 */
class VoteItem(
    var itemId: String? = "",
    var title: String? = "",
    var subtitle: String? = "",
    var votes: MutableState<Int> = mutableStateOf(0),
    var percentText: MutableState<String> = mutableStateOf("0.00%"),
    var ratio: MutableState<Float> = mutableStateOf(0.5f),
    var checked: MutableState<Boolean> = mutableStateOf(false),
    var barWeight: Float = 0.5f
)
