/*
 * Holds one room file's metadata as strings and maps its download path to a file-type icon.
 * getTypeImage runs a chain of CommonUtils type tests on downloadpath and returns the drawable
 * resource ID of the first test that matches, or 0 when none does. The remaining members are plain
 * accessors and a JSON-like toString.
 */
package com.elbedor.manage.bean;

import com.elbedor.manage.R;
import com.elbedor.manage.utils.CommonUtils;

/**
 * Unlike RoomBean, this class does not implement Parcelable.
 */
public class RoomfileBean {

	/** 是否显示 0:不显示 1:显示 */
	private String active;

	/** 是否支持动画 0:不支持 1:支持 */
	private String animation;

	/** 公司ID */
	private String companyid;

	/** 文件下载路径 */
	private String downloadpath;

	/** 房间文件ID */
	private String fileid;

	/** 文件类型 */
	private String filetype;

	/** 是否转换 0:未转换 1:转换成功 2:正在转换 */
	private String isconvert;

	/** 是否共享到个人资料库 0:否 1:是 */
	private String isshare;

	/** 文件名 */
	private String filename;

	/** 总页码 */
	private String pagenum;

	/** 文件大小 */
	private String size;

	/** 状态 1: 正常 0:删除 */
	private String status;

	/** 上传时间 */
	private String uploadtime;

	/**获取文件类型图片*/
	public int getTypeImage(){
		// The tests run in a fixed order and the first match decides the icon. A path that passes
		// both the video test and a later test always gets the video icon, so reordering these
		// branches changes the result. Only downloadpath is examined; filename and filetype play
		// no part.
		if (CommonUtils.isVideo(downloadpath)){
			return R.drawable.icon_file_video;
		}else if (CommonUtils.isWord(downloadpath)){
			return R.drawable.icon_file_doc;
		}else if (CommonUtils.isExcel(downloadpath)){
			return R.drawable.icon_file_excel;
		}else if (CommonUtils.isPdf(downloadpath)){
			return R.drawable.icon_file_pdf;
		}else if (CommonUtils.isPpt(downloadpath)){
			return R.drawable.icon_file_ppt;
		}else if (CommonUtils.isTxt(downloadpath)){
			return R.drawable.icon_file_txt;
		}else if (CommonUtils.isImage(downloadpath)){
			return R.drawable.icon_file_image;
		}
		// Android never assigns 0 as a resource ID, so callers can treat 0 as "no matching icon".
		return 0;
	}

	/**
	 * Appends every field as a quoted value in declaration order, with no escaping. A null field
	 * prints as "null" inside quotes, which looks the same as the literal text null.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("{");
		sb.append("\"active\":\"")
				.append(active).append('"');
		sb.append(",\"animation\":\"")
				.append(animation).append('"');
		sb.append(",\"companyid\":\"")
				.append(companyid).append('"');
		sb.append(",\"downloadpath\":\"")
				.append(downloadpath).append('"');
		sb.append(",\"fileid\":\"")
				.append(fileid).append('"');
		sb.append(",\"filetype\":\"")
				.append(filetype).append('"');
		sb.append(",\"isconvert\":\"")
				.append(isconvert).append('"');
		sb.append(",\"isshare\":\"")
				.append(isshare).append('"');
		sb.append(",\"filename\":\"")
				.append(filename).append('"');
		sb.append(",\"pagenum\":\"")
				.append(pagenum).append('"');
		sb.append(",\"size\":\"")
				.append(size).append('"');
		sb.append(",\"status\":\"")
				.append(status).append('"');
		sb.append(",\"uploadtime\":\"")
				.append(uploadtime).append('"');
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Returns the upload time exactly as stored; no parsing or formatting is done here.
	 */
	public String getUploadtime() {
		return uploadtime;
	}

	public void setUploadtime(String uploadtime) {
		this.uploadtime = uploadtime;
	}

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public String getAnimation() {
		return animation;
	}

	public void setAnimation(String animation) {
		this.animation = animation;
	}

	public String getCompanyid() {
		return companyid;
	}

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	/**
	 * The same string that getTypeImage inspects to pick the icon, so changing it changes the
	 * icon.
	 */
	public String getDownloadpath() {
		return downloadpath;
	}

	public void setDownloadpath(String downloadpath) {
		this.downloadpath = downloadpath;
	}

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	/**
	 * Returns "0", "1" or "2" as documented on the field, or whatever else was stored; nothing
	 * here restricts the value.
	 */
	public String getIsconvert() {
		return isconvert;
	}

	public void setIsconvert(String isconvert) {
		this.isconvert = isconvert;
	}

	public String getIsshare() {
		return isshare;
	}

	public void setIsshare(String isshare) {
		this.isshare = isshare;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getPagenum() {
		return pagenum;
	}

	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Stores the status code without a check; "0" marks the file as deleted, but nothing in this
	 * class filters on it.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
}
