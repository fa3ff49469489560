// Stand-in for the image picker's GlideEngine: the picker's image loader (the system picker shows its own images).
package com.zhihu.matisse.engine.impl;

/**
 * Empty here; the library's GlideEngine loads the picker's images with Glide.
 */
public class GlideEngine {
}
