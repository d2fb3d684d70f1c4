// Adapter for Universal Image Loader 1.9.5 (com.nostra13.universalimageloader.core.assist.FailReason):
// the app names the failure handed to a loading listener com.a.a.b.a.b_2; it carries the real one's type and cause.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b_2 extends FailReason {

    public b_2(FailReason reason) {
        super(reason.getType(), reason.getCause());
    }
}
