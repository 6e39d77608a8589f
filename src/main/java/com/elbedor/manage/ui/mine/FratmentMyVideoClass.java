/*
 * Shows a paged list of classroom records for the current user, filtered by the state in the
 * TabBean argument, with pull-to-refresh and load-more. onCreateView binds the views, reads the
 * argument, resets paging, builds the adapter and sends the first request. onRefresh and
 * onLoadMore both call getData, which uses the shared page counter to decide whether to replace or
 * append rows. Each row has two buttons that open the room's files or its recorded videos by the
 * room serial.
 */
package com.elbedor.manage.ui.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elbedor.manage.R;
import com.elbedor.manage.base.BaseFragment;
import com.elbedor.manage.bean.RoomBean;
import com.elbedor.manage.bean.RoomListResponse;
import com.elbedor.manage.bean.TabBean;
import com.elbedor.manage.http.base.Api;
import com.elbedor.manage.http.base.RxSchedulers;
import com.elbedor.manage.http.base.RxSubscriber;
import com.elbedor.manage.http.bean.UserToken;
import com.elbedor.manage.ui.home.ActivityMyVideos;
import com.elbedor.manage.ui.system.ActivityFileView;
import com.elbedor.manage.utils.CommonUtils;
import com.melon.common.commonutils.TimeUtil;
import com.melon.irecyclerview.IRecyclerView;
import com.melon.irecyclerview.OnLoadMoreListener;
import com.melon.irecyclerview.OnRefreshListener;
import com.melon.irecyclerview.universaladapter.ViewHolderHelper;
import com.melon.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

public class FratmentMyVideoClass extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private View view;
    @BindView(R.id.list_item_recycleview)
    IRecyclerView recycleview;
    Unbinder unbinder;
    private CommonRecycleViewAdapter<RoomBean> adapter;
    private TabBean tabBean;
    /**
     * The next page to request, counted from 1. getData sends this value and increments it only
     * after a non-null page arrives, so it points at the page after the last one shown. Both
     * listeners share it, and a value of 1 is what makes the next response replace the list
     * instead of appending to it.
     */
    private int page = 1;
    @BindView(R.id.empty_image)
    ImageView emptyImage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_works, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            tabBean = arguments.getParcelable("TabBean");
        }
        // Reset because a fragment whose view is recreated keeps its old field values. Without
        // this, the first load into the new, empty adapter would request a later page and append
        // it.
        page = 1;
        initRecycleView();
        getData();
        return view;
    }

    private void initRecycleView() {
        // convert runs each time a row is bound and sets every text and both click listeners
        // again, because row views are recycled across RoomBean items.
        adapter = new CommonRecycleViewAdapter<RoomBean>(getActivity(), R.layout.item_class) {
            @Override
            public void convert(ViewHolderHelper holder, RoomBean info, int position) {
                TextView className = holder.getView(R.id.item_class_name);
                TextView classDate = holder.getView(R.id.item_class_date);
                TextView classTime = holder.getView(R.id.item_class_time);
                TextView classType = holder.getView(R.id.item_class_type);
                TextView durationAndType = holder.getView(R.id.item_class_duration_type);
                TextView browseFiles = holder.getView(R.id.browse_files);
                TextView watching = holder.getView(R.id.item_cass_watching_video);
                watching.setText(FratmentMyVideoClass.this.getString(R.string.watching_video));
                watching.setBackgroundColor(getResources().getColor(R.color.view_color_orange));
                // The formatted value is expected to hold a date and a time separated by one
                // space, such as "YYYY-MM-DD HH:MM". The split below depends on that space.
                String starttime = TimeUtil.formatYMDHM(info.getStarttime());
                className.setText(info.getRoomname());
                // If the string has no space, split returns one element and split[1] throws. The
                // catch then blanks both fields, so a recycled row never keeps stale text from an
                // earlier item.
                try {
                    String[] split = starttime.split(" ");
                    classDate.setText("开始时间: " + split[0]);
                    classTime.setText(split[1]);
                } catch (Exception e) {
                    classDate.setText("");
                    classTime.setText("");
                }
                classType.setText(CommonUtils.getClassType(info.getIsrecordclass()));
                // Shows the duration, a minutes suffix and the room-type label, so a duration of
                // "45" gives "45分钟·" followed by the label. concat is called on getDuration, so it
                // must not be null.
                durationAndType.setText(info.getDuration().concat("分钟·").concat(CommonUtils.getRoomType(info.getRoomtype())));
                browseFiles.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes this row's serial and room name. The name becomes the title of
                        // the file list screen.
                        ActivityFileView.toAction(getActivity(), info.getSerial(), info.getRoomname());
                    }
                });
                watching.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityMyVideos.toAction(getActivity(), info.getSerial());
                    }
                });
            }
        };

        // Both refresh and load-more are routed back to this fragment's onRefresh and onLoadMore.
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleview.setAdapter(adapter);
        recycleview.setRefreshEnabled(true);
        recycleview.setLoadMoreEnabled(true);
        recycleview.setOnRefreshListener(this);
        recycleview.setOnLoadMoreListener(this);
    }

    /**
     * Requests the current page for the logged-in user's role id and the tab's state. The
     * subscriber merges the result according to page, then advances it.
     */
    private void getData() {
        Api.create().apiService.getAllClassRecord(UserToken.getInstance().getUserroleid(), tabBean.getState(), page)
                .compose(RxSchedulers.handleResult())
                .subscribe(new RxSubscriber<RoomListResponse>(getActivity()) {

                    @Override
                    protected void mOnNext(RoomListResponse response) {
                        // A null response or data list turns load-more off and leaves the existing
                        // rows as they are.
                        if (response != null && response.getData() != null) {
                            // Page 1 means a first load or a refresh, so the old rows are dropped.
                            // Later pages are appended.
                            if (page == 1) {
                                adapter.replaceAll(response.getData());
                            } else {
                                adapter.addAll(response.getData());
                            }
                            // Load-more stays on only while the server reports pages after this
                            // one, so paging stops at the last page.
                            recycleview.setLoadMoreEnabled(page < response.getTotalPage());
                            // With totalPage 3, loading page 1 leaves load-more on and sets page
                            // to 2. Loading page 3 turns load-more off (3 < 3 is false) and sets
                            // page to 4.
                            page++;
                        } else {
                            recycleview.setLoadMoreEnabled(false);
                        }
                    }

                    @Override
                    protected void mOnError(String message) {
                        showShortToast(message);
                    }

                    @Override
                    public void onCompleted() {
                        // Runs when the request stream completes. It shows the empty image when
                        // the adapter has no rows and stops the refresh spinner.
                        adapter.checkEmpty(emptyImage);
                        recycleview.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 1 and turns load-more back on, since reaching the last page
        // may have switched it off.
        page = 1;
        recycleview.setLoadMoreEnabled(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // No reset is needed, because page already points at the next page to fetch.
        getData();
    }
}
