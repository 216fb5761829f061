// Stand-in for TDialog (com.timmy.tdialog, not served by Maven): a DialogFragment built from a
// layout, with a bind callback and click callbacks for given view ids; members as the app calls them.
package com.timmy.tdialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.timmy.tdialog.base.BindViewHolder;

public class TDialog extends DialogFragment {

    private FragmentManager fragmentManager;
    private int layoutRes;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int gravity;
    private boolean cancelOutside = true;
    private int[] clickIds = new int[0];
    private com.timmy.tdialog.c.a bindListener;
    private com.timmy.tdialog.c.b_2 clickListener;

    public String getFragmentTag() {
        return "TDialog";
    }

    /** Shows the dialog on the builder's FragmentManager. */
    public TDialog l() {
        show(fragmentManager, getFragmentTag());
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final BindViewHolder holder = new BindViewHolder(view);
        if (bindListener != null) {
            bindListener.a(holder);
        }
        for (int id : clickIds) {
            View child = view.findViewById(id);
            if (child != null) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.a(holder, v, TDialog.this);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            getDialog().setCanceledOnTouchOutside(cancelOutside);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (gravity != 0) {
                window.setGravity(gravity);
            }
        }
    }

    /** Builder. */
    public static class a {
        private final TDialog dialog = new TDialog();

        public a(FragmentManager fragmentManager) {
            dialog.fragmentManager = fragmentManager;
        }

        /** Layout of the dialog content. */
        public a f(int layoutRes) {
            dialog.layoutRes = layoutRes;
            return this;
        }

        /** Window width in px. */
        public a e(int width) {
            dialog.width = width;
            return this;
        }

        /** Window gravity. */
        public a d(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        /** Whether a touch outside closes the dialog. */
        public a c(boolean cancelOutside) {
            dialog.cancelOutside = cancelOutside;
            return this;
        }

        /** View ids whose clicks go to the click callback. */
        public a a(int... ids) {
            dialog.clickIds = ids;
            return this;
        }

        /** Called once the content view exists. */
        public a g(com.timmy.tdialog.c.a listener) {
            dialog.bindListener = listener;
            return this;
        }

        public a h(com.timmy.tdialog.c.b_2 listener) {
            dialog.clickListener = listener;
            return this;
        }

        /** Creates the dialog (not yet shown). */
        public TDialog b() {
            return dialog;
        }
    }
}
