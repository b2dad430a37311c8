package cn.com.elrotor.mobile.base.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's View-based fragments: keeps the inflated page in {@link #contentView} (so a
 * fragment that is shown again keeps its page) and the host context in {@link #mContext} while
 * attached.
 */
public class BaseFragment extends Fragment {
    /** The page this fragment inflated; null until its first onCreateView. */
    public View contentView;
    /** The host's context while attached, null after detach. */
    public Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }
}
