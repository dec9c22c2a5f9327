/*
 * Holds two file paths, one where the downloaded file is saved and one for the temporary file, as
 * plain fields with getters and setters. Neither is checked, and an unset path stays null.
 */
package com.android.bengbeng.communication.data.param;

/**
 * 文件下载Accessor使用的参数
 *
 */
public class DownloadParameter {
	
	/**
	 * 保存文件的路径
	 */
	private String saveFilePath;
	
	/**
	 * 临时文件的路径
	 */
	private String tempFilePath;

	public String getSaveFilePath() {
		return saveFilePath;
	}

	public void setSaveFilePath(String saveFilePath) {
		this.saveFilePath = saveFilePath;
	}

	public String getTempFilePath() {
		return tempFilePath;
	}

	public void setTempFilePath(String tempFilePath) {
		this.tempFilePath = tempFilePath;
	}

}
