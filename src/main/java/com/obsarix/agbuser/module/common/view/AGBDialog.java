/*
 * Dialog with a fixed layout of title, divider line, message and content container. A
 * ButtonsAndViewProvider supplies a view that replaces the container's content, along with a list
 * of buttons. Each button click reports that button's index in the list to the
 * ButtonClickListener. setAdapter and setDialogListener both rebind the buttons, so they can be
 * called in either order.
 */
package com.obsarix.agbuser.module.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.agbuser.R;

import java.util.List;

public class AGBDialog extends Dialog {

    private TextView titleView;
    private View titleLine;
    private LinearLayout contentLayout;
    private ButtonsAndViewProvider adapter;
    private TextView messageView;
    private ButtonClickListener dialogListener;

    public void setTitle(String title){
        titleView.setText(title);
    }


    public void setDialogListener(ButtonClickListener dialogListener){
        this.dialogListener = dialogListener;
        bindButtons();
    }

    public ButtonsAndViewProvider getAdapter() {
        return adapter;
    }

    private void bindButtons(){
        // Without a provider there are no buttons, so the listener is stored and binding waits for
        // setAdapter.
        if (this.adapter == null)return;
        List<View> buttons = this.adapter.getButtons();
        if(buttons != null){
            for(final View button : buttons){
                // Each bind replaces any listener a button already had. The dialog listener field
                // is read when the click happens, so a later setDialogListener takes effect even
                // for buttons that were already bound.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialogListener != null) {
                            // The index is looked up in the list captured at bind time, so it is
                            // the button's position as getButtons returned it.
                            dialogListener.onButtonClick(buttons.indexOf(button));
                        }
                    }
                });
            }
        }
    }

    public void setAdapter(ButtonsAndViewProvider adapter) {
        this.adapter = adapter;
        if (adapter!=null){
            View view = adapter.getView();
            // A null view leaves the previous content in place, while a non-null view replaces all
            // existing children.
            if (view!=null) {
                contentLayout.removeAllViews();
                contentLayout.addView(view);
            }
        }
        bindButtons();
    }

    public AGBDialog(Context context) {
        // The views are looked up in the constructor, so the setters and show/hide methods can be
        // used immediately after construction.
        super(context,R.style.dialog);
        initViews();
    }


    public void showTitle(boolean visible){
        // GONE removes the title and its divider from the layout, so no empty space is left where
        // they were.
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        titleLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    public void showMessage(boolean visible){
        messageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void initViews(){
        // The content view must be set before the findViewById calls below, or they would find
        // nothing.
        this.setContentView(R.layout.common_dialog_base);

        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        titleView = (TextView) this.findViewById(R.id.tvTitle);
        titleLine = this.findViewById(R.id.titleLine);
        contentLayout = (LinearLayout) this.findViewById(R.id.llContent);
        messageView = (TextView) this.findViewById(R.id.tvMessage);
    }

    public void setMessage(String text){
        messageView.setText(text);
    }


    public TextView getTvMessage() {
        return messageView;
    }


    public interface ButtonClickListener{
        void onButtonClick(int index);
    }

}
