/*
 * Shows a month calendar above a pull-to-refresh list of the rooms for the chosen day, and lets
 * each room open its replay or be entered after a permission check. onCreateView builds the
 * calendar first because it sets currentDate and calendarAdapter, which every later step reads;
 * then it builds the list adapter and requests day marks and the first day's rooms. Choosing a
 * day, paging to another month, tapping the today label and pulling to refresh all end in getData
 * with the shared currentDate. Day marks are requested only here, for three months around the
 * starting date, and they collect in markData.
 */
package com.elbedor.manage.ui;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elbedor.manage.R;
import com.elbedor.manage.base.BaseFragment;
import com.elbedor.manage.base.Constants;
import com.elbedor.manage.base.permission.CheckPermission;
import com.elbedor.manage.bean.DateListResponse;
import com.elbedor.manage.bean.RoomBean;
import com.elbedor.manage.bean.RoomListResponse;
import com.elbedor.manage.classroom.RoomActivityBack;
import com.elbedor.manage.http.base.Api;
import com.elbedor.manage.http.base.RxSchedulers;
import com.elbedor.manage.http.base.RxSubscriber;
import com.elbedor.manage.http.bean.UserToken;
import com.elbedor.manage.ui.home.ActivityMyVideos;
import com.elbedor.manage.ui.system.ActivityFileView;
import com.elbedor.manage.utils.CommonUtils;
import com.elbedor.manage.widget.CustomDayView;
import com.melon.common.calendar.Utils;
import com.melon.common.calendar.component.CalendarAttr;
import com.melon.common.calendar.component.CalendarViewAdapter;
import com.melon.common.calendar.interf.OnSelectDateListener;
import com.melon.common.calendar.model.CalendarDate;
import com.melon.common.calendar.view.Calendar;
import com.melon.common.calendar.view.MonthPager;
import com.melon.common.commonutils.TimeUtil;
import com.melon.irecyclerview.IRecyclerView;
import com.melon.irecyclerview.OnRefreshListener;
import com.melon.irecyclerview.universaladapter.ViewHolderHelper;
import com.melon.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * 教室
 */

public class FragmentClass extends BaseFragment implements OnRefreshListener {
    @BindView(R.id.class_monthpager)
    MonthPager monthpager;
    @BindView(R.id.list_item_recycleview)
    IRecyclerView recycleview;
    @BindView(R.id.fragment_class_usercount)
    TextView usercount;//用户名
    @BindView(R.id.fragment_class_date)
    TextView classDate;
    @BindView(R.id.fragment_class_date_day)
    TextView classToday;//今天按钮

