/*
 * Holds the server's reply to the checkroom call: a result code, a message, room settings in
 * RoomBean, the caller's room role, a third id and a list of room users. success() treats only the
 * text "0" in result as success, and getMessage() exposes the accompanying text through the
 * BaseRespose contract. RoomBean keeps almost every setting as a raw string, so any numeric or
 * yes/no meaning is left to the code that reads it; only roomtype is an int.
 */
package com.elbedor.manage.classroom.model;

import com.elbedor.manage.http.bean.BaseRespose;

import java.util.List;

/**
 * A plain mutable holder: every top-level field has a getter and a setter except message, which
 * has only a getter.
 */
public class CheckroomResponse implements BaseRespose {

    private String result;
    private String message;
    private RoomBean room;
    /**
     * An int, so it reads 0 when never set, and an absent role cannot be told apart from role 0.
     */
    private int roomrole;
    private String thirdid;

    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<RoomUserBean> roomuser;

    /**
     * Returns the raw code that success() compares with "0".
     */
    public String getResult() {
        return result;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * The literal-first equals returns false for a null result instead of throwing, and any text
     * other than exactly "0", such as "00" or " 0", counts as failure.
     */
    @Override
    public boolean success() {
        return "0".equals(result);
    }

    public void setResult(String result) {
        this.result = result;
    }

    public RoomBean getRoom() {
        return room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    public int getRoomrole() {
        return roomrole;
    }

    public void setRoomrole(int roomrole) {
        this.roomrole = roomrole;
    }

    public String getThirdid() {
        return thirdid;
    }

    public void setThirdid(String thirdid) {
        this.thirdid = thirdid;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this response.
     */
    public List<RoomUserBean> getRoomuser() {
        return roomuser;
    }

    /**
     * Stores the caller's list by reference.
     */
    public void setRoomuser(List<RoomUserBean> roomuser) {
        this.roomuser = roomuser;
    }

    /**
     * Room settings as received. roomtype is the only typed field; every other value stays a
     * string even where its comment describes a flag, count, time or password.
     */
    public static class RoomBean {

        /**
         * Uncommented fields such as this one pass through unchanged like the rest, and nothing in
         * this class parses or checks them.
         */
        private String allowchild;
        //助教密码
        private String assistantpwd;
        //音频模式
        private String audiomode;
        //开始时间
        private String begintime;
        //主持人发言权限
        private String chairmancontrol;
        private String chairmanfunc;
        //主持人验证密码
        private String chairmanpwd;
        //当前课室类型
        private String classtype;
        //企业编号
        private String companyid;
        private String confusernum;
        //会议密码
        private String confuserpwd;
        //描述
        private String description;
        //持续时间
        private String duration;
        //课室结束时间
        private String endtime;
        //名
        private String firstname;
        //是否有助教
        private String isassiant;
        private String iscontrol;
        //是否允许修改设置
        private String ismodifysetting;
        //是否自动录制
        private String isrecordclass;
        //是否注册用户才能进入
        private String isregisteruser;
        /**
         * live1, live2 and live3 are three independent strings, and this class enforces no
         * relation between them.
         */
        private String live1;
        private String live2;
        private String live3;
        //是否开启了直播
        private String liveisstart;
        //最大音频数量
        private String maxaudio;
        //最大视频数量
        private String maxvideo;
        /**
         * newendtime and newstarttime are stored apart from endtime and starttime and are never
         * reconciled with them.
         */
        private String newendtime;
        private String newstarttime;
        //进入教室时是否需要输入密码
        private String passwordrequired;
        private String phoneusernum;
        //产品类型
        private String producttype;
        //二维码
        private String qrcode;
        private String real_end;
        //课室标签
        private String roomlabel;
        //课室布局
        private String roomlayout;
        //课室名
        private String roomname;
        //课室状态
        private String roomstate;
        //课室类型
        private int roomtype = -1;
        //用户在该课室角色
        private String roomusertype;
        //是否保存聊天内容
        private String savechat;
        //是否保存问答内容
        private String saveqa;
        //课室号
        private String serial;
        /**
         * sidelineusernum, sidelineuserpwd and sideuserdelaytime are plain strings; the delay is
         * not converted to a number here.
         */
        private String sidelineusernum;
        private String sidelineuserpwd;
        private String sideuserdelaytime;
        //是否开始直播
        private String startlive;
        //是否开始录制
        private String startrecord;
        //开始时间
        private String starttime;
        //用户id
        private String userid;
        //版本
        private String version;
        //视频编码模式
        private String videoencode;
        //视频帧率
        private String videoframerate;
        //视频类型
        private String videotype;
        //是否是隐形会议
        private String visibleroom;

        public String getAllowchild() {
            return allowchild;
        }

        /**
         * Setters store the value as given: null and empty strings are accepted without checks,
         * and the getters return them unchanged.
         */
        public void setAllowchild(String allowchild) {
            this.allowchild = allowchild;
        }

        public String getAssistantpwd() {
            return assistantpwd;
        }

        public void setAssistantpwd(String assistantpwd) {
            this.assistantpwd = assistantpwd;
        }

        public String getAudiomode() {
            return audiomode;
        }

        public void setAudiomode(String audiomode) {
            this.audiomode = audiomode;
        }

        /**
         * begintime and starttime are both described as start time but are separate fields, and
         * nothing here keeps them equal.
         */
        public String getBegintime() {
            return begintime;
        }

        public void setBegintime(String begintime) {
            this.begintime = begintime;
        }

        public String getChairmancontrol() {
            return chairmancontrol;
        }

        public void setChairmancontrol(String chairmancontrol) {
            this.chairmancontrol = chairmancontrol;
        }

        public String getChairmanfunc() {
            return chairmanfunc;
        }

        public void setChairmanfunc(String chairmanfunc) {
            this.chairmanfunc = chairmanfunc;
        }

        public String getChairmanpwd() {
            return chairmanpwd;
        }

        public void setChairmanpwd(String chairmanpwd) {
            this.chairmanpwd = chairmanpwd;
        }

        public String getClasstype() {
            return classtype;
        }

        public void setClasstype(String classtype) {
            this.classtype = classtype;
        }

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getConfusernum() {
            return confusernum;
        }

        public void setConfusernum(String confusernum) {
            this.confusernum = confusernum;
        }

        public String getConfuserpwd() {
            return confuserpwd;
        }

        public void setConfuserpwd(String confuserpwd) {
            this.confuserpwd = confuserpwd;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getFirstname() {
            return firstname;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public String getIsassiant() {
            return isassiant;
        }

        public void setIsassiant(String isassiant) {
            this.isassiant = isassiant;
        }

        public String getIscontrol() {
            return iscontrol;
        }

        public void setIscontrol(String iscontrol) {
            this.iscontrol = iscontrol;
        }

        public String getIsmodifysetting() {
            return ismodifysetting;
        }

        public void setIsmodifysetting(String ismodifysetting) {
            this.ismodifysetting = ismodifysetting;
        }

        public String getIsrecordclass() {
            return isrecordclass;
        }

        public void setIsrecordclass(String isrecordclass) {
            this.isrecordclass = isrecordclass;
        }

        public String getIsregisteruser() {
            return isregisteruser;
        }

        public void setIsregisteruser(String isregisteruser) {
            this.isregisteruser = isregisteruser;
        }

        public String getLive1() {
            return live1;
        }

        public void setLive1(String live1) {
            this.live1 = live1;
        }

        public String getLive2() {
            return live2;
        }

        public void setLive2(String live2) {
            this.live2 = live2;
        }

        public String getLive3() {
            return live3;
        }

        public void setLive3(String live3) {
            this.live3 = live3;
        }

        public String getLiveisstart() {
            return liveisstart;
        }

        public void setLiveisstart(String liveisstart) {
            this.liveisstart = liveisstart;
        }

        public String getMaxaudio() {
            return maxaudio;
        }

        public void setMaxaudio(String maxaudio) {
            this.maxaudio = maxaudio;
        }

        public String getMaxvideo() {
            return maxvideo;
        }

        public void setMaxvideo(String maxvideo) {
            this.maxvideo = maxvideo;
        }

        public String getNewendtime() {
            return newendtime;
        }

        public void setNewendtime(String newendtime) {
            this.newendtime = newendtime;
        }

        public String getNewstarttime() {
            return newstarttime;
        }

        public void setNewstarttime(String newstarttime) {
            this.newstarttime = newstarttime;
        }

        /**
         * Returns the raw text; deciding whether a password is needed is left to the caller's
         * comparison.
         */
        public String getPasswordrequired() {
            return passwordrequired;
        }

        public void setPasswordrequired(String passwordrequired) {
            this.passwordrequired = passwordrequired;
        }

        public String getPhoneusernum() {
            return phoneusernum;
        }

        public void setPhoneusernum(String phoneusernum) {
            this.phoneusernum = phoneusernum;
        }

        public String getProducttype() {
            return producttype;
        }

        public void setProducttype(String producttype) {
            this.producttype = producttype;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public String getReal_end() {
            return real_end;
        }

        public void setReal_end(String real_end) {
            this.real_end = real_end;
        }

        public String getRoomlabel() {
            return roomlabel;
        }

        public void setRoomlabel(String roomlabel) {
            this.roomlabel = roomlabel;
        }

        public String getRoomlayout() {
            return roomlayout;
        }

        public void setRoomlayout(String roomlayout) {
            this.roomlayout = roomlayout;
        }

        public String getRoomname() {
            return roomname;
        }

        public void setRoomname(String roomname) {
            this.roomname = roomname;
        }

        public String getRoomstate() {
            return roomstate;
        }

        public void setRoomstate(String roomstate) {
            this.roomstate = roomstate;
        }

        /**
         * Gives -1 until a value is assigned, so -1 marks an unset type, while every string field
         * reads null when unset.
         */
        public int getRoomtype() {
            return roomtype;
        }

        /**
         * Any int is accepted, including -1, which then looks the same as unset.
         */
        public void setRoomtype(int roomtype) {
            this.roomtype = roomtype;
        }

        public String getRoomusertype() {
            return roomusertype;
        }

        public void setRoomusertype(String roomusertype) {
            this.roomusertype = roomusertype;
        }

        public String getSavechat() {
            return savechat;
        }

        public void setSavechat(String savechat) {
            this.savechat = savechat;
        }

        public String getSaveqa() {
            return saveqa;
        }

        public void setSaveqa(String saveqa) {
            this.saveqa = saveqa;
        }

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public String getSidelineusernum() {
            return sidelineusernum;
        }

        public void setSidelineusernum(String sidelineusernum) {
            this.sidelineusernum = sidelineusernum;
        }

        public String getSidelineuserpwd() {
            return sidelineuserpwd;
        }

        public void setSidelineuserpwd(String sidelineuserpwd) {
            this.sidelineuserpwd = sidelineuserpwd;
        }

        public String getSideuserdelaytime() {
            return sideuserdelaytime;
        }

        public void setSideuserdelaytime(String sideuserdelaytime) {
            this.sideuserdelaytime = sideuserdelaytime;
        }

        public String getStartlive() {
            return startlive;
        }

        public void setStartlive(String startlive) {
            this.startlive = startlive;
        }

        public String getStartrecord() {
            return startrecord;
        }

        public void setStartrecord(String startrecord) {
            this.startrecord = startrecord;
        }

        /**
         * Independent of getBegintime and getNewstarttime; each returns only its own field.
         */
        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getVideoencode() {
            return videoencode;
        }

        public void setVideoencode(String videoencode) {
            this.videoencode = videoencode;
        }

        public String getVideoframerate() {
            return videoframerate;
        }

        public void setVideoframerate(String videoframerate) {
            this.videoframerate = videoframerate;
        }

        public String getVideotype() {
            return videotype;
        }

        public void setVideotype(String videotype) {
            this.videotype = videotype;
        }

        /**
         * Like the other flags, visibleroom comes back as text, so callers compare strings, not
         * booleans.
         */
        public String getVisibleroom() {
            return visibleroom;
        }

        public void setVisibleroom(String visibleroom) {
            this.visibleroom = visibleroom;
        }
    }

}
