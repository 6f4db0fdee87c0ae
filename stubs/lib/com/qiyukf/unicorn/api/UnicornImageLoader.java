// Stand-in for the Qiyu customer-service SDK (not served by any registry; the service is not rebuilt): only the members this app calls.
package com.qiyukf.unicorn.api;

/** The image loader the SDK would use; the stand-in loads no images. */
public interface UnicornImageLoader {
}
