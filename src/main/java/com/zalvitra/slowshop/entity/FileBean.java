package com.zalvitra.slowshop.entity;

/**
 * 上传头像的请求体，由 Gson 转成 JSON，字段名就是请求的 key。
 */
public class FileBean {

	private String fileContent;//图片的Base64内容
	private String fileName;//文件名

	public void setFileContent(String fileContent) {
		this.fileContent = fileContent;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
