/*
 * Lists the message types with an unread badge per row and routes a tapped type to its own list
 * screen. onCreate wires the list to the view model's dataList, replacing the adapter's whole list
 * on each update. onResume asks the view model to refresh, so counts are requested again after
 * returning from a type's list. open first marks the type read, then picks the screen by type id.
 */
package cn.com.elrotor.mobile.xhnmessage.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.common.router.xhnmessage.IMessageService
import cn.com.elrotor.mobile.xhnmessage.R
import cn.com.elrotor.mobile.xhnmessage.config.MessageConfig
import cn.com.elrotor.mobile.xhnmessage.home.utils.MessageTypeUtil

/**
 * The message centre: the signed-in user's message types with their unread counts (reloaded each
 * time the page comes back). Opening a type marks it read and opens its list.
 */
class MessageTypeActivity : BaseSlideBackActivity() {
    private lateinit var viewModel: MessageTypeListViewModel
    /**
     * Created with the activity, before onCreate attaches it to the list; its contents come only
     * from the dataList observer.
     */
    private val adapter = TypeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_type)
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@MessageTypeActivity)
            adapter = this@MessageTypeActivity.adapter
        }
        // Obtained through ViewModelProvider, so the same view model is kept across configuration
        // changes of this activity.
        viewModel = ViewModelProvider(this)[MessageTypeListViewModel::class.java]
        // The whole list is swapped and redrawn, since the adapter keeps no diff of old and new
        // types.
        viewModel.dataList.observe(this) { adapter.types = it; adapter.notifyDataSetChanged() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on first show as well as on each return, since onResume always follows onCreate.
        viewModel.refresh()
    }

    private fun open(type: MessageTypeBean.MessageType) {
        // Marked read before the list opens; the badge shown here changes only when onResume
        // refreshes.
        MessageTypeUtil.updateReadStatus(type.message_type_id)
        val service = VocServiceLoader.load(IMessageService::class.java)
        when (type.message_type_id) {
            // Three ids have their own screens. Any other id opens the contribution list with that
            // type's name and id. The literal "1" is passed to every starter as it stands.
            MessageConfig.TYPE_COMMENT_REPLY -> service.startCommentReplyList("1")
            MessageConfig.TYPE_SYSTEM -> service.startSysMessageList("1")
            MessageConfig.TYPE_SUPPORT -> service.startMySupportList("1")
            else -> service.startTougaoList(type.name, type.message_type_id, "1")
        }
    }

    private inner class TypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var types: List<MessageTypeBean.MessageType> = emptyList()

        override fun getItemCount() = types.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_message_type, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val type = types[position]
            val row = holder.itemView
            row.findViewById<TextView>(R.id.tv_name).text = type.name
            row.findViewById<TextView>(R.id.tv_description).text = type.description
            row.findViewById<TextView>(R.id.tv_count).apply {
                // Example: 150 unread shows "99+", 7 shows "7", and at 0 the badge is hidden.
                text = if (type.unread_count > 99) "99+" else type.unread_count.toString()
                visibility = if (type.unread_count > 0) View.VISIBLE else View.GONE
            }
            // The listener captures this row's type and is set again each time the holder is
            // rebound.
            row.setOnClickListener { open(type) }
        }
    }
}
