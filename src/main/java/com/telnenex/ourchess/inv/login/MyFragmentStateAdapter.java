/*
 * Backs a ViewPager2 with a plain list of ready-made fragment instances that callers add and
 * remove at run time. createFragment hands back the stored instance at that position instead of
 * building a new one, and page ids come from each fragment's hash code.
 */
package com.telnenex.ourchess.inv.login;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentStateAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();

    public MyFragmentStateAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public void addFragment(Fragment fragment) {
        fragmentList.add(fragment);
    }

    /**
     * An out-of-range index is ignored. Otherwise the fragment is removed and the pager is told
     * which position went.
     */
    public void removeFragment(int index) {
        if (index < 0 || index >= fragmentList.size())
            return;
        try {
            fragmentList.remove(index);
            notifyItemRemoved(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new list holding the same fragments, so callers can iterate over it or change it
     * without altering the adapter's pages.
     */
    public List<Fragment> getCopyDataList() {
        return new ArrayList<>(fragmentList);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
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
        for (Fragment fragment : fragmentList)
            if (fragment.hashCode() == itemId)
                return true;
        return false;
    }

    public Fragment getFragment(int position) {
        return fragmentList.get(position);
    }
}
