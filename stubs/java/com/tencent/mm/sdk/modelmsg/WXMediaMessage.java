// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelmsg): WXMediaMessage, the message
// of a share request.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;
}
