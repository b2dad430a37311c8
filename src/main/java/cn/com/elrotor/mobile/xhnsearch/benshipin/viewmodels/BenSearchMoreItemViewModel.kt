/*
 * Holds one search word for a list item. The word is set through the word constructor or setWord,
 * and is empty otherwise.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.viewmodels

import cn.com.elrotor.mobile.base.customview.BaseViewModel

class BenSearchMoreItemViewModel : BaseViewModel {
    private var word: String = ""

    constructor() : super()
    constructor(word: String) : this() {
        this.setWord(word)
    }

    fun setWord(word: String) {
        this.word = word
    }

    fun getWord(): String {
        return this.word
    }
}
