/*
 * Shows a two-pane category browser, with category names on the left, their contents on the right,
 * and loading, empty or error states around both. initViews builds the state helper and shows
 * loading; initData creates both adapters and calls loadCategories, whose HTTP callback parses the
 * categories and hands them to bindCategories. selectedFlags is shared by the left adapter and
 * both lists' listeners. Tapping a left item marks it and jumps the right list to that category,
 * while scrolling the right list marks the category of its top row. Header buttons open search, a
 * QR scanner once camera permission is granted through EasyPermissions, or a help dialog.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Category;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.http.ResponseHandler;
import com.zalvitra.slowshop.framework.base.BaseFragment;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.widget.StateLayoutHelper;
import com.zalvitra.slowshop.ui.activity.SearchActivity;
import com.zalvitra.slowshop.ui.adapter.CategoryAdapter;
import com.zalvitra.slowshop.ui.adapter.CategoryContentAdapter;
import com.zalvitra.slowshop.ui.dialog.MorrowDialog;
import com.zalvitra.slowshop.zxing.android.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SuperMarketFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.lv_left)
    ListView lvLeft;
    @BindView(R.id.lv_right)
    ListView lvRight;

    private final int permissionRequestCode = 123;

    /**
     * Switches the content area between loading, content, empty and error views; its retry button
     * shows loading again and repeats the request.
     */
    StateLayoutHelper statusView;

    /**
     * Stays null until a response with code 100 is parsed; the item click and scroll listeners
     * read it directly.
     */
    List<Category> categories = null;

    CategoryAdapter leftAdapter;

    CategoryContentAdapter rightAdapter;
    /**
     * Holds one flag per category, index-aligned with categories, with true marking the
     * highlighted left item. leftAdapter receives the same list, so changes appear after
     * notifyDataSetChanged.
     */
    List<Boolean> selectedFlags;
    /**
     * Cleared by a left-item tap so that the next onScroll callback only re-arms it instead of
     * recomputing the highlight from the right list's top row.
     */
    Boolean scrollReady = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(R.layout.fragment_super_market);
        // Fills lvLeft and lvRight and registers onClick for the search, qrcode and help views
        // declared by the annotations.
        ButterKnife.bind(this, view);
        StatusBarUtils.setStatusBar(activity, false);
        return view;
    }

    @Override
    protected void initViews() {
        // All four state views are inflated once here; only the content view comes from the
        // fragment's own layout.
        statusView = new StateLayoutHelper.StateLayoutBuilder()
                .setContentView(findView(R.id.content))
                .setLoadingView(inflater.inflate(R.layout.layout_loadingview, null))
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setErrorView(inflater.inflate(R.layout.layout_errorview, null))
                .setRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusView.showLoading();
                        loadCategories();
                    }
                })
                .build();
        statusView.showLoading();
    }

    @Override
    protected void initData() {
        selectedFlags = new ArrayList<>();
        leftAdapter = new CategoryAdapter(activity);
        lvLeft.setAdapter(leftAdapter);
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The flags are rewritten for every category, so they must already hold at least
                // categories.size() entries; set does not grow the list.
                scrollReady = false;
                for(int i=0; i<categories.size();i++){
                    if (i == position){
                        selectedFlags.set(i, true);
                    }else {
                        selectedFlags.set(i, false);
                    }
                }
                SuperMarketFragment.this.leftAdapter.notifyDataSetChanged();

                // The right-list position of the tapped category is the sum of countRows(i)+1 over
                // earlier categories. For example, tapping position 2 when categories 0 and 1
                // report 3 and 5 rows gives n = 4 + 6 = 10.
                int n = 0;
                for(int i=0; i<position; i++){
                    n += (SuperMarketFragment.this.rightAdapter.countRows(i)+1);
                }
                SuperMarketFragment.this.lvRight.setSelection(n);
            }
        });

        rightAdapter = new CategoryContentAdapter(activity);
        lvRight.setAdapter(rightAdapter);

        loadCategories();
    }

    @OnClick({R.id.search, R.id.qrcode, R.id.help})
    public void onClick(View view) {
        // Ids other than the three bound ones fall through and do nothing.
        switch (view.getId()) {
            case R.id.search:
                IntentUtils.startActivity(activity, SearchActivity.class, false);
                break;
            case R.id.qrcode:
                openQrScanner();
                break;
            case R.id.help:
                new MorrowDialog(activity).show();
                break;
        }
    }

    /**
     * 加载分类
     */
    private void loadCategories() {
        // The request sends no parameters; the JSON handler below runs the outcome into one of the
        // state views.
        httpClient.request("https://api.example:443/slowbuy/classify/getClassifyAll", (HashMap) null,
                (ResponseHandler) new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject object) {
                try {
                    // Code 100 carries the data and 101 means nothing exists; any other code
                    // matches no case, so the loading view stays up.
                    switch (object.getInt("code")) {
                        case 100:
                            // mapClassify holds a JSON array as a string, which GsonUtils turns
                            // into Category objects.
                            categories = GsonUtils.fromJsonList(object.getString("mapClassify"), Category.class);
                            if (categories != null && categories.size() != 0) {//数据不为空
                                statusView.showContent();
                            } else {//数据为空
                                statusView.showEmpty();
                            }

                            // Runs even when the list is empty or null, so the adapters always
                            // receive the latest result.
                            bindCategories();

                            break;
                        case 101://数据不存在
                            statusView.showEmpty();
                            break;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response missing code or mapClassify is shown as empty rather than as an
                    // error, so no retry button appears.
                    statusView.showEmpty();
                }
            }

            @Override
            public void onError(Throwable error) {
                // Transport failures show the error view, whose retry listener reloads the
                // categories.
                statusView.showError();
            }
        });
    }

    /**
     * Builds the selection flags, hands the data to both adapters and, when there are categories,
     * links the right list's scrolling to the left highlight.
     */
    private void bindCategories() {
        if (categories != null && categories.size() > 0) {
            // Appends one false flag per category. With three categories the list becomes [false,
            // false, false], and the first is then set to true below.
            for (int i=0;i<categories.size();i++){
                selectedFlags.add(false);
            }
        }
        // 没有分类时列表为空，不能选中第一项
        if (!selectedFlags.isEmpty()) {
            selectedFlags.set(0, true);
        }
        leftAdapter.setData(categories, selectedFlags);
        rightAdapter.setCategories(categories);

        /*
         * 监听ListView滚动到某个位置,ListView滚动到这个位置后ListView中的第一个可见条目就是第一个参数代表的条目
         */
        if (categories != null){
            // The listener reads categories on every scroll, so it is attached only when the list
            // exists.
            lvRight.setOnScrollListener(new AbsListView.OnScrollListener() {
                // Both counters persist across callbacks. They start at 0 to match the first
                // category being pre-selected, and they let a redraw happen only when the top
                // category changes.
                int lastSection=0;
                int currentSection=0;

                /*
                 * 两个参数:
                 * 参数1:AbslistView ,就是AbsListView对象;
                 * 参数2:状态参数
                 */
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    switch (i) {
                        /*
                         * SCROLL_STATE_IDLE ： 状态参数的一种，它代表:ListView处于停止滚动时的一种滚动状态
                         * SCROLL_STATE_FLING : 用户迅速拖动后抬起手指，此时Listview处于飞速滚动状态滚划。
                         * SCROLL_STATE_TOUCH_SCROLL : 手指触碰滑动中，此时ListView处于触碰滑动状态。
                         */
                        case SCROLL_STATE_IDLE:
                            if(lvRight.getLastVisiblePosition() == lvRight.getCount() -1){
                                lvLeft.setSelection(130);
                            }
                            // When the right list comes to rest at its first row, the left list is
                            // scrolled back to its first item; the flags are left unchanged.
                            if (lvRight.getFirstVisiblePosition() == 0){
                                lvLeft.setSelection(0);
                            }
                            break;
                    }
                }

                /*
                 * 四个参数:
                 *
                 * 参数1：absListView       : AbsListView对象
                 * 参数2：firstVisibleItem  : ListView中我们第一个可见条目的索引值
                 * 参数3：visibleItemCount  : 当前能够看见的ListView中Item的总数
                 * 参数4：totalItemCount    : ListView总共所包含的条目数数
                 */
                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The first onScroll after a left tap is skipped so the jump made by
                    // setSelection does not overwrite the tapped highlight.
                    if (scrollReady){
                        //判断左右联动
                        for(int i=0;i<categories.size();i++){
                            // getSectionIndex maps the first visible right-hand row to its
                            // category index.
                            if (i == rightAdapter.getSectionIndex(lvRight.getFirstVisiblePosition())){
                                selectedFlags.set(i, true);//This category name was selected.
                                currentSection = i;
                            }else {
                                selectedFlags.set(i, false);
                            }
                        }

                        // Scrolling within one category leaves currentSection equal to
                        // lastSection. For example, both stay 2 while rows of category 2 are on
                        // top, and no redraw happens until a row of another category reaches the
                        // top.
                        if(currentSection!=lastSection){
                            SuperMarketFragment.this.leftAdapter.notifyDataSetChanged();	/* 在前一个和后一个已知的前提下通知数据更新 */
                            lastSection=currentSection;
                        }
                    }else{
                        scrollReady = true;
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing the result to EasyPermissions lets it call back onPermissionsGranted or
        // onPermissionsDenied and run any method annotated with the matching request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 授权失败
        ArrayList<String> permissionList = new ArrayList<String>();
        // Only the camera permission is checked. If it was denied permanently, EasyPermissions
        // shows a dialog with the settings and deny buttons instead of asking again.
        permissionList.add("android.permission.CAMERA");
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_download_denied), R.string.button_set, R.string.button_deny, permissionList);
    }


    /**
     * EasyPermissions calls this method again once request 456 is granted, so the scanner opens
     * without a second tap; the code must match the one passed to requestPermissions below.
     */
    @AfterPermissionGranted(456)
    public void openQrScanner() {
        // With permission already held the scanner starts at once; otherwise the rationale is
        // shown and the system request is made.
        if (EasyPermissions.hasPermissions(activity, "android.permission.CAMERA")) {
            IntentUtils.startActivity(activity, CaptureActivity.class, false);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_camera_rationale),
                    R.string.button_allow, R.string.button_deny, 456, "android.permission.CAMERA");
        }
    }
}
