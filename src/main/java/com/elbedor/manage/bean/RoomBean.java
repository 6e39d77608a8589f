/*
 * Holds one classroom's settings and state as plain strings and carries them between Android
 * components as a Parcelable. Each field starts null and is filled either through its setter or by
 * the Parcel constructor, and read back through its getter; no method here checks or converts a
 * value. writeToParcel and the Parcel constructor handle the fields in one fixed order, and
 * CREATOR connects them so the platform can rebuild an instance from a Parcel. toString renders
 * the same fields as JSON-like text.
 */
package com.elbedor.manage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every value is a String, including numeric codes, counts, times and on/off flags, so callers
 * compare codes with string equality and parse counts themselves.
 */
public class RoomBean implements Parcelable {

	/** 账号 */
	private String account;

	/** 是否允许助教登录 [1.允许 0.不允许] */
	private String allowchild;

	/** 助教密码 */
	private String assistantpwd;

	/**
	 * 房间开关麦音频模式 1.fullduplex 全双工 开麦不关麦 2. halfduplex 半双工 开一路麦，其他麦自动关闭
	 */
	private String audiomode;

	/** 主持人是否可控 1:是 0:否 */
	private String chairmancontrol;

	/**
	 * 主持人功能 1:将所有人踢出房间 2:全部举手 3:全体禁言 4:全体摄像头关闭 5:全体静音 6:收回所有麦权限 7:全部下课
	 */
	private String chairmanfunc;

	/** 主持人密码 */
	private String chairmanpwd;

	/** 课堂开启类型 0：开启新课，1：开启重点课，2：开启点播课程 */
	private String classtype;

	/** 公司ID */
	private String companyid;

	/** 会议助手用户名 */
	private String confusernum;

	/** 会议助手密码 */
	private String confuserpwd;

	/** 课程描述 */
	private String description;

	/** 房间上课时长 */
	private String duration;

	/** 计划结束时间 */
	private String endtime;

	/** 老师姓名 */
	private String firstname;

	/** 是否为助教 1:是 0:否 */
	private String isassiant;

	/** 是否允许用户对自己进行摄像头控制和静音 0不允许 1 允许 */
	private String iscontrol;

	/** 用户可以修改房间属性设置 0.不允许 1.允许 */
	private String ismodifysetting;

	/** 录课状态 0:未录课 1：开始录课 2：正在转码 3：转码完成 4：转码失败 */
	private String isrecordclass;

	/** 是否是认证用户 0:不认证 1:认证 */
	private String isregisteruser;

	/**
	 * No logic in this class reads live1, live2 or live3; they are only stored, parceled and
	 * printed like the other fields.
	 */
	private String live1;

	private String live2;

	private String live3;

	/** 直播是否开始 */
	private String liveisstart;

	/** 最大音频数量 */
	private String maxaudio;

	/** 最大视频播放数量 */
	private String maxvideo;

	/** 是否需要用户密码验证 0.不需要 1.需要 */
	private String passwordrequired;

	/** 电话会议用户名 */
	private String phoneusernum;

	/** 产品类型 10 hdapp 20 hdroom,30 hdmeet */
	private String producttype;

	/** 二维码链接 */
	private String qrcode;

	/** 实际结束时间 */
	private String real_end;

	/** 教室分类 0 默认 1 公开课 2 学员教室 3 班级教室 4 vip教室 5 培训教室 6 多人教室 */
	private String roomlabel;

	/** 房间布局: 1表示仅文档、2表示仅视频、3表示文档+单个视频、4表示文档+多个视频 */
	private String roomlayout;

	/** 房间名称 */
	private String roomname;

	/** 房间状态: 有效、无效 1.有效 0.无效 */
	private String roomstate;

	/**
	 * 房间状态 0开始 1.授课中 2正常关闭 3强制关闭 4学期结束，如果需要重新上课需要联系管理员 5 未开班 6等待加入 7尚未开课
	 */
	private String roomstatus;

	/**
	 * 房间类型: 0 1v1 1 1v2 2 1v3 3 1v4 4 1v5 5 1v6 6 1v7 9 1v10
	 */
	private String roomtype;

	/** 房间用户类型 1 营业教室 0 机构教室 */
	private String roomusertype;

	/** 是否保存聊天记录 0不保存 1保存 */
	private String savechat;

	/** 是否保存问答 0不保存 1保存 */
	private String saveqa;

	/** 序列号 */
	private String serial;

