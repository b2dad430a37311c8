package cn.com.elrotor.mobile.wxhn.scheme

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity

/**
 * Where scheme links land. It shows nothing: it hands the link to the launcher and closes. A
 * running launcher gets the link as a SchemeEvent and its task comes to the front; otherwise the
 * launcher starts with the link as its intent's data.
 */
class SchemeActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handOn(intent)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handOn(intent)
        finish()
    }

    private fun handOn(intent: Intent?) {
        val uri = intent?.data ?: return
        val launcherTask = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).appTasks
            .firstOrNull { it.taskInfo.baseActivity?.className == SplashActivity::class.java.name }
        if (launcherTask != null) {
            launcherTask.moveToFront()
            RxBus.getDefault().post(SchemeEvent(uri.toString()))
        } else {
            startActivity(Intent(this, SplashActivity::class.java).setData(uri)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
