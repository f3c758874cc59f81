/*
 * Stand-in for the publisher's SDK dialog base: a DialogFragment that keeps the activity it is
 * attached to and shows itself under a tag.
 */
package com.quadania.mobileappsdk.sdk.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.View;

public class GABaseDialogFragment extends DialogFragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    public void onFramentShow(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /**
     * The SDK's own styling of the dialog's bottom; the stand-in leaves it out.
     */
    protected void initBottomSmallBg(View view) {
    }
}
