// Adapter for Universal Image Loader 1.9.5 (com.nostra13.universalimageloader.core.assist.QueueProcessingType):
// the app names the task order com.a.a.b.a.h; com.a.a.b.j maps it to the real type by name.
package com.a.a.b.a;

public enum h {
    FIFO
}
