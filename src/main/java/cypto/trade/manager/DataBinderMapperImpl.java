/*
 * Data binding lookup for this app's layouts: it turns a layout resource id into one of twelve
 * internal codes and then builds the matching binding object for an inflated root view.
 * getDataBinder checks the root view's tag against the expected layout tag before building, so a
 * view from a different layout throws instead of getting the wrong binding. Four layouts are built
 * in place here by collecting their views and priming the dirty flags; the rest are handed to a
 * binding constructor. collectDependencies adds the library's base adapters mapper as a further
 * source of bindings.
 */
package cypto.trade.manager;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ui.binding.EditFormBinding;
import app.ui.binding.ProfileHeaderBinding;
import app.ui.binding.ContentBinding;
import app.ui.binding.ScreenBinding;
import app.ui.binding.ListBinding;
import app.ui.binding.SettingsBinding;
import app.ui.binding.ChartBinding;
import app.ui.binding.MainLayoutBindingImpl;
import app.ui.binding.ListLayoutBindingImpl;
import app.ui.binding.StubBindingImpl;
import app.ui.binding.DetailBindingImpl;
import app.ui.binding.ItemBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
     * treats 0 as an unknown layout.
     */
    private static final int LAYOUT_EDITFORM = 1;
    private static final int LAYOUT_PROFILEHEADER = 2;
    private static final int LAYOUT_CONTENT = 3;
    private static final int LAYOUT_SCREEN = 4;
    private static final int LAYOUT_LIST = 5;
    private static final int LAYOUT_SETTINGS = 6;
    private static final int LAYOUT_CHART = 7;
    private static final int LAYOUT_MAINLAYOUT = 8;
    private static final int LAYOUT_LISTLAYOUT = 9;
    private static final int LAYOUT_STUB = 10;
    private static final int LAYOUT_DETAIL = 11;
    private static final int LAYOUT_ITEM = 12;

    /**
     * Keyed by R.layout id and valued by the codes above; the initial capacity of 12 matches the
     * twelve entries put below.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(12 );

    static {
        // Adding a layout needs both a put here and a case in getDataBinder, or a correctly tagged
        // view falls through the switch and gets null.
        layoutIds.put(R.layout.activity_create_account, LAYOUT_EDITFORM);
        layoutIds.put(R.layout.activity_login, LAYOUT_PROFILEHEADER);
        layoutIds.put(R.layout.activity_passcode, LAYOUT_CONTENT);
        layoutIds.put(R.layout.activity_view_date, LAYOUT_SCREEN);
        layoutIds.put(R.layout.activity_view_more_trades, LAYOUT_LIST);
        layoutIds.put(R.layout.fragment_settings, LAYOUT_SETTINGS);
        layoutIds.put(R.layout.fragment_statistics, LAYOUT_CHART);
        layoutIds.put(R.layout.fragment_target, LAYOUT_MAINLAYOUT);
        layoutIds.put(R.layout.fragment_trade, LAYOUT_LISTLAYOUT);
        layoutIds.put(R.layout.item_load_more, LAYOUT_STUB);
        layoutIds.put(R.layout.item_main_trade, LAYOUT_DETAIL);
        layoutIds.put(R.layout.item_trade, LAYOUT_ITEM);
    }

    @Override

    public final List collectDependencies() {

        // Capacity 1 since exactly one dependency mapper is added.
        ArrayList dependencies = new ArrayList(1);
        // The library's base adapters mapper is returned as a dependency, so layouts this mapper
        // does not cover can be looked up there.
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public final ViewDataBinding getDataBinder(View view, int layoutId) {

        int layoutIndex;
        // 0 when layoutId is not in the table, which skips all checks and returns null.
        layoutIndex = layoutIds.get(layoutId);

        if (layoutIndex > 0) {
            // The root of a data binding layout carries a plain tag naming its layout and variant,
            // such as layout/fragment_settings_0; an untagged root cannot be matched and throws.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else {


                switch (layoutIndex) {

                    case LAYOUT_SETTINGS: {
                        // The tag must match exactly; a root from another layout or another
                        // variant of this one throws IllegalArgumentException naming the tag it
                        // got.
                        if ("layout/fragment_settings_0".equals(tag)) {

                            return new SettingsBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
                    }

                    case LAYOUT_SCREEN: {
                        if ("layout/activity_view_date_0".equals(tag)) {

                            return new ScreenBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for activity_view_date is invalid. Received: " + tag);
                    }

                    case LAYOUT_MAINLAYOUT: {
                        if ("layout/fragment_target_0".equals(tag)) {

                            return new MainLayoutBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_target is invalid. Received: " + tag);
                    }

                    case LAYOUT_DETAIL: {
                        if ("layout/item_main_trade_0".equals(tag)) {

                            return new DetailBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for item_main_trade is invalid. Received: " + tag);
                    }

                    case LAYOUT_EDITFORM: {
                        if ("layout/activity_create_account_0".equals(tag)) {

                            // This is the object CreateAccountActivity receives from
                            // DataBindingUtil.setContentView for activity_create_account.
                            return new EditFormBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for activity_create_account is invalid. Received: " + tag);
                    }

                    case LAYOUT_CHART: {
                        if ("layout/fragment_statistics_0".equals(tag)) {

                            return new ChartBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_statistics is invalid. Received: " + tag);
                    }

                    case LAYOUT_LIST: {
                        if ("layout/activity_view_more_trades_0".equals(tag)) {

                            return new ListBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for activity_view_more_trades is invalid. Received: " + tag);
                    }

                    case LAYOUT_CONTENT: {
                        if ("layout/activity_passcode_0".equals(tag)) {

                            // Collects 20 views into an array; slot 0 holds the root, cast to
                            // RelativeLayout below, and the other slots follow
                            // ContentBinding.viewIdIndex, so every index passed below must agree
                            // with that table.
                            Object[] bindings = ViewDataBinding.mapBindings(view, 20, ContentBinding.viewIdIndex);
                            LinearLayout linearLayout = (LinearLayout) bindings[9];
                            // Arguments are positional: swapping two TextView indices still
                            // compiles but binds the wrong views, and a swap across view types
                            // throws ClassCastException at run time.
                            ContentBinding binding = new ContentBinding(view,
                                    (TextView) bindings[19], (TextView) bindings[10], (TextView) bindings[11],
                                    (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[14],
                                    (TextView) bindings[15], (TextView) bindings[16], (TextView) bindings[17],
                                    (TextView) bindings[18],
                                    (CircleImageView) bindings[5], (CircleImageView) bindings[6],
                                    (CircleImageView) bindings[7], (CircleImageView) bindings[8],
                                    (LinearLayout) bindings[4], (ImageView) bindings[2], (RelativeLayout) bindings[0],
                                    (EditText) bindings[1], (TextView) bindings[3]);
                            // Setting -1 turns on every dirty bit while the binding is being wired
                            // and before it is attached to the view.
                            binding.dirtyFlags = -1L;
                            // Removes the plain layout tag that the check above read; the keyed
                            // tag set on the next line is separate and is not affected.
                            binding.contentLayout.setTag(null);
                            // Stores the binding under the dataBinding key, the job setRootTag
                            // does in the other in-place cases, so the binding can later be found
                            // from the view.
                            view.setTag(R.id.dataBinding, binding);
                            // The flags are reset to 1 under the binding's own lock, and
                            // requestRebind then schedules the first binding pass.
                            synchronized (binding) {
                                binding.dirtyFlags = 1L;
                            }
                            binding.requestRebind();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for activity_passcode is invalid. Received: " + tag);
                    }

                    case LAYOUT_PROFILEHEADER: {
                        if ("layout/activity_login_0".equals(tag)) {

                            return new ProfileHeaderBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                    }

                    case LAYOUT_LISTLAYOUT: {
                        if ("layout/fragment_trade_0".equals(tag)) {

                            // fragment_trade uses 14 slots: the CoordinatorLayout root in slot 0
                            // and the others from ListLayoutBindingImpl.VIEWS_BY_ID.
                            Object[] bindings = ViewDataBinding.mapBindings(view, 14, ListLayoutBindingImpl.VIEWS_BY_ID);
                            AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
                            LinearLayout firstLinearLayout = (LinearLayout) bindings[7];
                            ProgressBar progressBar = (ProgressBar) bindings[12];
                            LinearLayout secondLinearLayout = (LinearLayout) bindings[11];
                            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) bindings[2];
                            ListLayoutBindingImpl binding = new ListLayoutBindingImpl(view,
                                    (RelativeLayout) bindings[9], (RelativeLayout) bindings[8],
                                    (RelativeLayout) bindings[4], (TextView) bindings[5],
                                    (FloatingActionButton) bindings[13], (RecyclerView) bindings[10],
                                    (TextView) bindings[6], (TextView) bindings[3]);
                            binding.dirtyFlags = -1L;
                            ((CoordinatorLayout) bindings[0]).setTag(null);
                            // Attaches the binding to the root so it can be looked up from the
                            // view later.
                            binding.setRootTag(view);
                            synchronized (binding) {
                                binding.dirtyFlags = 1L;
                            }
                            binding.requestRebind();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for fragment_trade is invalid. Received: " + tag);
                    }

                    case LAYOUT_ITEM: {
                        if ("layout/item_trade_0".equals(tag)) {

                            // item_trade uses 7 slots, with the RelativeLayout root in slot 0 and
                            // the others from ItemBindingImpl.VIEWS_BY_ID.
                            Object[] bindings = ViewDataBinding.mapBindings(view, 7, ItemBindingImpl.VIEWS_BY_ID);
                            LinearLayout linearLayout = (LinearLayout) bindings[1];
                            ItemBindingImpl binding = new ItemBindingImpl(view,
                                    (TextView) bindings[6], (TextView) bindings[5], (ImageView) bindings[2],
                                    (TextView) bindings[3], (TextView) bindings[4]);
                            binding.dirtyFlags = -1L;
                            ((RelativeLayout) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            synchronized (binding) {
                                binding.dirtyFlags = 1L;
                            }
                            binding.requestRebind();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for item_trade is invalid. Received: " + tag);
                    }

                    case LAYOUT_STUB: {
                        if ("layout/item_load_more_0".equals(tag)) {

                            // With no id table only the root is collected, in slot 0, and it must
                            // be a ConstraintLayout or the cast below throws.
                            Object[] bindings = ViewDataBinding.mapBindings(view, 1, null);
                            StubBindingImpl binding = new StubBindingImpl(null, view, 0);
                            binding.dirtyFlags = -1L;
                            ((ConstraintLayout) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            synchronized (binding) {
                                binding.dirtyFlags = 1L;
                            }
                            binding.requestRebind();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for item_load_more is invalid. Received: " + tag);
                    }

                }
            }
        }

        // Reached only when layoutId is not in layoutIds, since every code put there has a case
        // that either returns a binding or throws.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(View[] views, int layoutId) {
        Object result;
        result = null;

        // Never returns a binding: the result is null for an empty array, an unknown layout or a
        // tagged first view, and an exception only when the first view of a known layout has no
        // tag.
        if (views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return (ViewDataBinding) result;
        } else {
            throw new RuntimeException("view must have a tag");
        }
    }

}
