/*
 * Shows a lock screen. b0() builds a FrameLayout holding a full-size LockView, and when the
 * LockView fires its delegate the fragment acts by mode. Mode 0 with an id list stores the missing
 * ids in RecordIdCache, posts LoadDialogAfterHidden and calls g0(). Mode 0 without a list and mode
 * 1 open a ChatFragment, while modes 2 and 3 open gv and ProfileActivity. The delegate only exists
 * after b0() has created the LockView.
 */
package app.hidden;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.dortator.proxy.RecordIdCache;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.ProfileActivity;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.f13;
import org.telegram.ui.gv;

public class HiddenChatsFragment extends BaseFragment implements ChatFragment.f1_2 {
    /**
     * Created in b0() and null until then, which is why setupLockView() checks it.
     */
    private LockView lockView;
    /**
     * Picks the branch in unhideOrNavigate(). Values 0 to 3 lead somewhere, and any other value
     * makes the delegate do nothing.
     */
    private int mode;
    /**
     * Null when the fragment is built from a Bundle or given a null list; in that case mode 0
     * falls through to opening a ChatFragment.
     */
    private ArrayList<Long> selectedIds;

    public HiddenChatsFragment(int mode, ArrayList<Long> selectedIds) {
        this.mode = mode;
        // defensive copy
        if (selectedIds != null) {
            // After the copy, later edits to the caller's list do not change what gets cached.
            this.selectedIds = new ArrayList<>();
            this.selectedIds.addAll(selectedIds);
        }
    }

    public HiddenChatsFragment(Bundle args, int mode) {
        super(args);
        this.mode = mode;
    }

    // ==============================================================
    //  Действие по сигналу LockView
    // ==============================================================
    private void unhideOrNavigate() {
        // mode 0 со списком id: добавить их в кэш и закрыть экран
        if (mode == 0) {
            if (selectedIds != null) {
                for (Long id : selectedIds) {
                    // Checking first means addId() is never called for an id already present, so
                    // duplicates in the list or in the cache cause no second add.
                    if (!RecordIdCache.getInstance(e).containsId(id)) {
                        RecordIdCache.getInstance(e).addId(id);
                    }
                }
                D0().postNotificationName(NotificationCenter.LoadDialogAfterHidden);
                g0();
                // Returning here skips the navigation below, so mode 0 with a list never opens a
                // ChatFragment.
                return;
            }
        }

        // остальные случаи открывают другой экран
        if (mode == 0 || mode == 1) {
            Bundle args = new Bundle();
            args.putBoolean("onlySelect", false);
            args.putInt("dialogsType", 100);
            args.putBoolean("invisibleTab", false);
            args.putBoolean("hidePage", true);

            ChatFragment chatFragment = new ChatFragment(args);
            // Hands this fragment to ChatFragment. This class implements ChatFragment.f1_2 and
            // answers its r() callback.
            chatFragment.pg(this);
            G1(chatFragment, true);
        } else {
            if (mode == 2)
                G1(new gv(m_3), true);
            else if (mode == 3)
                G1(new ProfileActivity(m_3), true);
        }
    }

    // ==============================================================
    //  Настройка LockView
    // ==============================================================
    private void setupLockView() {
        if (lockView == null) {
            return;
        }

        // Forwards the same mode value that later picks the branch in unhideOrNavigate().
        lockView.configure(false, false, mode);

        // Bound as a method reference, so each LockView signal reruns the whole mode check with
        // the current field values.
        lockView.setDelegate(this::unhideOrNavigate);
    }

    // ==============================================================
    //  Список ThemeDescription для корневого вью и ActionBar
    // ==============================================================
    @Override
    public ArrayList<ThemeDescription> L0() {
        ArrayList<ThemeDescription> items = new ArrayList<>();
        // The first two entries target the container that b0() stores in f_4, and the other six
        // target h, each with its own Theme key.
        items.add(new ThemeDescription(f_4, ThemeDescription.q | ThemeDescription.I, null, null, null, null, Theme.T5));
        items.add(new ThemeDescription(f_4, ThemeDescription.q | ThemeDescription.I, null, null, null, null, Theme.P6));
        items.add(new ThemeDescription(h, ThemeDescription.q, null, null, null, null, Theme.g8));
        items.add(new ThemeDescription(h, ThemeDescription.w, null, null, null, null, Theme.j8));
        items.add(new ThemeDescription(h, ThemeDescription.x, null, null, null, null, Theme.o8));
        items.add(new ThemeDescription(h, ThemeDescription.y, null, null, null, null, Theme.h8));
        items.add(new ThemeDescription(h, ThemeDescription.V, null, null, null, null, Theme.u8));
        items.add(new ThemeDescription(h, ThemeDescription.U, null, null, null, null, Theme.s8));
        return items;
    }

    // ==============================================================
    //  View Creation
    // ==============================================================
    @Override
    public View b0(Context ctx) {
        // ActionBar
        h.setBackButtonImage(R.drawable.ic_ab_back);
        h.setAllowOverlayTitle(false);

        h.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void b(int id) {
                // Any id other than -1 is ignored.
                if (id == -1)
                    g0();
            }
        });

        if (AndroidUtilities.isTablet())
            h.setAddToContainer(false);

        // container
        FrameLayout frameLayout = new FrameLayout(ctx);
        // Stored before setupLockView() runs and returned at the end, so this same container is
        // the one L0() describes.
        f_4 = frameLayout;

        h.setTitle(LocaleController.getString("HiddenChatsLock", R.string.HiddenChatsLock));

        // Создаём LockView и прикрепляем
        lockView = new LockView(ctx);
        frameLayout.addView(lockView, LayoutHelper.e(
                LayoutHelper.MATCH_PARENT,
                LayoutHelper.MATCH_PARENT,
                Gravity.CENTER));

        // Must follow the LockView assignment. If called earlier, the null check would skip both
        // the configuration and the delegate.
        setupLockView();
        return f_4;
    }

    // ==============================================================
    //  ChatFragment.f1_2 (всегда возвращает false)
    // ==============================================================
    @Override
    public boolean r(ChatFragment chat, ArrayList<MessagesStorage.TopicKey> topics, CharSequence message, boolean notify, f13 picker) {
        // None of the arguments are read.
        return false;
    }
}
