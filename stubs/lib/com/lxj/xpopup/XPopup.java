// Stand-in for XPopup (lxj) XPopup: its Builder sets up a custom popup view.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        private final Context context;
        private boolean enableDrag = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableDrag(boolean enableDrag) {
            this.enableDrag = enableDrag;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            // Ignored here; XPopup lets it drag away.
            popupView.enableDrag = enableDrag;
            return popupView;
        }
    }
}
