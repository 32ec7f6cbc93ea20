/*
 * Stand-in for com.rey.material.app.DialogFragment (rey5137 "material" library, served by no
 * registry): a support DialogFragment that shows the dialog its Builder builds and hands the action
 * clicks back to the Builder.
 */
package com.rey.material.app;

import android.os.Bundle;
import android.view.View;

public class DialogFragment extends android.support.v4.app.DialogFragment {
    private Dialog.Builder mBuilder;

    public static DialogFragment newInstance(Dialog.Builder builder) {
        DialogFragment fragment = new DialogFragment();
        fragment.mBuilder = builder;
        return fragment;
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = mBuilder.build(getActivity());
        dialog.mPositiveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.onPositiveActionClicked(DialogFragment.this);
            }
        });
        dialog.mNegativeAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.onNegativeActionClicked(DialogFragment.this);
            }
        });
        return dialog;
    }
}
