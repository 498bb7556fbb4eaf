/*
 * A frame holding one aspect-fit image view that shows an ad icon loaded from the config's URL.
 * The icon can be tinted by multiplying it with a color.
 */
package ads;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dortator.model.AdvertiseConfig;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLocation;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.LayoutHelper;

public class AdIconView extends FrameLayout {

    private BackupImageView imageView;

    public AdIconView(@NonNull Context context) {
        super(context);

        imageView = new BackupImageView(context);
        imageView.setAspectFit(true);

        // Height in dp is the current action bar height in pixels divided by density, minus 36 on
        // tablets or 30 otherwise. For example, 168 px at density 3 gives 56 - 30 = 26 dp. A width
        // of -1 fills the parent.
        float height = ActionBar.getCurrentActionBarHeight() / AndroidUtilities.density - (AndroidUtilities.isTablet() ? 36 : 30);
        addView(imageView, LayoutHelper.createFrame(-1.0F, height, Gravity.CENTER));
    }


    public void setColor(int color) {
        // A color of zero leaves any existing filter in place rather than clearing it.
        if (color != 0) {
            imageView.getImageReceiver().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
            imageView.requestLayout();
        }
    }

    public void setIcon(AdvertiseConfig config) {
        imageView.getImageReceiver().setImage(ImageLocation.getForPath(config.getIconUrl()), null, null, null, null, 0L, null, null, 1);
    }
}
