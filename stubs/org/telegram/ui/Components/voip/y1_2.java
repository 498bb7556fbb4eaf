/*
 * Stand-in for the host client's call-screen background helper (short name y1_2): a
 * paint whose gradient follows the position of the view drawn with it.
 */
package org.telegram.ui.Components.voip;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class y1_2 {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final LinearGradient gradient;

    public y1_2() {
        gradient = new LinearGradient(0, 0, AndroidUtilities.displaySize.x, AndroidUtilities.displaySize.y,
                Theme.getColor(Theme.key_premiumGradientBackground1), Theme.getColor(Theme.key_premiumGradientBackground2), Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    /** Shifts the gradient for a view whose top-left is at (x, y) on screen. */
    public void w(float x, float y) {
        matrix.setTranslate(-x, -y);
        gradient.setLocalMatrix(matrix);
    }

    /** The paint to draw the background with. */
    public Paint j() {
        return paint;
    }
}