	/** 旁听用户名 */
	private String sidelineusernum;

	/** 旁听密码 */
	private String sidelineuserpwd;

	/** 旁听用户延迟时间 */
	private String sideuserdelaytime;

	/** 开始直播 1开始 0停止 */
	private String startlive;

	/** 开始录制 1开始 0停止 */
	private String startrecord;

	/** 计划开始时间 */
	private String starttime;

	/** 用户名 */
	private String userid;

	/** 版本 */
	private String version;

	/** 视频编码 */
	private String videoencode;

	/** 视频帧率 */
	private String videoframerate;

	/** 视频格式 0 H264 */
	private String videotype;

	/** 是否显示 0不显示 1显示 */
	private String visibleroom;

	/** 观看人数 */
	private String watchcount;

	/**
	 * Builds the text by appending each field in declaration order. Values are inserted as they
	 * are, with no escaping, and a null field prints as the word null.
	 */
	@Override
	public String toString() {
		// The builder opens with the brace, so the first entry has no leading comma while every
		// later entry starts with one; a new field must follow the same pattern to keep the
		// separators right.
		final StringBuilder sb = new StringBuilder("{");
		sb.append("\"account\":\"")
				.append(account).append('"');
		sb.append(",\"allowchild\":\"")
				.append(allowchild).append('"');
		sb.append(",\"assistantpwd\":\"")
				.append(assistantpwd).append('"');
		sb.append(",\"audiomode\":\"")
				.append(audiomode).append('"');
		sb.append(",\"chairmancontrol\":\"")
				.append(chairmancontrol).append('"');
		sb.append(",\"chairmanfunc\":\"")
				.append(chairmanfunc).append('"');
		sb.append(",\"chairmanpwd\":\"")
				.append(chairmanpwd).append('"');
		// classtype is written without surrounding quotes, unlike the fields around it; a stored
		// "1" appears as 1 and a null appears as null.
		sb.append(",\"classtype\":")
				.append(classtype);
		sb.append(",\"companyid\":\"")
				.append(companyid).append('"');
		sb.append(",\"confusernum\":\"")
				.append(confusernum).append('"');
		sb.append(",\"confuserpwd\":\"")
				.append(confuserpwd).append('"');
		sb.append(",\"description\":\"")
				.append(description).append('"');
		sb.append(",\"duration\":\"")
				.append(duration).append('"');
		sb.append(",\"endtime\":\"")
				.append(endtime).append('"');
		sb.append(",\"firstname\":\"")
				.append(firstname).append('"');
		sb.append(",\"isassiant\":\"")
				.append(isassiant).append('"');
		sb.append(",\"iscontrol\":\"")
				.append(iscontrol).append('"');
		sb.append(",\"ismodifysetting\":\"")
				.append(ismodifysetting).append('"');
		sb.append(",\"isrecordclass\":\"")
				.append(isrecordclass).append('"');
		sb.append(",\"isregisteruser\":\"")
				.append(isregisteruser).append('"');
		sb.append(",\"live1\":\"")
				.append(live1).append('"');
		sb.append(",\"live2\":\"")
				.append(live2).append('"');
		sb.append(",\"live3\":\"")
				.append(live3).append('"');
		sb.append(",\"liveisstart\":\"")
				.append(liveisstart).append('"');
		sb.append(",\"maxaudio\":\"")
				.append(maxaudio).append('"');
		sb.append(",\"maxvideo\":\"")
				.append(maxvideo).append('"');
		sb.append(",\"passwordrequired\":\"")
				.append(passwordrequired).append('"');
		sb.append(",\"phoneusernum\":\"")
				.append(phoneusernum).append('"');
		sb.append(",\"producttype\":\"")
				.append(producttype).append('"');
		sb.append(",\"qrcode\":\"")
				.append(qrcode).append('"');
		sb.append(",\"real_end\":\"")
				.append(real_end).append('"');
		sb.append(",\"roomlabel\":\"")
				.append(roomlabel).append('"');
		sb.append(",\"roomlayout\":\"")
				.append(roomlayout).append('"');
		sb.append(",\"roomname\":\"")
				.append(roomname).append('"');
		sb.append(",\"roomstate\":\"")
				.append(roomstate).append('"');
		// roomstatus is also written unquoted, so a stored "1" appears as "roomstatus":1 rather
		// than "roomstatus":"1".
		sb.append(",\"roomstatus\":")
				.append(roomstatus);
		sb.append(",\"roomtype\":\"")
				.append(roomtype).append('"');
		sb.append(",\"roomusertype\":\"")
				.append(roomusertype).append('"');
		sb.append(",\"savechat\":\"")
				.append(savechat).append('"');
		sb.append(",\"saveqa\":\"")
				.append(saveqa).append('"');
		sb.append(",\"serial\":\"")
				.append(serial).append('"');
		sb.append(",\"sidelineusernum\":\"")
				.append(sidelineusernum).append('"');
		sb.append(",\"sidelineuserpwd\":\"")
				.append(sidelineuserpwd).append('"');
		sb.append(",\"sideuserdelaytime\":\"")
				.append(sideuserdelaytime).append('"');
		sb.append(",\"startlive\":\"")
				.append(startlive).append('"');
		sb.append(",\"startrecord\":\"")
				.append(startrecord).append('"');
		sb.append(",\"starttime\":\"")
				.append(starttime).append('"');
		sb.append(",\"userid\":\"")
				.append(userid).append('"');
		sb.append(",\"version\":\"")
				.append(version).append('"');
		sb.append(",\"videoencode\":\"")
				.append(videoencode).append('"');
		sb.append(",\"videoframerate\":\"")
				.append(videoframerate).append('"');
		sb.append(",\"videotype\":\"")
				.append(videotype).append('"');
		sb.append(",\"visibleroom\":\"")
				.append(visibleroom).append('"');
		sb.append(",\"watchcount\":\"")
				.append(watchcount).append('"');
		// Closes the object after the last field, watchcount, which has no trailing comma.
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Returns the stored reference as it is, which is null until a setter or the Parcel
	 * constructor has assigned it.
	 */
	public String getAccount() {
		return account;
	}

	/**
	 * Stores the value without any check; null and empty strings are accepted and later parceled
	 * and printed unchanged. The other setters below behave the same way.
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	public String getAllowchild() {
		return allowchild;
	}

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

	/**
	 * Returns the raw code string. For example, an on-demand course is "2", so callers test
	 * "2".equals(getClasstype()) instead of comparing an int.
	 */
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

	/**
	 * The accessor keeps the field's spelling, isassiant, so both names must change together if
	 * the field is ever renamed.
	 */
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

	/**
	 * Returns "1" when a user password is required and "0" when it is not; any other value,
	 * including null, is passed through unchanged.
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

	/**
	 * The underscore in the name mirrors the field real_end, which also serves as the key in
	 * toString.
	 */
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
	 * Returns the lifecycle code as a string. For example, "1" means a class is in progress and
	 * "3" means it was force-closed.
	 */
	public String getRoomstatus() {
		return roomstatus;
	}

	public void setRoomstatus(String roomstatus) {
		this.roomstatus = roomstatus;
	}

	/**
	 * The code is not the head count. For example, "3" stands for 1v4, and "9" jumps to 1v10.
	 */
	public String getRoomtype() {
		return roomtype;
	}

	public void setRoomtype(String roomtype) {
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

	public String getVisibleroom() {
		return visibleroom;
	}

	public void setVisibleroom(String visibleroom) {
		this.visibleroom = visibleroom;
	}

	/**
	 * A count held as text. Integer.parseInt on it throws NumberFormatException when the value is
	 * null or not numeric, so callers that do arithmetic must handle that case.
	 */
	public String getWatchcount() {
		return watchcount;
	}

	public void setWatchcount(String watchcount) {
		this.watchcount = watchcount;
	}

	/**
	 * Returning 0 means the flattened form contains no file descriptors; only strings are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes every field as a string, in exactly the order the Parcel constructor reads them back.
	 * Inserting, removing or reordering one line here without the matching change there shifts
	 * every later value into the wrong field. flags is not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel.writeString accepts null and marks it, so readString in the constructor returns
		// null for a field that was never set.
		dest.writeString(this.account);
		dest.writeString(this.allowchild);
		dest.writeString(this.assistantpwd);
		dest.writeString(this.audiomode);
		dest.writeString(this.chairmancontrol);
		dest.writeString(this.chairmanfunc);
		dest.writeString(this.chairmanpwd);
		dest.writeString(this.classtype);
		dest.writeString(this.companyid);
		dest.writeString(this.confusernum);
		dest.writeString(this.confuserpwd);
		dest.writeString(this.description);
		dest.writeString(this.duration);
		dest.writeString(this.endtime);
		dest.writeString(this.firstname);
		dest.writeString(this.isassiant);
		dest.writeString(this.iscontrol);
		dest.writeString(this.ismodifysetting);
		dest.writeString(this.isrecordclass);
		dest.writeString(this.isregisteruser);
		dest.writeString(this.live1);
		dest.writeString(this.live2);
		dest.writeString(this.live3);
		dest.writeString(this.liveisstart);
		dest.writeString(this.maxaudio);
		dest.writeString(this.maxvideo);
		dest.writeString(this.passwordrequired);
		dest.writeString(this.phoneusernum);
		dest.writeString(this.producttype);
		dest.writeString(this.qrcode);
		dest.writeString(this.real_end);
		dest.writeString(this.roomlabel);
		dest.writeString(this.roomlayout);
		dest.writeString(this.roomname);
		dest.writeString(this.roomstate);
		dest.writeString(this.roomstatus);
		dest.writeString(this.roomtype);
		dest.writeString(this.roomusertype);
		dest.writeString(this.savechat);
		dest.writeString(this.saveqa);
		dest.writeString(this.serial);
		dest.writeString(this.sidelineusernum);
		dest.writeString(this.sidelineuserpwd);
		dest.writeString(this.sideuserdelaytime);
		dest.writeString(this.startlive);
		dest.writeString(this.startrecord);
		dest.writeString(this.starttime);
		dest.writeString(this.userid);
		dest.writeString(this.version);
		dest.writeString(this.videoencode);
		dest.writeString(this.videoframerate);
		dest.writeString(this.videotype);
		dest.writeString(this.visibleroom);
		// watchcount is the last value written and must stay the last value read.
		dest.writeString(this.watchcount);
	}

	/**
	 * Leaves every field null; values are then assigned through the setters.
	 */
	public RoomBean() {
	}

	/**
	 * Rebuilds an instance from a Parcel that writeToParcel filled, reading one string per field
	 * in the same order.
	 */
	protected RoomBean(Parcel in) {
		// The read order starts at account and ends at watchcount, mirroring writeToParcel line
		// for line.
		this.account = in.readString();
		this.allowchild = in.readString();
		this.assistantpwd = in.readString();
		this.audiomode = in.readString();
		this.chairmancontrol = in.readString();
		this.chairmanfunc = in.readString();
		this.chairmanpwd = in.readString();
		this.classtype = in.readString();
		this.companyid = in.readString();
		this.confusernum = in.readString();
		this.confuserpwd = in.readString();
		this.description = in.readString();
		this.duration = in.readString();
		this.endtime = in.readString();
		this.firstname = in.readString();
		this.isassiant = in.readString();
		this.iscontrol = in.readString();
		this.ismodifysetting = in.readString();
		this.isrecordclass = in.readString();
		this.isregisteruser = in.readString();
		this.live1 = in.readString();
		this.live2 = in.readString();
		this.live3 = in.readString();
		this.liveisstart = in.readString();
		this.maxaudio = in.readString();
		this.maxvideo = in.readString();
		this.passwordrequired = in.readString();
		this.phoneusernum = in.readString();
		this.producttype = in.readString();
		this.qrcode = in.readString();
		this.real_end = in.readString();
		this.roomlabel = in.readString();
		this.roomlayout = in.readString();
		this.roomname = in.readString();
		this.roomstate = in.readString();
		this.roomstatus = in.readString();
		this.roomtype = in.readString();
		this.roomusertype = in.readString();
		this.savechat = in.readString();
		this.saveqa = in.readString();
		this.serial = in.readString();
		this.sidelineusernum = in.readString();
		this.sidelineuserpwd = in.readString();
		this.sideuserdelaytime = in.readString();
		this.startlive = in.readString();
		this.startrecord = in.readString();
		this.starttime = in.readString();
		this.userid = in.readString();
		this.version = in.readString();
		this.videoencode = in.readString();
		this.videoframerate = in.readString();
		this.videotype = in.readString();
		this.visibleroom = in.readString();
		this.watchcount = in.readString();
	}

	/**
	 * Android locates this static field by the name CREATOR when it unparcels a RoomBean, so both
	 * the name and the public static final modifiers are required.
	 */
	public static final Parcelable.Creator<RoomBean> CREATOR = new Parcelable.Creator<RoomBean>() {
		@Override
		public RoomBean createFromParcel(Parcel source) {
			return new RoomBean(source);
		}

		@Override
		public RoomBean[] newArray(int size) {
			return new RoomBean[size];
		}
	};
}
