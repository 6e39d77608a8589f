/*
 * Binds classroom message rows in a RecyclerView, picking one of three layouts from each
 * RoomUser's item type. Type 1 is a status notice (joined, publishing audio or video, left), type
 * 2 is a chat message, and type 3 shows either an agree panel or an agreed/refused text. The
 * teacher id and name given to the constructor are used only to name the teacher in status notices
 * that have an empty first name.
 */
package com.elbedor.manage.classroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.elbedor.manage.R;
import com.elbedor.manage.classroom.model.AllRoomUser;
import com.elbedor.manage.classroom.model.ClassRoomUser;
import com.elbedor.manage.http.bean.UserToken;
import com.melon.irecyclerview.universaladapter.ViewHolderHelper;
import com.melon.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.melon.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.List;

public class CommentListAdapter extends MultiItemRecycleViewAdapter<AllRoomUser.RoomUser> {

    private String teacherId;
    private String teacherName;

    public CommentListAdapter(Context context, List<AllRoomUser.RoomUser> datas, String id, String name) {
        // The same item type value drives the layout choice here and the switch in convert, so
        // both must use matching numbers.
        super(context, datas, new MultiItemTypeSupport<AllRoomUser.RoomUser>() {
            @Override
            public int getLayoutId(int viewType) {
                if(1 == viewType) {
                    return R.layout.weiyi_msg_view;
                } else if(2 == viewType) {
                    return R.layout.weiyi_com_view;
                } else if(3 == viewType) {
                    return R.layout.weiyi_hsp_view;
                }
                // Any item type other than 1, 2 or 3 maps to 0 rather than to a layout resource.
                return 0;
            }

            @Override
            public int getItemViewType(int position, AllRoomUser.RoomUser roomUser) {
                return roomUser.getItemType();
            }
        });
        this.teacherId = id;
        this.teacherName = name;
    }

    @Override
    public void convert(ViewHolderHelper helper, AllRoomUser.RoomUser roomUser, int pos) {
        switch (helper.getItemViewType()) {
            case 1: {
                helper.setText(R.id.time_text, roomUser.getTime() );
                int state = roomUser.getState();
                TextView msgText = helper.getView(R.id.msg_text);
                // Starts empty, so a notice with no first name about someone other than the
                // teacher shows the message with no name in front.
                String name = "";
                if(!TextUtils.isEmpty( roomUser.getFirstname()) ) {
                    // The current user's own notices say "您" instead of their first name.
                    if(roomUser.getReceiveid().equals(UserToken.getInstance().getUserID())) {
                        name = "您";
                    } else {
                        name = roomUser.getFirstname();
                    }
                } else {
                    // Example: firstname empty, receiveid equal to teacherId and state 0 gives
                    // teacherName followed by "加入课堂!".
                    if(roomUser.getReceiveid().equals(teacherId)) {
                        name = teacherName;
                    }
                }

                if(state == ClassRoomUser.PUBLISH_STATE_NONE) { //加入
                    msgText.setText(name.concat("加入课堂!"));
                } else if (state == ClassRoomUser.PUBLISH_STATE_AUDIOONLY) {
                    msgText.setText(name.concat("已经开始发言，音频已经公开"));
                } else if (state == ClassRoomUser.PUBLISH_STATE_VIDEOONLY) {
                    msgText.setText(name.concat("已经开始发言，视频已经公开"));
                } else if (state == ClassRoomUser.PUBLISH_STATE_BOTH) {
                    msgText.setText(name.concat("已经开始发言，音视频已经公开"));
                } else if (state == -1) {
                    msgText.setText(name.concat("离开课堂!"));
                }
            }
            break;
            case 2: {
                helper.setText(R.id.time_text, roomUser.getTime())
                        .setText(R.id.msg_text, roomUser.getMessage());
                TextView mName = helper.getView(R.id.name_text);
                // Both branches set the color because the holder is reused across rows; setting it
                // only for the user's own messages would leave color_other_2 on later rows from
                // other users.
                if(roomUser.getReceiveid().equals(UserToken.getInstance().getUserID())) {
                    mName.setTextColor(mContext.getResources().getColor(R.color.color_other_2));
                    helper.setText(R.id.name_text, roomUser.getFirstname() + "(我)");
                } else {
                    mName.setTextColor(mContext.getResources().getColor(R.color.white));
                    helper.setText(R.id.name_text, roomUser.getFirstname());
                }
            }
            break;
            case 3:
                // isShow selects the agree layout or the text, never both; the text is filled
                // either way from isHeadup.
                helper.setText(R.id.time_text, roomUser.getTime())
                        .setText(R.id.name_text, roomUser.getFirstname())
                        .setVisible(R.id.agree_layout,roomUser.isShow())
                        .setVisible(R.id.msg_text,!roomUser.isShow())
                        .setText(R.id.msg_text, roomUser.isHeadup() ? "已同意" : "不同意");
                break;
        }
    }
}
