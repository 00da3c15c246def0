package app.follow.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import b.k.a.l;
import b.k.a.s;
import b.k.a.x;
import b.v.a.a_2;

import java.util.List;

/**
 * 选项卡适配器
 */
public class TabFragmentAdapter extends a_2 {

    public List<Fragment> fragments;
    public final l fragmentManager;
    /**
     * Created lazily by the first page add or remove and cleared once it has been run, so several
     * page changes share one transaction.
     */
    public x transaction = null;
    public Fragment currentFragment = null;

    public TabFragmentAdapter(l fragmentManager, List<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    @Override
    public void a(@NonNull ViewGroup container) {
        // The pending transaction is run right away, and only when manager.q is set and manager.x
        // is false. Its field is always cleared afterwards, so the next page change starts a new
        // transaction.
        x transaction = this.transaction;
        if (transaction != null) {
            // 立即执行当前事务
            b.k.a.a_2 record = (b.k.a.a_2) transaction;
            // A record that is already flagged cannot be run this way.
            if (record.i) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            s manager = record.a;
            if (manager.q != null && !manager.x) {
                manager.c(true);
                if (record.a(manager.A, manager.B)) {
                    manager.f = true;
                    try {
                        manager.c(manager.A, manager.B);
                    } finally {
                        manager.g();
                    }
                }
                manager.o();
                manager.e();
            }
            this.transaction = null;
        }
    }

    @NonNull
    @Override
    public Object a(@NonNull ViewGroup container, int position) {
        // 当前事务为null时创建新的fragment事务
        if (transaction == null) {
            transaction = fragmentManager.a();
        }
        // 根据tag获取已缓存的Fragment，tag格式为android:switcher:containerId:position
        long itemId = position;
        String fragmentTag = makeFragmentName(container.getId(), itemId);
        Fragment fragment = fragmentManager.a(fragmentTag);
        // 初始化fragment，先从fragmentMangeger中获取是否有缓存，若没有从fragment列表中获取，并添加到事务中
        if (fragment != null) {
            transaction.a(fragment);
        } else {
            fragment = fragments.get(position);
            transaction.a(container.getId(), fragment, makeFragmentName(container.getId(), itemId));
        }
        // 非当前Fragment先全部置false
        if (fragment != currentFragment) {
            fragment.g(false);
            fragment.h(false);
        }
        return fragment;
    }

    @Override
    public void b(@NonNull ViewGroup container) {
        // The container id is part of every fragment tag, so a container without an id cannot be
        // used.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Override
    public int a() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public boolean a(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).C() == view;
    }

    @Override
    public Parcelable b() {
        // No state is saved, and restoring does nothing; fragments are found again by tag.
        return null;
    }

    @Override
    public void a(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void b(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Only the newly shown fragment gets g(true) and h(true). The previous one is reset first,
        // so at most one fragment holds that state.
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.g(false);
                currentFragment.h(false);
            }

            fragment.g(true);
            fragment.h(true);
            currentFragment = fragment;
        }
    }

    @Override
    public void a(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removal is queued on the same shared transaction as additions and runs together with
        // them.
        if (transaction == null) {
            transaction = fragmentManager.a();
        }
        transaction.b((Fragment) object);
    }

    /**
     * For example, container id 5 and position 2 give "android:switcher:5:2".
     */
    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
