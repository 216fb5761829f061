/*
 * Robolectric tests that run the MVVM and fragment base classes and several widgets through small
 * subclasses declared at the end of the class, which supply the layouts, binding variable id and
 * data hooks the bases ask for. Each test builds a host activity, attaches its subclass, then
 * checks the view tree, the binding, or what happens after a view-model event, click or state
 * change. Web tests read the WebView shadow for the loaded URL and the registered JavaScript
 * objects. AppStart.allowAnotherApplication runs before the class and again after each test, so
 * every test can start from its own application.
 */
package com.obdera.businesscommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.RootBinding;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.basemvvm.base.activity.BaseMVVMActivity;
import com.obdera.basemvvm.base.viewmodel.BaseViewModel;
import com.obdera.basemvvm.base.viewmodel.UIOpenEntity;
import com.obdera.basemvvm.model.BaseModel;
import com.obdera.businesscommon.adapter.BaseRecycleViewAdapter;
import com.obdera.businesscommon.adapter.BaseRecyclerViewHolder;
import com.obdera.businesscommon.adapter.CoverFlowAdapter;
import com.obdera.businesscommon.fragment.BaseModelFragment;
import com.obdera.businesscommon.fragment.BaseModelLazyFragment;
import com.obdera.businesscommon.fragment.BaseMvvmModelFragment;
import com.obdera.businesscommon.widget.ExamView;
import com.obdera.web.bridge.JsBridge;
import com.obdera.web.widget.BaseX5WebFragment;
import com.obdera.web.widget.X5WebView;
import com.obdera.businesscommon.widget.FancyCoverFlow;
import com.obdera.businesscommon.widget.PasswordEditView;
import com.obdera.businesscommon.widget.popup.ImagePreviewPopup;
import com.obdera.businesscommon.widget.xlistview.XListViewHeader;
import com.obdera.zhongjiaxie.AppStart;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The MVVM bases, the fragment bases and the spare widgets, each with a short subclass
 * or caller doing the host's part.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessCommonBasesTest {
    /**
     * Binding variable id returned by both NoteActivity and NoteFragment; the tests read the view
     * model back from the binding under this same id, so the two must match.
     */
    private static final int VARIABLE_ID = 7;

    /**
     * Runs once before any test; tearDown repeats it after each test so the next one may set up
     * its application again.
     */
    @BeforeClass
    public static void allowAnotherApplication() throws Exception {
        AppStart.allowAnotherApplication();
    }

    @After
    public void tearDown() throws Exception {
        allowAnotherApplication();
    }

    @Test
    public void mvvmActivityShowsItsBindingAndRunsItsViewModelsEvents() {
        // setup() drives the activity through create, start and resume, so its layout, binding and
        // view model all exist before the assertions.
        NoteActivity activity = Robolectric.buildActivity(NoteActivity.class).setup().get();
        NoteViewModel viewModel = activity.viewModel();
        ViewGroup content = activity.findViewById(BusinessCommonIds.base_content);
        // The binding's root is placed as the first child of the base content container.
        assertSame(activity.binding().getRoot(), content.getChildAt(0));
        assertSame(viewModel, ((RootBinding) activity.binding()).getVariable(VARIABLE_ID));

        AtomicReference<ActivityResult> result = new AtomicReference<>();
        // Posting an open-page entity makes the activity start OtherActivity for a result; the
        // lambda stores the ActivityResult it is handed, so the test can check that the result is
        // routed back to it.
        viewModel.getSingleChangeLiveData().getOpenPageLiveData().setValue(new UIOpenEntity(OtherActivity.class, null,
                null, -1, r -> {
                    result.set(r);
                    return Unit.INSTANCE;
                }));
        // The shadow records the intent instead of launching it; receiveResult then replays a
        // result as if OtherActivity had finished with RESULT_OK and extra "picked" = "b".
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OtherActivity.class.getName(), opened.getComponent().getClassName());
        shadowOf(activity).receiveResult(opened, Activity.RESULT_OK, new Intent().putExtra("picked", "b"));
        assertEquals("b", result.get().getData().getStringExtra("picked"));

        // A finish event on the view model finishes the activity itself.
        viewModel.getSingleChangeLiveData().getFinishLiveData().setValue(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mvvmFragmentShowsItsBindingAndRunsItsViewModelsEvents() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NoteFragment fragment = new NoteFragment();
        // commitNow attaches the fragment synchronously, so its view, binding and view model exist
        // on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        NoteViewModel viewModel = fragment.getViewModel();
        assertSame(fragment.binding().getRoot(), fragment.content().getChildAt(0));
        assertSame(viewModel, ((RootBinding) fragment.binding()).getVariable(VARIABLE_ID));

        // This entity carries no callback, and the started page shows up through
        // getNextStartedActivity rather than the for-result queue used in the activity test.
        viewModel.getSingleChangeLiveData().getOpenPageLiveData().setValue(new UIOpenEntity(OtherActivity.class, null, null, -1, null));
        assertEquals(OtherActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // A finish event from the fragment's view model finishes the host activity, not just the
        // fragment.
        viewModel.getSingleChangeLiveData().getFinishLiveData().setValue(null);
        assertTrue(host.isFinishing());
    }

    @Test
    public void fragmentShowsTitleContentAndStateViewsAndLazyOneLoadsWhenShown() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PageFragment page = new PageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // AppStart.texts collects the texts in the view tree in order, so the title added to
        // titleLayout must come before the body added to contentLayout.
        assertEquals(List.of("Title", "Body"), AppStart.texts(page.getRootView()));

        // The assertions show that showLoading reuses the error-state views: its message lands in
        // tv_error_text, and the retry button and empty-state view become visible.
        page.showLoading("Loading 19");
        View stateView = page.getRootView().findViewById(BusinessCommonIds.tv_error_text);
        assertEquals("Loading 19", ((TextView) stateView).getText().toString());
        assertEquals(View.VISIBLE, page.getRootView().findViewById(BusinessCommonIds.btn_retry).getVisibility());
        assertEquals(View.VISIBLE, page.emptyStateView().getVisibility());

        LazyPage lazy = new LazyPage();
        // The hint is false before the fragment is attached, so nothing loads on attach; the true,
        // false, true sequence afterwards proves onLazyLoad runs on the first showing only,
        // leaving loads at 1.
        lazy.setUserVisibleHint(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lazy).commitNow();
        assertEquals(0, lazy.loads);
        lazy.setUserVisibleHint(true);
        lazy.setUserVisibleHint(false);
        lazy.setUserVisibleHint(true);
        assertEquals(1, lazy.loads);
    }

    @Test
    public void examViewLoadsItsPageAndOpensTheImagePreview() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // shadowOf(exam) returns a ShadowWebView, so ExamView is a WebView; the assertion below
        // shows it loads its page from the app's assets as soon as it is built.
        ExamView exam = new ExamView(activity);
        activity.setContentView(exam);
        ShadowWebView web = shadowOf(exam);
        assertEquals("file:///android_asset/BusinessCommon_ExamView.html", web.getLastLoadedUrl());

        // The object registered under "demo" is what the page script calls; reflection calls
        // openImage the way the page's tap handler does, and any reflection failure becomes a test
        // failure.
        Object bridge = web.getJavascriptInterface("demo");
        try { // the page's image tap: window.demo.openImage(this.src)
            Method openImage = bridge.getClass().getMethod("openImage", String.class);
            openImage.setAccessible(true);
            openImage.invoke(bridge, "file:///android_asset/figure.png");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The popup is looked up through the shadow application's latest popup window; the message
        // prints whatever was found if it is not a showing ImagePreviewPopup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(String.valueOf(popup), popup instanceof ImagePreviewPopup && popup.isShowing());
    }

    @Test
    public void examViewHoldsContentBackFromThePageThatClearContentBlanks() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ExamView exam = new ExamView(activity);
        activity.setContentView(exam);
        ShadowWebView web = shadowOf(exam);
        // Robolectric renders no page, so onPageFinished is fired by hand; after clearContent,
        // loadContent must leave the last loaded URL empty, meaning no script is sent to the blank
        // page.
        web.getWebViewClient().onPageFinished(exam, web.getLastLoadedUrl());
        exam.clearContent();
        exam.loadContent("question 2");
        assertEquals("no script for the blank page", "", web.getLastLoadedUrl());
    }

    @Test
    public void webFragmentRegistersItsSubclasssBridgeUnderItsName() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BridgePage page = new BridgePage();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The bridge is checked only after the fragment is made visible to the user.
        page.setUserVisibleHint(true);
        ShadowWebView web = shadowOf((android.webkit.WebView) page.web.getView());
        // BridgePage passes its bridge in initVariables and names it "course" in
        // getJsInterfaceName, so the very same object must be registered under that name.
        assertSame(page.bridge, web.getJavascriptInterface("course"));
    }

    @Test
    public void spareWidgetsDoWhatTheirNamesSay() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PasswordEditView password = new PasswordEditView(activity);
        EditText field = password.getPwdEdt();
        // Starts in hidden-password mode, so the first click on iv_pwd_status switches to plain
        // text and the second switches back.
        field.setTransformationMethod(PasswordTransformationMethod.getInstance());
        password.findViewById(BusinessCommonIds.iv_pwd_status).performClick();
        assertTrue(field.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        password.findViewById(BusinessCommonIds.iv_pwd_status).performClick();
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);

        XListViewHeader header = new XListViewHeader(activity);
        TextView hint = header.findViewById(BusinessCommonIds.xlistview_header_hint_textview);
        // State 1 shows the ready hint, 2 the loading hint with the progress bar visible, and 0
        // the normal hint again.
        header.setState(1);
        assertEquals(activity.getString(ResourceIds.xlistview_header_hint_ready), hint.getText().toString());
        header.setState(2);
        assertEquals(activity.getString(ResourceIds.xlistview_header_hint_loading), hint.getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(BusinessCommonIds.xlistview_header_progressbar).getVisibility());
        header.setState(0);
        assertEquals(activity.getString(ResourceIds.xlistview_header_hint_normal), hint.getText().toString());

        FancyCoverFlow coverFlow = new FancyCoverFlow(activity);
        coverFlow.setAdapter(new CoversAdapter(List.of("cover 1", "cover 2", "cover 3")));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RowsAdapter(activity, List.of("row 1", "row 2")));
        // Both lists sit in a fixed 480-wide frame and are measured and laid out by hand at 480 by
        // 800, so their item views exist when AppStart.texts walks the tree.
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(coverFlow, new FrameLayout.LayoutParams(480, 200));
        screen.addView(list, new FrameLayout.LayoutParams(480, 400));
        activity.setContentView(screen);
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        List<String> covers = AppStart.texts(coverFlow);
        // containsAll accepts whatever other covers are laid out beside the first two, while the
        // rows must appear exactly and in order.
        assertTrue(covers.toString(), covers.containsAll(List.of("cover 1", "cover 2")));
        assertEquals(List.of("row 1", "row 2"), AppStart.texts(list));
    }

    /**
     * View model with no behaviour of its own; the tests drive only the single-change live data it
     * inherits.
     */
    public static class NoteViewModel extends BaseViewModel<BaseModel> {
        public NoteViewModel(Application application) {
            super(application);
        }
    }

    /**
     * Supplies the hooks BaseMVVMActivity asks for: a layout, the binding variable id and no
     * header view; viewModel() and binding() expose the inherited getters to the test.
     */
    public static class NoteActivity extends BaseMVVMActivity<ViewDataBinding, NoteViewModel> {
        @Override public int getLayoutId() { return BusinessCommonLayouts.business_common_loading_view; }
        @Override public int getVariableId() { return VARIABLE_ID; }
        @Override public View getHeaderView() { return null; }
        NoteViewModel viewModel() { return getViewModel(); }
        ViewDataBinding binding() { return getBinding(); }
    }

    public static class OtherActivity extends Activity {
    }

    /**
     * Fragment counterpart of NoteActivity; loadData does nothing, and content() exposes the base
     * container the binding root is placed in.
     */
    public static class NoteFragment extends BaseMvvmModelFragment<ViewDataBinding, NoteViewModel> {
        @Override public int getLayoutId() { return BusinessCommonLayouts.business_common_loading_view; }
        @Override public int getVariableId() { return VARIABLE_ID; }
        @Override public void loadData() { }
        ViewDataBinding binding() { return getBinding(); }
        FrameLayout content() { return getBaseContent(); }
    }

    /**
     * initView inflates the base layout and hands it to initRootView, after which titleLayout,
     * contentLayout and emptyView are used here to add views and reach the empty-state view.
     */
    public static class PageFragment extends BaseModelFragment {
        @Override
        protected void initView(Bundle savedInstanceState) {
            initRootView(layoutInflater.inflate(BusinessCommonLayouts.business_common_base_activity, container, false));
            titleLayout.addView(text("Title"));
            contentLayout.addView(text("Body"));
        }

        View emptyStateView() {
            return emptyView.getView();
        }

        private TextView text(String text) {
            TextView view = new TextView(getContext());
            view.setText(text);
            return view;
        }
    }

    /**
     * Counts onLazyLoad calls so the test can check the load runs exactly once across repeated
     * showings.
     */
    public static class LazyPage extends BaseModelLazyFragment {
        int loads;

        @Override
        protected void onLazyLoad(Bundle savedInstanceState) {
            loads++;
        }
    }

    /**
     * Minimal web fragment: initVariables hands over the bridge, createWebView keeps the created
     * X5WebView so the test can reach its underlying WebView, and the interface name is "course".
     */
    public static class BridgePage extends BaseX5WebFragment {
        X5WebView web;
        /**
         * An empty anonymous subclass, kept in a field so the test can compare identity with
         * assertSame.
         */
        final JsBridge bridge = new JsBridge(null) { };

        @Override public void initVariables() { setJsBridge(bridge); }
        @Override protected void onWebSetup() { }
        @Override public X5WebView createWebView() { return web = new X5WebView(getContext()); }
        @Override protected String getJsInterfaceName() { return "course"; }
        @Override protected String getUrl() { return null; }
    }

    /**
     * Cover-flow adapter over a fixed list of strings, using the position as the item id.
     */
    static class CoversAdapter extends CoverFlowAdapter {
        private final List<String> covers;

        CoversAdapter(List<String> covers) {
            this.covers = covers;
        }

        @Override public int getCount() { return covers.size(); }
        @Override public Object getItem(int position) { return covers.get(position); }
        @Override public long getItemId(int position) { return position; }

        @Override
        public View getCoverFlowItem2(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView when one is passed in, otherwise makes one; every item
            // gets 120 by 160 cover-flow layout params.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setText(covers.get(position));
            view.setLayoutParams(new FancyCoverFlow.LayoutParams(120, 160));
            return view;
        }
    }

    /**
     * The item view is itself the TextView, so the holder just keeps it cast.
     */
    static class RowHolder extends BaseRecyclerViewHolder {
        final TextView text;

        RowHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView;
        }
    }

    /**
     * Sets the base adapter's context and items fields directly; each row is a bare TextView
     * holding the row's string.
     */
    static class RowsAdapter extends BaseRecycleViewAdapter<String, RowHolder> {
        RowsAdapter(Activity activity, List<String> rows) {
            context = activity;
            items = rows;
        }

        @Override
        protected View createItemView(ViewGroup parent, int viewType, android.view.LayoutInflater inflater) {
            return new TextView(parent.getContext());
        }

        @Override
        public RowHolder createViewHolder(View itemView, int viewType) {
            return new RowHolder(itemView);
        }

        @Override
        protected void onBindItemViewHolder(RowHolder holder, int position) {
            holder.text.setText(items.get(position));
        }
    }
}
