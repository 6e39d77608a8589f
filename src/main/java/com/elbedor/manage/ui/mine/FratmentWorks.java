/*
 * Lists homework items for the state held in the TabBean argument and opens a detail screen when
 * an item is tapped. The view and adapter are built once in onCreateView, but the list is fetched
 * in onResume. It is therefore reloaded each time the fragment returns to the foreground,
 * including after coming back from the detail screen. Each response replaces the whole list. There
 * is no paging.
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
import com.elbedor.manage.bean.HomeworkData;
import com.elbedor.manage.bean.HomeworkListResponse;
import com.elbedor.manage.bean.TabBean;
import com.elbedor.manage.http.base.Api;
import com.elbedor.manage.http.base.RxSchedulers;
import com.elbedor.manage.http.base.RxSubscriber;
import com.melon.irecyclerview.IRecyclerView;
import com.melon.irecyclerview.universaladapter.ViewHolderHelper;
import com.melon.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

public class FratmentWorks extends BaseFragment {

    private View view;
    @BindView(R.id.list_item_recycleview)
    IRecyclerView recycleview;
    Unbinder unbinder;
    private CommonRecycleViewAdapter<HomeworkData> adapter;
    private TabBean tabBean;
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
        // No request is sent here, because onResume follows view creation and performs the first
        // load.
        initRecycleView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume keeps the list current after returning from
        // ActivityWorkDetails, at the cost of one request each time.
        getData();
    }

    private void getData() {
        // Each result replaces the adapter's contents. A null data list keeps the previous rows.
        Api.create().apiService.getHomework(tabBean.getState()).compose(RxSchedulers.handleResult()).subscribe(new RxSubscriber<HomeworkListResponse>(getActivity()) {
            @Override
            protected void mOnNext(HomeworkListResponse response) {
                if (response.getData() != null) {
                    adapter.replaceAll(response.getData());
                }
            }

            @Override
            protected void mOnError(String message) {
                showShortToast(message);
            }

            @Override
            public void onCompleted() {
                // Shows the empty image when the adapter ended up with no rows.
                adapter.checkEmpty(emptyImage);
            }
        });
    }

    private void initRecycleView() {
        adapter = new CommonRecycleViewAdapter<HomeworkData>(getActivity(), R.layout.item_my_work) {
            @Override
            public void convert(ViewHolderHelper holder, HomeworkData info, int position) {
                TextView title = holder.getView(R.id.item_my_works_text);
                title.setText(info.getName());
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Gives the detail screen the item id together with the state of the tab
                        // it was opened from.
                        ActivityWorkDetails.toAction(getActivity(), info.getId(),tabBean.getState());
                    }
                });
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleview.setAdapter(adapter);
        // The whole list arrives in one response, so load-more stays off.
        recycleview.setLoadMoreEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. After this, recycleview and emptyImage are null until
        // the view is created again.
        unbinder.unbind();
    }
}
