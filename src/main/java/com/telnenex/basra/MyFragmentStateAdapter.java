/*
 * Feeds a ViewPager2 from a list of ready-made fragment instances kept in order, identifying each
 * page by its fragment's hashCode so getItemId and containsItem agree on which pages still exist.
 */
package com.telnenex.basra;

import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentStateAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();

    public MyFragmentStateAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * Appends without calling any notify method, whereas removeFragment calls notifyItemRemoved.
     */
    public void addFragment(Fragment fragment, Handler handler) {
        fragmentList.add(fragment);
    }

    public void removeFragment(int position, Handler handler) {
        // Out-of-range positions are ignored instead of throwing.
        if (position >= 0 && position < fragmentList.size()) {
            fragmentList.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance itself rather than building a new fragment.
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }

    /** A page's id is its fragment's, so a removed page's fragment goes and the others keep theirs. */
    @Override
    public long getItemId(int position) {
        return fragmentList.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        // Linear scan using the same hashCode rule as getItemId.
        for (Fragment fragment : fragmentList)
            if (fragment.hashCode() == itemId)
                return true;
        return false;
    }

    public Fragment getFragment(int position) {
        return fragmentList.get(position);
    }
}
