/*
 * Hosts a fragment inside a FrameLayout. Construction picks a view id that the activity's fragment
 * container does not yet resolve, adopts that id and commits a replace of the fragment into this
 * layout. After that, hide and show toggle the fragment's visibility hint and destroyFragment
 * removes it. The context must be an AppCompatActivity.
 */
package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.interoperability

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainer
import androidx.fragment.app.FragmentManager
import kotlin.reflect.full.declaredFunctions
import kotlin.reflect.jvm.isAccessible

/**
 * FrameLayout with fragment
 */
class FragmentView(context: Context?, fragment: Fragment) : FrameLayout(context!!) {
    var fragment: Fragment? = null

    fun destroyFragment() {
        // Commits allowing state loss, so the removal still goes through after the activity has
        // saved its state.
        fragment?.let {
            (context as AppCompatActivity).supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    fun hideFragment() {
        fragment?.userVisibleHint = false
    }

    fun showFragment() {
        fragment?.userVisibleHint = true
    }

    init {
        // Gives the fragment an empty Bundle when it has none, so arguments is non-null from here
        // on.
        if (fragment.arguments == null) {
            fragment.arguments = Bundle()
        }
        var id: Int
        var activity: FragmentActivity
        // Keeps drawing new ids until the container finds no view with that id, so the replace
        // below lands in this layout and not in another view that shares the id.
        do {
            id = generateViewId()
            activity = context as AppCompatActivity
            val fragmentManager = activity.supportFragmentManager
            // FragmentManager.getContainer() is not public, so it is reached via reflection
            val getContainer = FragmentManager::class.declaredFunctions.firstOrNull { it.name == "getContainer" }
            var container: Any? = null
            if (getContainer != null) {
                getContainer.isAccessible = true
                container = getContainer.call(fragmentManager)
            }
        } while ((container as FragmentContainer).onFindViewById(id) != null)
        this.id = id
        this.fragment = fragment
        activity.supportFragmentManager.beginTransaction().replace(this.id, fragment).commit()
    }
}
