/*
 * Shows a themed dialog pinned to the bottom of the window, holding one text field and a send
 * button, and opens the soft keyboard when the dialog appears. Both the button and the keyboard's
 * send action end in send(). send() trims the text and, when something is left, passes it to the
 * registered listener. It then hides the keyboard, clears the field and dismisses the dialog. The
 * listener is optional: without one, text is still accepted and the dialog still closes.
 */
package com.example.administrator.dxuser.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.dxuser.R;

/**
 * 文本输入框：a one-line input at the bottom of the screen, pre-filled with the initial text
 * (e.g. "@name "), and a send button. Sending non-empty text calls the listener and closes.
 */
public class TCInputTextMsgDialog extends Dialog {

    /**
     * send() always passes false as the second argument.
     */
    public interface OnTextSendListener {
        void onTextSend(String msg, boolean tanmuOpen);
    }

    private final EditText messageTextView;
    private OnTextSendListener mOnTextSendListener;

    public TCInputTextMsgDialog(String initialText, Activity activity, int theme) {
        super(activity, theme);
        setContentView(R.layout.dialog_inputtext);
        // The lookups must follow setContentView, because the views exist only once the layout is
        // inflated.
        messageTextView = (EditText) findViewById(R.id.et_input_message);
        Button confirmBtn = (Button) findViewById(R.id.btn_send);

        if (!TextUtils.isEmpty(initialText)) {
            messageTextView.setText(initialText);
            // This moves the cursor to the end, so typing continues after the initial text instead
            // of before it.
            messageTextView.setSelection(messageTextView.getText().length());
        }
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is consumed. Returning false for any other action leaves
                // its default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                return false;
            }
        });

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // STATE_VISIBLE asks for the keyboard when the window gains focus. ADJUST_RESIZE
            // shrinks the window so the bottom-pinned input stays above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // 弹出软键盘
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Focus has to come first, because the input method attaches to the focused view.
                // SHOW_IMPLICIT marks the request as not explicitly made by the user.
                messageTextView.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(messageTextView, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    private void send() {
        // Trimming means input of only spaces is refused. For example, "  hi " is sent as "hi".
        String msg = messageTextView.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), "请输入文字", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(msg, false);
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden before dismiss, while the field's window token is still
            // attached.
            imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
        }
        // Clearing the field means that if the same dialog is shown again, it opens empty.
        messageTextView.setText("");
        dismiss();
    }
}
