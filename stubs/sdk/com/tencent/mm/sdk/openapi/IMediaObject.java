/* Stand-in for the old WeChat SDK (WeChat sign-in and sharing, a service that can't be had here): called members only. */
package com.tencent.mm.sdk.openapi;

public interface IMediaObject {
}
