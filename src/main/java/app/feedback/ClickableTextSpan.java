/*
 * Clickable span whose click handler does nothing.
 */
package app.feedback;

import android.text.style.ClickableSpan;
import android.view.View;

public class ClickableTextSpan extends ClickableSpan {

    @Override
    public void onClick(View arg0) {

    }

}
