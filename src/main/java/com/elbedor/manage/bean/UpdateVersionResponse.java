/*
 * Carries the server's answer to a version check: release date, message, install and update
 * strings, version number, force-update flag and a list of release notes. It implements
 * BaseRespose, and its success() reports true only when result is exactly "0". toString prints all
 * the fields as JSON-like text, with updateinfo rendered by the list's own toString.
 */
package com.elbedor.manage.bean;

import com.elbedor.manage.http.bean.BaseRespose;

import java.util.List;

public class UpdateVersionResponse implements BaseRespose {

	/** 发布时间 */
	private String filedate;

	/** 提示信息 */
	private String message;

	/** 安装 */
	private String install;

	/** 访问结果 */
	private String result;

	/** 安装地址 */
	private String update;

	/** 版本号 */
	private String version;

	/** 是否强制更新 */
	private String isforce;

	/** 版本信息 */
	private List<String> updateinfo;

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("{");
		sb.append("\"filedate\":\"")
				.append(filedate).append('"');
		sb.append(",\"message\":\"")
				.append(message).append('"');
		sb.append(",\"install\":\"")
				.append(install).append('"');
		sb.append(",\"result\":\"")
				.append(result).append('"');
		sb.append(",\"update\":\"")
				.append(update).append('"');
		sb.append(",\"version\":\"")
				.append(version).append('"');
		sb.append(",\"isforce\":\"")
				.append(isforce).append('"');
		// The list is appended unquoted through List.toString, so two notes print as [a, b]
		// without quotes around each one, and a null list prints as null.
		sb.append(",\"updateinfo\":")
				.append(updateinfo);
		sb.append('}');
		return sb.toString();
	}

	/**
	 * The flag is returned as the raw string; interpreting it is left to the caller.
	 */
	public String getIsforce() {
		return isforce;
	}

	public void setIsforce(String isforce) {
		this.isforce = isforce;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getFiledate() {
		return filedate;
	}

	public void setFiledate(String filedate) {
		this.filedate = filedate;
	}

	public String getInstall() {
		return install;
	}

	public void setInstall(String install) {
		this.install = install;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Returns the stored list reference itself, so changes the caller makes to it are visible
	 * through this object.
	 */
	public List<String> getUpdateinfo() {
		return updateinfo;
	}

	public void setUpdateinfo(List<String> updateinfo) {
		this.updateinfo = updateinfo;
	}

	/**
	 * Calling equals on the literal keeps this from throwing on a null result: a missing result
	 * returns false, as does any value other than "0", such as "1" or " 0".
	 */
	@Override
	public boolean success() {
		return "0".equals(result);
	}
}
