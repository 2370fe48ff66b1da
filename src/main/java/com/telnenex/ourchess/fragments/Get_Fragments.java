package com.telnenex.ourchess.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telnenex.basra.Basra;
import com.telnenex.basra.Tarneeb;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.inv.login.LoginFragment;
import com.telnenex.ourchess.inv.login.MyFragmentStateAdapter;

/**
 * Finds the pages MainActivity shows. The fragments are taken from the adapter set on the
 * ViewPager2, so a page is found while its own onViewCreated runs, before the FragmentManager
 * lists it anywhere else. Only an added fragment counts: pages of a replaced adapter that were
 * removed, and pages not created yet, give null.
 */
public class Get_Fragments {
    private final MainActivity mainActivity;

    public Get_Fragments(Context context) {
        this.mainActivity = (MainActivity) context;
    }

    private <T extends Fragment> T get(Class<T> type) {
        // viewPager2 is looked up in onCreate after this object is made.
        if (mainActivity.viewPager2 == null)
            return null;
        RecyclerView.Adapter<?> adapter = mainActivity.viewPager2.getAdapter();
        if (adapter instanceof MyFragmentStateAdapter) {
            for (Fragment fragment : ((MyFragmentStateAdapter) adapter).getCopyDataList()) {
                if (type.isInstance(fragment) && fragment.isAdded())
                    return type.cast(fragment);
            }
        }
        return null;
    }

    public ChessFragment get_ChessFragment() {
        return get(ChessFragment.class);
    }

    public ProfileFragment Get_ProfileFragment() {
        return get(ProfileFragment.class);
    }

    public RoomesFragment Get_RoomesFragment() {
        return get(RoomesFragment.class);
    }

    public UsersFragment Get_UsersFragment() {
        return get(UsersFragment.class);
    }

    public UsersGameFragment Get_UsersGameFragment() {
        return get(UsersGameFragment.class);
    }

    public GamesFragment Get_GamesFragment() {
        return get(GamesFragment.class);
    }

    public ChatFragment Get_ChatFragment() {
        return get(ChatFragment.class);
    }

    public ChatGameFragment Get_ChatGameFragment() {
        return get(ChatGameFragment.class);
    }

    public LoginFragment Get_LoginFragment() {
        return get(LoginFragment.class);
    }

    public Basra Get_Basra() {
        return get(Basra.class);
    }

    public Tarneeb GetTarneeb() {
        return get(Tarneeb.class);
    }
}
