/*
 * A settings screen that lists the fonts from FontManager, one FontItemView row each. Tapping a
 * row saves that font's id and refreshes typefaces, theme resources and all open fragments.
 * onFragmentCreate must fill fonts and selectedFont before the adapter binds rows, because the
 * adapter reads both fields directly. createView builds the action bar and the list and wires row
 * clicks to selectFont.
 */
package fontpicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortator.model.FontInfo;

import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

import settings.SettingsStore;

public class FontSettingsFragment extends BaseFragment {

    private RecyclerListView recyclerView;
    private FontAdapter adapter;

    private List<FontInfo> fonts;
    private FontInfo selectedFont;

    @Override
    public View createView(Context context) {
        actionBar.setTitle(LocaleController.getString("Fonts", R.string.Fonts));
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);

        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Id -1 is handled as the back button and closes the screen; no other ids are
                // handled.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;
        frameLayout.setBackgroundColor(Theme.getColor(Theme.keyWindowBackground));

        recyclerView = new RecyclerListView(context);
        // With no item animator, the notifyDataSetChanged after a selection rebinds rows without
        // change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutAnimation(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalScrollBarEnabled(false);
        frameLayout.addView(recyclerView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        adapter = new FontAdapter(context);
        recyclerView.setAdapter(adapter);

        // The row position is used directly as an index into fonts, since every row is a font and
        // there are no headers.
        recyclerView.setOnItemClickListener((view, position) -> {
            onItemClick(view, position);
        });

        return fragmentView;
    }

    @Override
    public boolean onFragmentCreate() {
        // This is FontManager's shared list, not a copy.
        fonts = FontManager.getInstance().getFonts();
        // The current setting is resolved by id, so an unknown saved id shows the first font as
        // selected.
        selectedFont = FontManager.getInstance().getCurrentFont();
        return super.onFragmentCreate();
    }

    private void onItemClick(View view, int position) {
        selectFont(fonts.get(position));
    }

    private void selectFont(FontInfo font) {
        // Tapping the font that is already saved returns early and skips the costly refresh and
        // rebuild below.
        if (font.getId() == SettingsStore.getInstance().getFont()) {
            return;
        }
        selectedFont = font;
        // The new id is stored before the typeface refresh, resource reload and fragment rebuild
        // that follow.
        SettingsStore.getInstance().setFont(font.getId());
        AndroidUtilities.refreshTypeface();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        Theme.reloadResources();
        // Posted globally so other screens listening for rebuildAllFragments also redraw with the
        // new font.
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.rebuildAllFragments);
        if (parentLayout != null) {
            parentLayout.rebuildFragments(1);
        }
    }

    private class FontAdapter extends RecyclerListView.SelectionAdapter {
        private Context context;

        public FontAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // Depends on onFragmentCreate having set fonts; a null list here would throw.
            return fonts.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() == 0) {
                FontItemView fontItemView = (FontItemView) holder.itemView;
                // Matches by id rather than by reference, so a FontInfo from a fresh load still
                // counts as selected.
                boolean selected = selectedFont.getId() == fonts.get(position).getId();
                // Every row but the last gets a divider; with twelve fonts, rows 0 to 10 have one
                // and row 11 does not.
                fontItemView.bind(fonts.get(position), selected,
                        position != fonts.size() - 1);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FontItemView fontItemView = new FontItemView(context);
            return new RecyclerListView.Holder(fontItemView);
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            return true;
        }

        /**
         * There is only view type 0, so onBindViewHolder always takes its FontItemView branch.
         */
        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }
}
