/*
 * Supplies a CommentListViewModel built from the held Bundle, whatever ViewModel class is asked
 * for.
 */
package cn.com.elrotor.mobile.xhnnews.detail

import android.os.Bundle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import cn.com.elrotor.mobile.common.commonview.comment.list.CommentListViewModel

class CommentListViewModelFactory constructor(private val bundle: Bundle) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast does not consult modelClass, so callers must request
        // CommentListViewModel.
        return CommentListViewModel(bundle) as T
    }
}
