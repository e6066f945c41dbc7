// Stand-in for vivo's ad SDK, which no registry serves: a native ad's view, here a plain
// orange placeholder showing the position id it was loaded for.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class VivoNativeExpressView extends TextView {
    VivoNativeExpressView(Context context, String positionId) {
        super(context);
        setText(positionId);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(255, 167, 38));
    }
}
