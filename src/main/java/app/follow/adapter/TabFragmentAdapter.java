/*
 * Pages a fixed list of fragments in a ViewPager and batches fragment changes into one transaction
 * per update cycle. instantiateItem and destroyItem open that transaction lazily and add, attach
 * or detach fragments in it, and finishUpdate commits it. Fragments are tagged by container id and
 * position, so a detached fragment is found again and reattached instead of being added twice.
 */
package app.follow.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 选项卡适配器
 */
public class TabFragmentAdapter extends PagerAdapter {

    /**
     * Supplies a fragment only the first time a position is shown; after that the copy cached
     * under its tag is used.
     */
    public List<Fragment> fragments;
    public final FragmentManager fragmentManager;
    /**
     * Open transaction shared by instantiateItem and destroyItem within one update cycle; it is
     * null between cycles.
     */
    public FragmentTransaction transaction = null;
    /**
     * The fragment last made primary. It starts null, so the first setPrimaryItem only switches on
     * the new fragment.
     */
    public Fragment currentFragment = null;

    public TabFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        // The pending transaction is run right away. Its field is always cleared afterwards, so
        // the next page change starts a new transaction.
        if (transaction != null) {
            // 立即执行当前事务
            transaction.commitNowAllowingStateLoss();
            this.transaction = null;
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // 当前事务为null时创建新的fragment事务
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // 根据tag获取已缓存的Fragment，tag格式为android:switcher:containerId:position
        long itemId = position;
        // For container id 7 and position 2, the tag is android:switcher:7:2.
        String fragmentTag = makeFragmentName(container.getId(), itemId);
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        // 初始化fragment，先从fragmentMangeger中获取是否有缓存，若没有从fragment列表中获取，并添加到事务中
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            // position must lie within the list, and the fragment is registered under the same tag
            // for later lookups.
            fragment = fragments.get(position);
            transaction.add(container.getId(), fragment, makeFragmentName(container.getId(), itemId));
        }
        // 非当前Fragment先全部置false
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // Tags include the container id, so a container without an id could not name its
        // fragments.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are matched by the fragment's own root view, which is null until the fragment has
        // created it.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // No adapter state is saved, and restoreState ignores whatever it is given.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Only the newly shown fragment gets setMenuVisibility(true) and setUserVisibleHint(true). The previous one is reset first,
        // so at most one fragment holds that state.
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }

            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentFragment = fragment;
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // detach keeps the fragment in the manager under its tag while its view is removed, so
        // instantiateItem can reattach it.
        transaction.detach((Fragment) object);
    }

    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
