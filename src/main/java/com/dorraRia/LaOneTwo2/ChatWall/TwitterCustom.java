/*
 * A TwitterLoginButton that drops its own label and icon so only the login_twitter drawable shows.
 * Every constructor applies the same styling.
 */
package com.dorraRia.LaOneTwo2.ChatWall;

import android.content.Context;
import android.util.AttributeSet;

import com.dorraRia.LaOneTwo2.R;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

public class TwitterCustom extends TwitterLoginButton {

    public TwitterCustom(Context context) {
        super(context);
        init();
    }

    public TwitterCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TwitterCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Skipped in the layout editor preview, which shows the default button.
        if (!isInEditMode()) {
            setText("Registro Twitter");
            setText("");
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            setBackgroundResource(R.drawable.login_twitter);
        }
    }


}