    private CommonRecycleViewAdapter<RoomBean> adapter;
    private View view;
    Unbinder unbinder;
    private CalendarViewAdapter calendarAdapter;//日历适配器
    private OnSelectDateListener onSelectDateListener;
    /**
     * Refreshed from calendarAdapter on each page change so that a pager position can be mapped to
     * its month.
     */
    private List<Calendar> currentCalendars;//当前月日历
    /**
     * The date whose rooms are listed; choosing a day, changing the page and the today label all
     * overwrite it.
     */
    private CalendarDate currentDate;//日历日期
    private int mCurrentPage = MonthPager.CURRENT_DAY_INDEX;
    /**
     * Keys have the form "year-month-day", each mapped to CustomDayView.GREEN; the map is shared
     * by the three month requests and only grows.
     */
    private HashMap markData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_class, container, false);
        // onDestroyView unbinds, which sets the bound view fields back to null.
        unbinder = ButterKnife.bind(this, view);
        markData = new HashMap();
        // Must run before getMark and getData: it creates currentDate, which both read, and
        // calendarAdapter, which initMarkData writes to.
        initCalendarView();
        initRecycleview();
        getMark();//获取标记函数
        // initRecycleview has already created the adapter, so this response always has a list to
        // fill.
        getData(currentDate);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the nickname only when UserToken reports isLoading; otherwise the label keeps
        // whatever it showed before.
        if (UserToken.getInstance().isLoading()) {
            usercount.setText(UserToken.getInstance().getNickName());
        }
    }

    /**
     * Asks for marked days in three months: offsets -1, 0 and +1 from currentDate, each taken
     * through modifyMonth.
     */
    private void getMark() {
        int year = currentDate.getYear();
        int month = currentDate.getMonth();
        getMarkDate(String.valueOf(currentDate.modifyMonth(-1).getYear()), String.valueOf(currentDate.modifyMonth(-1).getMonth()));
        getMarkDate(String.valueOf(year), String.valueOf(month));
        getMarkDate(String.valueOf(currentDate.modifyMonth(1).getYear()), String.valueOf(currentDate.modifyMonth(1).getMonth()));
    }

    /**
     * 获取某月中的日期
     *
     * @param month
     * @param year
     */
    private void getMarkDate(final String year, final String month) {
        // The three requests run independently and can finish in any order; each result is merged
        // into the same markData. A reply with null data marks nothing, and an error only shows a
        // toast.
        Api.create().apiService.searchRoom(year, month, UserToken.getInstance().getUserroleid()).compose(RxSchedulers.<DateListResponse>handleResult()).subscribe(new RxSubscriber<DateListResponse>(getActivity()) {
            @Override
            protected void mOnNext(DateListResponse response) {
                if (response.getData() != null) {
                    initMarkData(year, month, response);
                }
            }

            @Override
            protected void mOnError(String message) {
                showShortToast(message);
            }
        });
    }

    /**
     * 初始化可标记的日期
     */
    private void initMarkData(String year, String month, DateListResponse response) {
        for (String date : response.getData()) {
            // Month and day are not zero-padded when they come from ints, so for month 3 the key
            // has "3", not "03". A repeated date just writes GREEN over GREEN.
            markData.put(year + "-" + month + "-" + date, CustomDayView.GREEN);
        }
        // The whole accumulated map is handed over each time, so days from months that arrived
        // earlier stay marked.
        calendarAdapter.setMarkData(markData);
    }

    /**
     * 获取该日期的数据。
     *
     * @param currentDate
     */
    private void getData(CalendarDate currentDate) {
        // Throttled: a call that CommonUtils.isFastClick counts as too soon after the previous one
        // sends no request.
        if (!CommonUtils.isFastClick(Constants.FastClickTime)) {
            final String year = String.valueOf(currentDate.getYear());
            final String month = String.valueOf(currentDate.getMonth());
            final String day = String.valueOf(currentDate.getDay());
            // The header shows year, month and day followed by 年, 月 and 日, without padding.
            classDate.setText(year.concat("年").concat(month).concat("月").concat(day).concat("日"));
            Api.create().apiService.searchRoom(year, month, day, UserToken.getInstance().getUserroleid()).compose(RxSchedulers.<RoomListResponse>handleResult()).subscribe(new RxSubscriber<RoomListResponse>(getActivity()) {
                @Override
                protected void mOnNext(RoomListResponse response) {
                    if (response != null && response.getData() != null) {
                        // Replaces every row. A null response or null data leaves the previous
                        // day's rows on screen.
                        adapter.replaceAll(response.getData());
                    }
                }

                @Override
                protected void mOnError(String message) {
                    showShortToast(message);
                }

                @Override
                public void onCompleted() {
                    // After onDestroyView the binding has set recycleview to null, so a late
                    // completion must not touch it.
                    if (recycleview != null) recycleview.setRefreshing(false);
                }
            });
        } else {
            // A throttled call still stops a pull-to-refresh spinner, which would otherwise keep
            // turning.
            recycleview.setRefreshing(false);
        }

    }

    /**
     * 初始化内容布局
     */
    private void initRecycleview() {

        // convert runs for every row as it is bound, so views are reused and each row's text,
        // colour and listeners are reset here.
        adapter = new CommonRecycleViewAdapter<RoomBean>(getActivity(), R.layout.item_class) {
            @Override
            public void convert(ViewHolderHelper holder, final RoomBean info, int position) {
                TextView className = holder.getView(R.id.item_class_name);
                TextView classDate = holder.getView(R.id.item_class_date);
                TextView classTime = holder.getView(R.id.item_class_time);
                TextView classType = holder.getView(R.id.item_class_type);
                TextView durationAndType = holder.getView(R.id.item_class_duration_type);
                TextView browseFiles = holder.getView(R.id.browse_files);
                final TextView watching = holder.getView(R.id.item_cass_watching_video);
                // A classtype of "2" gives an orange "watch replay" button; any other value gives
                // a main-colour "enter classroom" button. The click handler below branches on the
                // same test.
                if (info.getClasstype().equals("2")) {//看回放
                    watching.setText(getString(R.string.watching_video));
                    watching.setBackgroundColor(getResources().getColor(R.color.view_color_orange));

                } else {//进入教室
                    watching.setText(getString(R.string.enter_classroom));
                    watching.setBackgroundColor(getResources().getColor(R.color.view_color_main));
                }
                String starttime = TimeUtil.formatYMDHM(info.getStarttime());
                className.setText(info.getRoomname());//主标题
                try {
                    // A missing space in the formatted start time makes split[1] throw, and a null
                    // start time fails in split. Either way the catch blanks both the date and the
                    // time.
                    String[] split = starttime.split(" ");
                    classDate.setText("开始时间: " + split[0]);
                    classTime.setText(split[1]);
                } catch (Exception e) {
                    classDate.setText("");
                    classTime.setText("");
                }
                classType.setText(CommonUtils.getClassType(info.getIsrecordclass()));//文字或视频
                // Shows, for example, "45分钟·" followed by the room-type text for a duration of
                // "45".
                durationAndType.setText(info.getDuration().concat("分钟").concat("·").concat(CommonUtils.getRoomType(info.getRoomtype())));//时间·远程或面授
                browseFiles.setOnClickListener(new View.OnClickListener() {//浏览文档与资料
                    @Override
                    public void onClick(View v) {
                        ActivityFileView.toAction(getActivity(), info.getSerial(), info.getRoomname());
                    }
                });
                // The listener captures this row's info. Because it is reassigned on every bind, a
                // recycled view never opens the previous room.
                watching.setOnClickListener(new View.OnClickListener() {//看回放及进入教室
                    @Override
                    public void onClick(View v) {
                        if (info.getClasstype().equals("2")) {//看回放
                            ActivityMyVideos.toAction(getActivity(), info.getSerial());
                        } else {//检查权限后进入教室
                            // The callback runs only after CheckPermission handles camera,
                            // microphone, storage-read and phone-state permissions.
                            CheckPermission.check(getActivity(), new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {//进入教室
                                    // Only room types "0" and "1" open RoomActivityBack; any other
                                    // value does nothing.
                                    if (info.getRoomtype().equals("0")) {//远程教室
                                        RoomActivityBack.toAction(getActivity(), info.getSerial(), info.getConfuserpwd(), info.getRoomname(), info.getRoomtype());
                                    } else if (info.getRoomtype().equals("1")) {//面授教室
                                        RoomActivityBack.toAction(getActivity(), info.getSerial(), info.getConfuserpwd(), info.getRoomname(), info.getRoomtype());
                                    }
                                }
                            }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
                        }

                    }
                });
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh only; there is no paging. onRefresh reloads the current day.
        recycleview.setLoadMoreEnabled(false);
        recycleview.setRefreshEnabled(true);
        recycleview.setOnRefreshListener(this);
        recycleview.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 初始化日历
     */
    private void initCalendarView() {
        currentDate = new CalendarDate();
        // Sets the calendar height to 210 dp, converted to pixels for this screen.
        monthpager.setViewHeight(Utils.dpi2px(getActivity(), 210));//高度
        onSelectDateListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                // Choosing a day both moves the shared date and reloads the list for it.
                currentDate = date;
                getData(currentDate);
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                // A tap on a day that belongs to a neighbouring month pages the pager by that
                // offset.
                monthpager.selectOtherMonth(offset);
            }
        };
        final CustomDayView customDayView = new CustomDayView(getActivity(), R.layout.calendar_custom_day);//自定义View
        // Weeks start on Monday, and each day cell is drawn by customDayView, which reads the
        // marks.
        calendarAdapter = new CalendarViewAdapter(
                getActivity(),
                onSelectDateListener,
                CalendarAttr.WeekArrayType.Monday,
                customDayView);
        initMonthPager();
    }

    private void initMonthPager() {
        monthpager.setAdapter(calendarAdapter);
        monthpager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        monthpager.setPageTransformer(false, new ViewPager.PageTransformer() {//翻页时按偏移量改变透明度
            @Override
            public void transformPage(View page, float position) {
                // Fades pages as they slide: position 0 gives alpha 1, position 0.75 gives
                // sqrt(0.25) = 0.5, and position 1 gives 0.
                page.setAlpha((float) Math.sqrt(1 - Math.abs(position)));
            }
        });
        monthpager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                currentCalendars = calendarAdapter.getPagers();
                // Positions cycle over the calendars list; with three entries, position 7 maps to
                // index 1. A null entry keeps the previous currentDate, which is still reloaded.
                if (currentCalendars.get(position % currentCalendars.size()) != null) {
                    currentDate = currentCalendars.get(position % currentCalendars.size()).getSeedDate();
                }
                getData(currentDate);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        classToday.setOnClickListener(new View.OnClickListener() {//点击今天按钮，到达当前日的位置
            @Override
            public void onClick(View view) {
                // A new CalendarDate is the same starting date that initCalendarView uses.
                currentDate = new CalendarDate();
                // Moves the calendar to that date before its rooms are loaded.
                calendarAdapter.notifyDataChanged(currentDate);//设置当前日历日期
                getData(currentDate);
            }
        });
    }

    //刷新数据
    @Override
    public void onRefresh() {
        // Goes through the same throttle as every other load, so a pull soon after a day change
        // only stops the spinner.
        getData(currentDate);
    }
}
